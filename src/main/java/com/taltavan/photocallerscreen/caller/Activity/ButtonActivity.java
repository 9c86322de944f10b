/*
 * Shows a two-column grid of ten dial-pad style images. onCreate first starts the ad calls, then
 * fills btnList through initViews, and only then hands that filled list to a BtnAdapter on the
 * RecyclerView. btnStyle lists the same ten drawables in the same order as initViews, so grid
 * position i and btnStyle[i] name the same image.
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
import com.taltavan.photocallerscreen.adapter.BtnAdapter;
import com.taltavan.photocallerscreen.model.Btn;

import java.util.ArrayList;
import java.util.List;

public class ButtonActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    BtnAdapter btnAdapter;
    List<Btn> btnList;
    public static Integer[] btnStyle = {
            R.drawable.dialpad_1,
            R.drawable.dialpad_2,
            R.drawable.dialpad_3,
            R.drawable.dialpad_4,
            R.drawable.dialpad_5,
            R.drawable.dialpad_6,
            R.drawable.dialpad_7,
            R.drawable.dialpad_8,
            R.drawable.dialpad_9,
            R.drawable.dialpad_10,

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button);


        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeBannerAds(ButtonActivity.this,(RelativeLayout) findViewById(R.id.adsContainer),(RelativeLayout) findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(ButtonActivity.this,(RelativeLayout) findViewById(R.id.bannerContainer));

        // The list must be created before initViews adds to it, or that call would throw a
        // NullPointerException.
        btnList = new ArrayList<>();
        initViews();

        recyclerView = findViewById(R.id.btn);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter receives the list already filled, so its first layout shows all ten entries.
        btnAdapter = new BtnAdapter(this, btnList);
        recyclerView.setAdapter(btnAdapter);
    }




    /**
     * Appends one Btn per drawable. The list is never cleared, so a second call would leave twenty
     * entries with each image twice.
     */
    private void initViews() {
        btnList.add(new Btn( R.drawable.dialpad_1));
        btnList.add(new Btn(R.drawable.dialpad_2));
        btnList.add(new Btn( R.drawable.dialpad_3));
        btnList.add(new Btn( R.drawable.dialpad_4));
        btnList.add(new Btn( R.drawable.dialpad_5));
        btnList.add(new Btn( R.drawable.dialpad_6));
        btnList.add(new Btn( R.drawable.dialpad_7));
        btnList.add(new Btn( R.drawable.dialpad_8));
        btnList.add(new Btn( R.drawable.dialpad_9));
        btnList.add(new Btn( R.drawable.dialpad_10));

    }

    @Override
    public void onBackPressed() {
        // Ends this screen by calling finish() directly instead of the default back handling.
        finish();
    }
}
