/*
 * Covers the daily reminder chain and the network hook. DailyService starts an alarm chain, and
 * AlarmReceiver re-arms a one-minute alarm and posts a notification only at certain local hours.
 * NetworkChangeReceiver calls its static listener only when a network is active. The local hour is
 * steered by moving the JVM default time zone, which restoreZone puts back after each test.
 */
package com.taltavan.photocallerscreen.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;
import com.taltavan.photocallerscreen.caller.Service.AlarmReceiver;
import com.taltavan.photocallerscreen.caller.Service.DailyService;
import com.taltavan.photocallerscreen.caller.Service.NetworkChangeReceiver;
import com.taltavan.photocallerscreen.caller.Utils.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

/**
 * Jobs 12-13: the daily reminder chain and the network-ready hook.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default zone is saved before any test moves it, because TimeZone.setDefault is JVM-wide
     * and would otherwise leak into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local hour is now the given one. */
    private static void hourNow(int hour) {
        // Milliseconds divided by 3600000 give whole hours since the epoch, and %24 gives the
        // current UTC hour. The offset (hour - utcHour + 24) % 24 always falls in 0..23. For
        // example, for hour 10 at UTC 14 it gives (10-14+24)%24 = 20, so GMT+20:00 and 14+20 = 34,
        // which is hour 10.
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (hour - utcHour + 24) % 24)));
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        // getNextScheduledAlarm takes the alarm off the shadow queue, so a later fire finds an
        // alarm only if the receiver scheduled a new one.
        return shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    }

    private int posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).size();
    }

    /** Fires the pending alarm, as AlarmManager does a minute later. */
    private void fire() throws Exception {
        // Sending the alarm's PendingIntent delivers its broadcast. Idling then runs the receiver
        // on the main looper.
        nextAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailyServiceStartsTheChainThatRearmsEachMinuteAndNotifies() {
        hourNow(10);
        long start = System.currentTimeMillis();
        // Only create() runs, so the chain must start from onCreate. The idle call runs anything
        // it posted.
        Robolectric.buildService(DailyService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        // The next alarm must be due about one minute after start, with 5 seconds of slack for
        // test run time.
        assertTrue(Math.abs(alarm.triggerAtTime - start - 60000) < 5000);
        // Hour 10 is a notifying hour, so the very first run posts one notification.
        assertEquals(1, posted());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_tital), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_message), notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the intent wrapped in the notification's tap PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aListedHourPostsOnceAndAnUnlistedHourClearsTheFlag() throws Exception {
        hourNow(10);
        // Two deliveries at hour 10 (the direct broadcast and the first fire) must still leave
        // just one notification.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        fire();
        assertEquals(1, posted());

        hourNow(11);
        fire();
        // At hour 11 the receiver must clear daily_pref and post nothing.
        assertFalse(new Preference(app).getBoolean(AlarmReceiver.daily_pref));
        assertEquals(1, posted());

        hourNow(18);
        fire();
        // Because hour 11 cleared the flag, hour 18 may post again, which brings the total to two.
        assertEquals(2, posted());
    }

    @Test
    public void networkReadyCallsTheListenerOnlyWhenOnline() {
        // A one-element array lets the anonymous listener increment a counter held in an
        // effectively final local.
        final int[] calls = {0};
        NetworkChangeReceiver.mListener = new NetworkChangeReceiver.OnNetworkReadyListener() {
            @Override
            public void onNetworkDataReady() {
                calls[0]++;
            }
        };
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        new NetworkChangeReceiver().onReceive(app, change);
        // Robolectric's default connectivity reports an active network, so the first change
        // reaches the listener.
        assertEquals(1, calls[0]);

        // With no active network, the same broadcast must leave the count at one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new NetworkChangeReceiver().onReceive(app, change);
        assertEquals(1, calls[0]);
    }
}
