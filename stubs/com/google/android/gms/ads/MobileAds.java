// Stand-in for the Google Mobile Ads SDK initializer, which is not served here: does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ad SDK entry point; initializing loads nothing.
 */
public class MobileAds {

    /**
     * Empty here; the real SDK starts initializing.
     */
    public static void initialize(Context context, String appId) {
    }

}
