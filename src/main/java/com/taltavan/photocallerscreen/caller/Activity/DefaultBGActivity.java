/*
 * Shows a two-column grid of twenty built-in background images. onCreate starts the ad calls,
 * fills defaultBGS through init, and only then gives the filled list to a DefaultBGAdapter on the
 * RecyclerView. imageID holds the same twenty drawables in the same order as init, so grid
 * position i and imageID[i] name the same image.
 */
package com.taltavan.photocallerscreen.caller.Activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.AdsCode.AllAdsKeyPlace;
import com.taltavan.photocallerscreen.AdsCode.CommonAds;
import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.adapter.DefaultBGAdapter;
import com.taltavan.photocallerscreen.model.DefaultBG;

import java.util.ArrayList;
import java.util.List;

public class DefaultBGActivity extends AppCompatActivity {
    RecyclerView gridView;
    DefaultBGAdapter adapter;
    List<DefaultBG> defaultBGS;
    /**
     * It is static and package-private, so classes in this package can read it without an
     * instance. With 20 entries, valid indexes run from 0 to 19.
     */
    static Integer[] imageID = {
            R.drawable.tt1,
            R.drawable.tt2,
            R.drawable.tt4,
            R.drawable.tt5,
            R.drawable.tt6,
            R.drawable.tt7,
            R.drawable.tt8,
            R.drawable.tt9,
            R.drawable.t1,
            R.drawable.t2,
            R.drawable.t4,
            R.drawable.t5,
            R.drawable.t6,
            R.drawable.t7,
            R.drawable.t8,
            R.drawable.t9,
            R.drawable.t10,
            R.drawable.t11,
            R.drawable.t12,
            R.drawable.t13,
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_bg);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeBannerAds(DefaultBGActivity.this,(RelativeLayout) findViewById(R.id.adsContainer),(RelativeLayout) findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(DefaultBGActivity.this,(RelativeLayout) findViewById(R.id.bannerContainer));

        gridView = findViewById(R.id.recycler);

        // The list must exist before init adds to it, and it must be filled before the adapter is
        // built, since the adapter receives it at construction.
        defaultBGS = new ArrayList<>();
        init();
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DefaultBGAdapter(this, defaultBGS);
        gridView.setAdapter(adapter);


    }

    /**
     * Appends one DefaultBG per drawable, twenty in all. The list is never cleared, so a second
     * call would double it to forty.
     */
    private void init() {
        defaultBGS.add(new DefaultBG(R.drawable.tt1));
        defaultBGS.add(new DefaultBG(R.drawable.tt2));
        defaultBGS.add(new DefaultBG(R.drawable.tt4));
        defaultBGS.add(new DefaultBG(R.drawable.tt5));
        defaultBGS.add(new DefaultBG(R.drawable.tt6));
        defaultBGS.add(new DefaultBG(R.drawable.tt7));
        defaultBGS.add(new DefaultBG(R.drawable.tt8));
        defaultBGS.add(new DefaultBG(R.drawable.tt9));
        defaultBGS.add(new DefaultBG(R.drawable.t1));
        defaultBGS.add(new DefaultBG(R.drawable.t2));
        defaultBGS.add(new DefaultBG(R.drawable.t4));
        defaultBGS.add(new DefaultBG(R.drawable.t5));
        defaultBGS.add(new DefaultBG(R.drawable.t6));
        defaultBGS.add(new DefaultBG(R.drawable.t7));
        defaultBGS.add(new DefaultBG(R.drawable.t8));
        defaultBGS.add(new DefaultBG(R.drawable.t9));
        defaultBGS.add(new DefaultBG(R.drawable.t10));
        defaultBGS.add(new DefaultBG(R.drawable.t11));
        defaultBGS.add(new DefaultBG(R.drawable.t12));
        defaultBGS.add(new DefaultBG(R.drawable.t13));
    }

    @Override
    public void onBackPressed() {
        // Ends the activity by calling finish() directly in place of the default back handling.
        finish();
    }
}
