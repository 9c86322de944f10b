/*
 * Loads two interstitial variants and shows the beta one, then fills a three-column grid backed by
 * MoviesAdapter. Yes opens ActivityThanks and closes this screen, while No just closes it. Back is
 * overridden so that it never leaves: it only reveals the d1 layout, so the buttons are the only
 * way out.
 */
package com.taltavan.photocallerscreen.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.AdsCode.AllAdsKeyPlace;
import com.taltavan.photocallerscreen.R;

public class ActivityThankYou extends AppCompatActivity {

    /**
     * Kept as a field because onBackPressed needs it after onCreate has returned.
     */
    RelativeLayout d1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.LoadInterstitialBetaAds(this);
        // Unlike ActivityExit, this screen shows the beta interstitial variant.
        AllAdsKeyPlace.ShowInterstitialBetaAdsOnCreate(this);


        d1 = findViewById(R.id.d1);


        Button btnNo = findViewById(R.id.btn_no);
        Button btnYes = findViewById(R.id.btn_yes);

        RecyclerView rvSkip = findViewById(R.id.rvSkip);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);

        rvSkip.setLayoutManager(gridLayoutManager);
        MoviesAdapter moviesAdapter = new MoviesAdapter(this, "All");
        rvSkip.setAdapter(moviesAdapter);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means Back from ActivityThanks skips this screen.
                startActivity(new Intent(ActivityThankYou.this, ActivityThanks.class));
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Back does not call super, so it never closes the activity. It only makes d1 visible, and
     * further presses change nothing.
     */
    @Override
    public void onBackPressed() {
        d1.setVisibility(View.VISIBLE);
    }
}
