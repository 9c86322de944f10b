/*
 * Shows the thanks layout and, two seconds later, finishes the task's screens.
 */
package com.taltavan.photocallerscreen.sdk;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.taltavan.photocallerscreen.R;

/**
 * Thanks the user, then closes every screen of the app.
 */
public class ActivityThanks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        // A Handler made in onCreate posts to the main looper. After 2000 ms, finishAffinity
        // finishes this activity and those below it with the same affinity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
