/*
 * Static startup helpers. One sets up the global Universal Image Loader singleton with default
 * display options and a memory cache. The other checks the storage and contacts permissions and,
 * if asked, requests them. The permission check returns true only when all four permissions are
 * already granted. Otherwise it returns false, and any request it started reports back later to
 * the activity under Constants.REQUEST_ID_MULTIPLE_PERMISSIONS.
 */
package com.taltavan.photocallerscreen.caller.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taltavan.photocallerscreen.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Must run before ImageLoader is used to display anything, because getInstance returns a
     * singleton that works only after init has been given a configuration.
     */
    public static void initImageLoader(Context context) {
        // The same drawable is used while loading, for an empty URI and on failure, so a
        // placeholder always shows. IN_SAMPLE_INT downsamples by an integer factor while decoding,
        // and the fade-in lasts 500 ms. new Handler() binds to the calling thread's Looper, so
        // this must run on a thread that has one, such as the main thread.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.music__)
                .showImageForEmptyUri(R.drawable.music__)
                .showImageOnFail(R.drawable.music__)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(500))
                .handler(new Handler()).build();

        // WeakMemoryCache holds bitmaps by weak reference, so the garbage collector may drop them
        // under memory pressure and they are decoded again when next shown.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCacheSizePercentage(13)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * With isShow false this only checks and never prompts. Example: if only READ_CONTACTS is
     * denied, all four permissions are still requested when isShow is true, and the method returns
     * false either way.
     */
    public static boolean checkAndRequestPermissions(Activity activity, boolean isShow) {

        // Each check yields PERMISSION_GRANTED or PERMISSION_DENIED.
        int readExternalStoragePerK = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStoragePerK = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readContactsPerK = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        int writeContactsPerK = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();


        // Any single missing permission adds all four, so the request always carries the full set.
        if (readExternalStoragePerK != PackageManager.PERMISSION_GRANTED ||
                writeExternalStoragePerK != PackageManager.PERMISSION_GRANTED ||
                readContactsPerK != PackageManager.PERMISSION_GRANTED ||
                writeContactsPerK != PackageManager.PERMISSION_GRANTED
        ) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }

        // At this point the list is either empty or holds exactly four entries.
        if (!listPermissionsNeeded.isEmpty()) {
            // requestPermissions returns immediately and the user's answer arrives later. The
            // false below therefore means "not granted yet", not "denied".
            if (isShow)
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Constants.REQUEST_ID_MULTIPLE_PERMISSIONS);

            return false;
        }
        return true;
    }


}
