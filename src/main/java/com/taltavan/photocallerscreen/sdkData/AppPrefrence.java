/*
 * Wraps one SharedPreferences file with a string setter per key and one getter, for the AdMob app
 * ID. The constructor creates one Editor, and every setter reuses it to put and commit. Everything
 * else written here can only be read by opening the same file and keys elsewhere.
 */
package com.taltavan.photocallerscreen.sdkData;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences store for the ad flag and the AdMob and Facebook ad IDs from the sdk feed; each
 * setter commits synchronously.
 */
public class AppPrefrence {

    /**
     * The file name, space included, is what Android stores. Changing it would leave earlier
     * values behind in the old file.
     */
    private static final String USER_PREFS = "APP PREFRENCE";

    /**
     * Stored keys are these string values, not the constant names. Renaming a value drops what
     * earlier runs saved under it.
     */
    private static final String ADS_ON_OFF = "ads_on_off";
    private static final String AM_FB_PRIORITY = "am_fb_priority";

    /**
     * AdMob keys. They use the spelling "intertitial", while JsonData's JSON key is
     * AM_INTERSTITIAL; the two namings are separate.
     */
    private static final String AM_APP_ID = "am_app_id";
    private static final String AM_INTERTITIAL = "am_intertitial";
    private static final String AM_BETA = "am_beta";
    private static final String AM_NATIVE_BIG_HOME = "am_native_big_home";
    private static final String AM_RECT_BIG_HOME = "am_rect_big_home";
    private static final String AM_ADAPTIVE_BANNER = "am_adaptive_banner";

    /**
     * Facebook keys, kept in the same file as the AdMob ones.
     */
    private static final String FB_APP_ID = "fb_app_id";
    private static final String FB_INTERTITIAL = "fb_intertitial";
    private static final String FB_NATIVE_BIG_HOME = "fb_native_big_home";
    private static final String FB_NATIVE_BANNER_HOME = "fb_native_banner_home";
    private static final String FB_RECT_BIG_HOME = "fb_rect_big_home";
    private static final String FB_BANNER_HOME = "fb_banner_home";

    private final SharedPreferences appSharedPref;
    /**
     * This single Editor is shared by all setters. Each commit writes that setter's pending change
     * before it returns, blocking the calling thread.
     */
    private final SharedPreferences.Editor prefEditor;

    public AppPrefrence(Context mContext) {
        appSharedPref = mContext.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        prefEditor = appSharedPref.edit();
    }

    /**
     * The string is stored unchanged, with no parsing or check of its value.
     */
    public void setAds_On_Off(String str) {
        prefEditor.putString(ADS_ON_OFF, str).commit();
    }

    public void setAM_FB_Priority(String str) {
        prefEditor.putString(AM_FB_PRIORITY, str).commit();
    }

    /**
     * Returns an empty string when the AdMob app ID has never been written.
     */
    public String getAM_AppID() {
        return appSharedPref.getString(AM_APP_ID, "");
    }

    /**
     * Null is stored as given, and putString with null removes the key. The getter above then
     * returns "" again.
     */
    public void setAM_AppID(String str) {
        prefEditor.putString(AM_APP_ID, str).commit();
    }

    public void setAM_INTERTITIAL(String str) {
        prefEditor.putString(AM_INTERTITIAL, str).commit();
    }

    public void setAM_BETA(String str) {
        prefEditor.putString(AM_BETA, str).commit();
    }

    public void setAM_NATIVE_BIG_HOME(String str) {
        prefEditor.putString(AM_NATIVE_BIG_HOME, str).commit();
    }

    public void setAM_RECT_BIG_HOME(String str) {
        prefEditor.putString(AM_RECT_BIG_HOME, str).commit();
    }

    public void setAM_Adaptive_Banner(String str) {
        prefEditor.putString(AM_ADAPTIVE_BANNER, str).commit();
    }

    public void setFB_AppID(String str) {
        prefEditor.putString(FB_APP_ID, str).commit();
    }

    public void setFB_INTERTITIAL(String str) {
        prefEditor.putString(FB_INTERTITIAL, str).commit();
    }

    public void setFB_NATIVE_BIG_HOME(String str) {
        prefEditor.putString(FB_NATIVE_BIG_HOME, str).commit();
    }

    public void setFB_Native_Banner_HOME(String str) {
        prefEditor.putString(FB_NATIVE_BANNER_HOME, str).commit();
    }

    public void setFB_RECT_BIG_HOME(String str) {
        prefEditor.putString(FB_RECT_BIG_HOME, str).commit();
    }

    public void setFB_BANNER_HOME(String str) {
        prefEditor.putString(FB_BANNER_HOME, str).commit();
    }

}
