/*
 * Chooses between a promotion grid and HomeActivity using the static Const.crossPlatformData list.
 * When the list has entries, it lays out a three-column grid backed by MoviesAdapter and waits for
 * the skip button, which opens HomeActivity and closes this screen. Interstitial ads are loaded
 * and shown only on that non-empty path, because initView runs after the empty check.
 */
package com.taltavan.photocallerscreen.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.AdsCode.AllAdsKeyPlace;
import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;

/**
 * Promotion grid shown before HomeActivity, with a skip button to continue.
 */
public class ActivitySkip extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvSkip;
    ImageView btnSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts HomeActivity when there is no data and closes, so no empty grid is left behind.
        if (Const.crossPlatformData.isEmpty()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }

        // The layout must be set before initView, since its findViewById calls return null without
        // one.
        setContentView(R.layout.activity_skip);
        initView();
    }

    private void initView() {

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        btnSkip = findViewById(R.id.btnSkip);
        rvSkip = findViewById(R.id.rvSkip);

        // The activity itself is the listener, and onClick dispatches on the view id.
        btnSkip.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);

        rvSkip.setLayoutManager(gridLayoutManager);
        MoviesAdapter moviesAdapter = new MoviesAdapter(this, "All");
        rvSkip.setAdapter(moviesAdapter);

    }

    @Override
    public void onClick(View view) {
        // Only btnSkip is handled; a click from any other view falls through with no effect.
        switch (view.getId()) {

            case R.id.btnSkip:
                // finish removes this screen from the back stack, so pressing Back from
                // HomeActivity does not return here.
                startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                break;

        }
    }

}
