/*
 * Shows a full-screen splash while two network calls run side by side. getSdkData fills the Common
 * lists, AllAdsKeyPlace.videoAds and the ad keys kept in AppPrefrence. The MainAd call rebuilds
 * Const.crossPlatformData, the list MoviesAdapter reads. Only the SDK call drives navigation: its
 * success, a caught exception and a failure each end in callHome, which starts the ads library and
 * opens the next screen six seconds later. The MainAd reply has no hold on that timing, so
 * Const.crossPlatformData may still be empty or stale when the next screen appears.
 */
package com.taltavan.photocallerscreen.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.taltavan.photocallerscreen.AdsCode.AllAdsKeyPlace;
import com.taltavan.photocallerscreen.Common;
import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;
import com.taltavan.photocallerscreen.sdkData.AppPrefrence;
import com.taltavan.photocallerscreen.sdkData.JsonData;
import com.taltavan.photocallerscreen.sdkData.SdkMainModel;
import com.taltavan.photocallerscreen.sdkData.VideoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash_Activity extends AppCompatActivity {
    /**
     * Lists from the SDK response, kept as fields so the callback in getSdkData can fill and read
     * them.
     */
    List<com.taltavan.photocallerscreen.sdkData.AccountwiseApp> accountwiseAppArrayList;
    AppPrefrence appPrefrence;
    List<com.taltavan.photocallerscreen.sdkData.CrossPlatformDatum> crossPlatformDatumList;
    List<com.taltavan.photocallerscreen.sdkData.AllHotlink> hotlinkArrayList;
    Call<MainAd> mainAdCall;
    AppPrefs prefs;
    List<VideoAd> videoAdsArrayList = new ArrayList<>();
    /**
     * Lists from the MainAd response; they are replaced by the reply, not appended to.
     */
    List<CrossPlatformDatum> crossPlatformDatumList1 = new ArrayList<>();
    List<AllHotlink> hotlinkArrayList1 = new ArrayList<>();
    List<AccountwiseApp> accountwiseAppArrayList1 = new ArrayList<>();

    private void setView() {
        setContentView(R.layout.activity_splash_screen);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which setView calls, or the
        // framework throws; this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = new AppPrefs(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setView();
        appPrefrence = new AppPrefrence(this);
        // The SDK fetch is started first, but both calls are asynchronous, so either reply may
        // arrive first.
        getSdkData();

        mainAdCall = APIClient.getClient().create(APIInterface.class).doGetListResources();

        mainAdCall.enqueue(new Callback<MainAd>() {
            @Override
            public void onResponse(Call<MainAd> call, Response<MainAd> response) {
                try {
                    // A reply without a body makes this throw, and the catch below then leaves
                    // Const.crossPlatformData as it was.
                    accountwiseAppArrayList1 = response.body().getAccountwiseApp();
                    hotlinkArrayList1 = response.body().getAllHotlink();
                    crossPlatformDatumList1 = response.body().getCrossPlatformData();



                    // Entries are built in a fixed order: cross-platform entries in server order,
                    // then shuffled hotlinks, then shuffled account-wise apps. For example, 2, 3
                    // and 1 entries give 6 items, at indices 0–1, 2–4 and 5. If the cross-platform
                    // list is null, addAll throws and the list stays a fresh empty one.
                    Const.crossPlatformData = new ArrayList<>();
                    Const.crossPlatformData.addAll(crossPlatformDatumList1);


                    if (hotlinkArrayList1 != null) {
                        // Shuffling reorders the response list in place, so each launch shows
                        // these entries in a different order.
                        Collections.shuffle(hotlinkArrayList1);

                        for (int i = 0; i < hotlinkArrayList1.size(); i++) {
                            CrossPlatformDatum datum = new CrossPlatformDatum();

                            datum.setAppName(hotlinkArrayList1.get(i).getAppName());
                            datum.setLogo(hotlinkArrayList1.get(i).getLogo());
                            datum.setPackageName(hotlinkArrayList1.get(i).getPackageName());
                            Const.crossPlatformData.add(datum);
                        }

                    }


                    if (accountwiseAppArrayList1 != null) {
                        Collections.shuffle(accountwiseAppArrayList1);

                        for (int i = 0; i < accountwiseAppArrayList1.size(); i++) {
                            CrossPlatformDatum datum = new CrossPlatformDatum();

                            datum.setAppName(accountwiseAppArrayList1.get(i).getAppName());
                            datum.setLogo(accountwiseAppArrayList1.get(i).getLogo());
                            datum.setPackageName(accountwiseAppArrayList1.get(i).getPackageName());
                            Const.crossPlatformData.add(datum);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MainAd> call, Throwable t) {
                // A failed call is only logged; Const.crossPlatformData keeps whatever it held
                // before.
                Log.e("Error", "" + t.getMessage());
            }
        });


    }

    private void getSdkData() {
        com.taltavan.photocallerscreen.sdkData.APIInterface getDataService = com.taltavan.photocallerscreen.sdkData.APIClient.getClient().create(com.taltavan.photocallerscreen.sdkData.APIInterface.class);

        Call<SdkMainModel> call = getDataService.doGetListResources();
        call.enqueue(new Callback<SdkMainModel>() {
            @Override
            public void onResponse(Call<SdkMainModel> call, Response<SdkMainModel> response) {
                try {
                    // A missing body throws here. The catch still calls callHome, so the user
                    // always moves on, but the Common lists and the stored keys keep their earlier
                    // values.
                    crossPlatformDatumList = response.body().getCrossPlatformData();
                    hotlinkArrayList = response.body().getAllHotlink();
                    accountwiseAppArrayList = response.body().getAccountwiseApp();
                    videoAdsArrayList = response.body().getVideoAds();
                    // A splash made again, e.g. on rotation, fetches again: the lists are filled
                    // anew, not appended to.
                    Common.sdkAdData.clear();
                    Common.crossPlatformData.clear();
                    AllAdsKeyPlace.videoAds.clear();

                    // Hotlinks keep their server order and are not shuffled. Only the first two
                    // also go into sdkAdData: with 5 hotlinks, sdkAdData gets indices 0 and 1, and
                    // crossPlatformData gets all 5. The same datum object is shared by both lists.
                    if (hotlinkArrayList != null && hotlinkArrayList.size() != 0) {
                        for (int i = 0; i < hotlinkArrayList.size(); i++) {
                            com.taltavan.photocallerscreen.sdkData.CrossPlatformDatum datum = new com.taltavan.photocallerscreen.sdkData.CrossPlatformDatum();

                            datum.setAppName(hotlinkArrayList.get(i).getAppName());
                            datum.setLogo(hotlinkArrayList.get(i).getLogo());
                            datum.setPackageName(hotlinkArrayList.get(i).getPackageName());
                            datum.setPromoBanner(hotlinkArrayList.get(i).getPromoBanner());
                            datum.setShortDiscription(hotlinkArrayList.get(i).getShortDiscription());

                            if (i < 2) {
                                Common.sdkAdData.add(datum);
                            }
                            Common.crossPlatformData.add(datum);
                        }
                    }

                    // Shuffled cross-platform apps go after the hotlinks, so hotlinks always lead
                    // Common.crossPlatformData.
                    if (crossPlatformDatumList != null && crossPlatformDatumList.size() != 0) {
                        Collections.shuffle(crossPlatformDatumList);

                        for (int i = 0; i < crossPlatformDatumList.size(); i++) {
                            com.taltavan.photocallerscreen.sdkData.CrossPlatformDatum datum = new com.taltavan.photocallerscreen.sdkData.CrossPlatformDatum();

                            datum.setAppName(crossPlatformDatumList.get(i).getAppName());
                            datum.setLogo(crossPlatformDatumList.get(i).getLogo());
                            datum.setPackageName(crossPlatformDatumList.get(i).getPackageName());
                            datum.setPromoBanner(crossPlatformDatumList.get(i).getPromoBanner());
                            datum.setShortDiscription(crossPlatformDatumList.get(i).getShortDiscription());
                            Common.crossPlatformData.add(datum);
                        }

                    }

                    // Account-wise apps are shuffled and appended last.
                    if (accountwiseAppArrayList != null && accountwiseAppArrayList.size() != 0) {
                        Collections.shuffle(accountwiseAppArrayList);

                        for (int i = 0; i < accountwiseAppArrayList.size(); i++) {
                            com.taltavan.photocallerscreen.sdkData.CrossPlatformDatum datum = new com.taltavan.photocallerscreen.sdkData.CrossPlatformDatum();

                            datum.setAppName(accountwiseAppArrayList.get(i).getAppName());
                            datum.setLogo(accountwiseAppArrayList.get(i).getLogo());
                            datum.setPackageName(accountwiseAppArrayList.get(i).getPackageName());
                            datum.setPromoBanner(accountwiseAppArrayList.get(i).getPromoBanner());
                            datum.setShortDiscription(accountwiseAppArrayList.get(i).getShortDiscription());

                            Common.crossPlatformData.add(datum);

                        }

                    }

                    // With no hotlinks, sdkAdData takes every collected entry instead. For
                    // example, 0 hotlinks, 4 cross-platform apps and 2 account-wise apps give
                    // sdkAdData 6 entries, in the same order as crossPlatformData.
                    if (Common.sdkAdData != null && Common.sdkAdData.size() == 0) {
                        Common.sdkAdData.addAll(Common.crossPlatformData);
                    }


                    // If jsonData is null, the next line throws. The lists above are then already
                    // filled, but no ad keys are stored, no interstitials load, and the catch goes
                    // to callHome.
                    JsonData jsonData = response.body().getJsonData();



                    Common.CF = jsonData.getCF();
                    Common.CURL = jsonData.getCURL();


                    // These values are written to AppPrefrence so later screens can read them;
                    // callHome reads the app id right after.
                    appPrefrence.setAds_On_Off(response.body().getAdsShowFlag());
                    appPrefrence.setAM_FB_Priority(jsonData.getAMFBPriority());


                    appPrefrence.setAM_AppID(jsonData.getAMAPPID());
                    appPrefrence.setAM_INTERTITIAL(jsonData.getAMINTERSTITIAL());
                    appPrefrence.setAM_BETA(jsonData.getAMBETA());
                    appPrefrence.setAM_NATIVE_BIG_HOME(jsonData.getAMNATIVE());
                    appPrefrence.setAM_RECT_BIG_HOME(jsonData.getAMRECTANGLE());
                    appPrefrence.setAM_Adaptive_Banner(jsonData.getAMBANNER());


                    appPrefrence.setFB_AppID(jsonData.getFBAppID());
                    appPrefrence.setFB_INTERTITIAL(jsonData.getFBINTERSTITIAL());
                    appPrefrence.setFB_NATIVE_BIG_HOME(jsonData.getFBNATIVE());
                    appPrefrence.setFB_Native_Banner_HOME(jsonData.getFBNATIVEBANNER());
                    appPrefrence.setFB_RECT_BIG_HOME(jsonData.getFBRECTANGLE());
                    appPrefrence.setFB_BANNER_HOME(jsonData.getFBBANNER());

                    // Each video ad is copied field by field into AllAdsKeyPlace.videoAds, which
                    // was cleared above.
                    if (videoAdsArrayList != null) {
                        // A null video list adds nothing and leaves videoAds empty, because it was
                        // cleared above.
                        for (int i = 0; i < videoAdsArrayList.size(); i++) {
                            VideoAd videoAd = new VideoAd();

                            videoAd.setAppName(videoAdsArrayList.get(i).getAppName());
                            videoAd.setAppLogo(videoAdsArrayList.get(i).getAppLogo());
                            videoAd.setAppDescription(videoAdsArrayList.get(i).getAppDescription());

                            videoAd.setVideoUrl(videoAdsArrayList.get(i).getVideoUrl());
                            videoAd.setVideoSkipTime(videoAdsArrayList.get(i).getVideoSkipTime());
                            videoAd.setAppDownloadLink(videoAdsArrayList.get(i).getAppDownloadLink());
                            videoAd.setVideoRatio(videoAdsArrayList.get(i).getVideoRatio());

                            videoAd.setAppRating(videoAdsArrayList.get(i).getAppRating());
                            videoAd.setReviewUser(videoAdsArrayList.get(i).getReviewUser());
                            videoAd.setDownloads(videoAdsArrayList.get(i).getDownloads());

                            AllAdsKeyPlace.videoAds.add(videoAd);

                        }

                    }

                    // Interstitial loading starts only after every key above has been written in
                    // this callback.
                    AllAdsKeyPlace.LoadInterstitialAds(Splash_Activity.this);
                    AllAdsKeyPlace.LoadInterstitialBetaAds(Splash_Activity.this);

                    // callHome is reached once on each of the three paths: success, a caught
                    // exception or a failed call.
                    callHome();

                } catch (Exception e) {
                    e.printStackTrace();
                    callHome();
                }
            }

            @Override
            public void onFailure(Call<SdkMainModel> call, Throwable t) {
                Log.e("SDKError", "" + t.getMessage());
                callHome();
            }
        });
    }


    private void callHome() {
        // The app id is the one just stored. If the fetch failed or threw before storing it, it is
        // whatever AppPrefrence held from an earlier launch.
        MobileAds.initialize(this, appPrefrence.getAM_AppID());


        // The six-second delay counts from the SDK reply, not from launch. A reply after 1.5 s
        // opens the next screen about 7.5 s after start. Handler() with no argument posts to the
        // current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash destroyed meanwhile, e.g. one made again on rotation, opens nothing;
                // the live one does.
                if (isDestroyed()) {
                    return;
                }
                // A non-empty Common.crossPlatformData opens ActivitySkip; otherwise HomeActivity
                // opens. The MainAd data plays no part in this choice.
                if (Common.crossPlatformData != null && Common.crossPlatformData.size() != 0) {
                    startActivity(new Intent(Splash_Activity.this, ActivitySkip.class));
                } else {
                    startActivity(new Intent(Splash_Activity.this, HomeActivity.class));
                }
                // Finished, so Back on the next screen does not return to a splash that is done.
                finish();

            }
        }, 6000);
    }

}
