// Stand-in for the ad layer's interstitial and video-ad holder: loads and shows no ads.
package com.taltavan.photocallerscreen.AdsCode;

import android.app.Activity;

import com.taltavan.photocallerscreen.sdkData.VideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the video ads copied from the sdk feed; the interstitial calls do nothing.
 */
public class AllAdsKeyPlace {

    /**
     * Filled anew by the splash screen from each sdk response.
     */
    public static List<VideoAd> videoAds = new ArrayList<>();

    public static void LoadInterstitialAds(Activity activity) {
    }

    public static void LoadInterstitialBetaAds(Activity activity) {
    }

    public static void ShowInterstitialAdsOnCreate(Activity activity) {
    }

    public static void ShowInterstitialBetaAdsOnCreate(Activity activity) {
    }

}
