package com.taltavan.photocallerscreen.caller.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared values: the ringtone choice parked while the write-settings screen is open, the asset
 * folder of the button styles and the preference keys of the chosen accept and decline images.
 */
public class Constant {

    /**
     * This is null until a ringtone is chosen; RingdroidSelectActivity checks for that null.
     */
    public static String selFile;
    public static String selTone;
    public static String callFolder = "call";
    public static String cgreen = "cgreen";
    public static String cred = "cred";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // There is no active network info when offline, which returns false here.
        return info != null && info.isConnected();
    }
}
