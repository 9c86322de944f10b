/*
 * Loads interstitial ads through AllAdsKeyPlace, then shows a three-column vertical grid backed by
 * MoviesAdapter, constructed with "All". It reads the static Const.crossPlatformData list once in
 * onCreate, so the list must be filled before this activity starts; later changes are not picked
 * up. When the list is empty it goes straight to HomeActivity.
 */
package com.taltavan.photocallerscreen.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.AdsCode.AllAdsKeyPlace;
import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;

public class ActivityExit extends AppCompatActivity {

    private RecyclerView rvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip1);

        // These ad calls run before the empty check, so they happen even when the activity
        // forwards straight to HomeActivity.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.LoadInterstitialBetaAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        // With no data it launches HomeActivity and closes, so no empty grid is left behind.
        if (Const.crossPlatformData.isEmpty()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // finish only schedules closing, so this return is what stops the rest of onCreate
            // from running.
            return;
        }
        setContentView(R.layout.activity_skip1);

        // Logs every entry's app name, then the entry count, at error level under the tag AppLog.
        for (int i = 0; i < Const.crossPlatformData.size(); i++) {
            Log.e("AppLog", "onCreate:Skip " + Const.crossPlatformData.get(i).getAppName());
        }
        Log.e("AppLog", "onCreate:Skip " + Const.crossPlatformData.size());

        initView();
    }

    /**
     * Must run after setContentView, because findViewById searches only the current layout.
     */
    private void initView() {

        rvSkip = findViewById(R.id.rvSkip);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);

        rvSkip.setLayoutManager(gridLayoutManager);
        MoviesAdapter moviesAdapter = new MoviesAdapter(this, "All");
        rvSkip.setAdapter(moviesAdapter);

    }

}
