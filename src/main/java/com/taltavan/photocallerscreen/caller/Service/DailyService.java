/*
 * A sticky service whose creation sends AlarmReceiver its first broadcast, tagged with a "first"
 * extra. START_STICKY asks the system to recreate it after it is killed, which runs onCreate again
 * and resends that broadcast.
 */
package com.taltavan.photocallerscreen.caller.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DailyService extends Service {

    AlarmReceiver ar;
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerAlarmReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterAlarmReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public void registerAlarmReceiver() {
        // Sends AlarmReceiver its first broadcast, with the "first" extra; it then re-arms itself.
        Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
        intent.putExtra("first", "first");
        sendBroadcast(intent);
    }

    /**
     * Nothing runs here on destroy, since registerAlarmReceiver only sends a one-off broadcast.
     */
    public void unregisterAlarmReceiver() {
    }
}
