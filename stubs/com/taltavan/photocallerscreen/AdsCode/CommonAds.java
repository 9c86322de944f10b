// Stand-in for the ad layer's banner and native ads: shows no ads.
package com.taltavan.photocallerscreen.AdsCode;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Banner and native ad slots; each call leaves its containers untouched.
 */
public class CommonAds {

    public static void NativeBannerAds(Activity activity, RelativeLayout adsContainer,
                                       RelativeLayout bannerLayout) {
    }

    public static void BannerAds(Activity activity, RelativeLayout bannerContainer) {
    }

    public static void NativeAdd(Context context, RelativeLayout adsContainer,
                                 RelativeLayout bannerLayout) {
    }

}
