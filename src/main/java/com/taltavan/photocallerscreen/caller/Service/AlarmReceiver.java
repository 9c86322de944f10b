/*
 * Broadcast receiver that keeps rescheduling itself once a minute and posts a reminder
 * notification during the hours listed in R.string.notification_time. The "daily" preference flag
 * is set once the notification goes out and cleared on any receive outside the listed hours. This
 * limits it to one notification per unbroken run of listed hours: with "9,10" the flag stays set
 * from 9:00 through 10:59, so only one is sent. Each onReceive must load hourCheck before calling
 * checkForHour.
 */
package com.taltavan.photocallerscreen.caller.Service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;
import com.taltavan.photocallerscreen.caller.Utils.Preference;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Reloaded from resources on every receive; it is null until the first onReceive, so
     * checkForHour cannot run before that.
     */
    String hourCheck[];
    Preference mPreference;
    /**
     * Preference key recording that the notification for the current listed-hour run has been
     * sent.
     */
    public static final String daily_pref = "daily";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RRR", "Receiver");
        hourCheck = context.getString(R.string.notification_time).split(",");
        mPreference = new Preference(context);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("first", "second");
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set arms a single alarm, so the once-a-minute chain continues only because each receive
        // arms the next one. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
        // each new set replaces the pending alarm instead of adding another.
        int interval = 60000;
        manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is 0 to 23 in the device's time zone, matching the hours written in the
        // resource.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Boolean isSent = mPreference.getBoolean(daily_pref);
        Log.d("HHH", hour + "");
        // With "9,18", the first receive at 9:xx sends the notification and sets the flag. Later
        // 9:xx receives see the flag and stay silent, the 10:00 receive clears it, and 18:00 sends
        // again.
        if (checkForHour(hour)) {
            Log.d("HHH", "Hour matched");
            if (!isSent) {
                showNotification(context, context.getString(R.string.notification_tital), context.getString(R.string.notification_message));
                mPreference.setBoolean(daily_pref, true);
            }

        } else {
            mPreference.setBoolean(daily_pref, false);
        }
        Log.d("HHH", "func end");
    }

    public void showNotification(Context context, String title, String message) {
        Intent intent = new Intent(context, HomeActivity.class);
        // Tapping the notification opens HomeActivity.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // build notification
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Notification.Builder mBuilder = null;

        // From Android O, a notification must name a channel. The "notification_id" channel is
        // created here, before notify runs below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("notification_id", "notification", NotificationManager.IMPORTANCE_HIGH);
            mBuilder = new Notification.Builder(context, "notification_id")
                    .setSmallIcon(R.drawable.ic_launcher_background)
                    .setChannelId("notification_id")
                    .setContentIntent(pIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true);
            Notification notification = mBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(mChannel);
            }
        } else {
            mBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher_background).setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true);
            Notification notification = mBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        }


        // The black accent color is applied through setColor only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_launcher_background);
            int color = context.getResources().getColor(R.color.black);
            mBuilder.setColor(color);
        } else {

            mBuilder.setSmallIcon(R.drawable.ic_launcher_background);
        }

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        if (mNotifyMgr != null) {
            // The current time truncated to int serves as the notification id, so each call posts
            // a separate notification rather than replacing the last one.
            mNotifyMgr.notify((int) System.currentTimeMillis(), mBuilder.build());
        }
    }

    /**
     * Returns true at the first listed hour equal to currentHour. Integer.parseInt throws
     * NumberFormatException on any entry with spaces or non-digits, such as "9, 18".
     */
    public boolean checkForHour(int currentHour) {

        for (String s : hourCheck) {
            int hour = Integer.parseInt(s);
            if (hour == currentHour) {
                return true;
            }
        }

        return false;
    }


}
