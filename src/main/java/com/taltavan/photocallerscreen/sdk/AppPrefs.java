/*
 * Typed getters and setters over the SharedPreferences file "USER PREFS", covering ad settings, a
 * first-run marker and video values. This file is separate from the one Preference uses, so values
 * written through one class are invisible to the other. Each setter chains put and commit on the
 * editor made in the constructor, so the write completes synchronously before the setter returns.
 * Missing string keys read as an empty string, and a missing video size reads as 50.
 */
package com.taltavan.photocallerscreen.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    /**
     * The preferences handle and the editor are public, so other code can write through them
     * directly and bypass the typed setters.
     */
    public SharedPreferences appSharedPref;
    public static final String USER_PREFS = "USER PREFS";
    public SharedPreferences.Editor prefEditor;

    /**
     * Key names are non-final instance fields. Reassigning one on an instance makes that instance
     * read and write a different key from every other instance.
     */
    public String ad_id = "ad_id";
    public String ad_native = "ad_native";
    public String ad_inter = "ad_inter";
    public String ad_rect = "ad_rect";
    public String ad_start = "ad_start";

    /**
     * The first-run marker is stored as a string, so a value that was never set reads as "" rather
     * than false.
     */
    public String isFirstTime = "isFirstTime";
    public String videoUrl = "videourl";
    public String videoSize = "videosize";


    public AppPrefs(Context mContext) {
        appSharedPref = mContext.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        prefEditor = appSharedPref.edit();

    }

    public String getAd_start() {
        return appSharedPref.getString(ad_start, "");
    }
    public void setAd_start(String str) {
        // putString returns the same editor, which is what lets commit be chained onto it.
        prefEditor.putString(ad_start, str).commit();
    }

    /**
     * getInt throws ClassCastException if this key was ever stored as a non-int, so it should only
     * be written through setVideosize.
     */
    public int getVideosize() {
        return appSharedPref.getInt(videoSize, 50);
    }

    public void setVideosize(int videosize) {
        prefEditor.putInt(videoSize, videosize).commit();
    }


    public String getVideoUrl() {
        return appSharedPref.getString(videoUrl, "");
    }

    public void setVideoUrl(String str) {
        prefEditor.putString(videoUrl, str).commit();
    }


    public String getisFirstTime() {
        return appSharedPref.getString(isFirstTime, "");
    }

    public void setisFirstTime(String str) {
        prefEditor.putString(isFirstTime, str).commit();
    }


    public String getAd_id() {
        return appSharedPref.getString(ad_id, "");
    }

    public void setAd_id(String str) {
        prefEditor.putString(ad_id, str).commit();
    }

    public String getAd_native() {
        return appSharedPref.getString(ad_native, "");
    }

    public void setAd_native(String str) {
        prefEditor.putString(ad_native, str).commit();
    }


    public String getAd_inter() {
        return appSharedPref.getString(ad_inter, "");
    }

    public void setAd_inter(String str) {
        prefEditor.putString(ad_inter, str).commit();
    }


    public String getAd_rect() {
        return appSharedPref.getString(ad_rect, "");
    }

    public void setAd_rect(String str) {
        prefEditor.putString(ad_rect, str).commit();
    }

}
