/*
 * Holds static fields shared across the app: image URI strings, Uris, and a SharedPreferences with
 * its editor, each null until assigned.
 */
package com.taltavan.photocallerscreen.caller.Activity;

import android.content.SharedPreferences;
import android.net.Uri;

public class Comman {

    public static String resultUri_cameraImage_1;
    public static String bg1;

    public static String temp_resultUri_image_1;

    public static Uri imageuribg;
    public static Uri uriimage;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
}
