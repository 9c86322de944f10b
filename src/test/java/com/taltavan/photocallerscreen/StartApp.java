/*
 * Builds Splash_Activity through Robolectric's full lifecycle and prints its visible texts. It
 * then waits for the next activity the splash starts, builds that activity with the same intent
 * and prints it too. Output goes to standard out; the test asserts nothing.
 */
package com.taltavan.photocallerscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltavan.photocallerscreen.sdk.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command: starts the launcher under Robolectric against the promo server on
 * this machine, follows it to the screen it opens and prints each screen with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        print(splash);
        Intent next = null;
        // Each round sleeps 50 ms of real time, so Retrofit's worker threads can post their
        // callbacks, then runs 200 ms of main-looper time. That is at most 200 rounds, about 10 s
        // real and 40 s simulated.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // getNextStartedActivity consumes the intent, so the loop stops at the first one.
            next = shadowOf(splash).getNextStartedActivity();
        }
        // If nothing was started within the rounds, next is still null here and the run ends with
        // an exception.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(screen, next).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so their labels print. Hidden or empty views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // Depth-first in child order, so output follows the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
