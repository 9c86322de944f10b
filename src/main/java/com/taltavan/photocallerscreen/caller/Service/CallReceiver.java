/*
 * Handles phone-state broadcasts to show a caller screen and blink the camera flash, and handles
 * volume keys from media-button broadcasts by muting the music stream. The last phone state is
 * persisted under "laststate": RINGING starts CallerService and the flash loop unless the previous
 * state was OFFHOOK, while OFFHOOK and IDLE stop both. The static HomeActivity.call flag keeps the
 * flash loop alive, and clearing it ends the loop at its next tick. With "checkAllConService" on,
 * every caller gets this handling; with it off, only numbers saved as keys in the "VideoSave"
 * preferences do. On Android M and later both paths also need the overlay grant, an enabled
 * notification listener and every permission in permissionsRequired.
 */
package com.taltavan.photocallerscreen.caller.Service;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;
import com.taltavan.photocallerscreen.caller.Utils.Preference;

import java.util.Map;

public class CallReceiver extends BroadcastReceiver {
    /**
     * Public static, so it holds the number from the latest broadcast after this receiver returns;
     * it is null when the extra is missing.
     */
    public static String incomingNumber = null;
    /**
     * Read from and written back to the "laststate" preference, which links one broadcast's state
     * to the next.
     */
    String lastState;
    Preference mPreference;
    /**
     * Created in onReceive, so it posts to the thread that delivered the broadcast.
     */
    Handler handler;
    Runnable runnable;

    /**
     * hasPermissions needs every entry here granted before the caller screen is shown on Android M
     * and later.
     */
    public String[] permissionsRequired = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA};

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both volume keys set the music stream to 0 with no flags, so no volume UI is shown.
        // Execution then falls through to the phone-state handling below.
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.i("Volume_Key", " : " + event);
            if (KeyEvent.KEYCODE_VOLUME_UP == event.getKeyCode()) {
                Log.i("Volume_Key", " Up : ");
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            if (KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode()) {
                Log.i("Volume_Key", " Down : ");
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }
        // All failures below, including a null extras bundle, are caught and printed so the
        // broadcast never crashes.
        try {
            Bundle incomingNumberBundle = intent.getExtras();
            // This read and the later reads of "incoming_number" in the RINGING branches take it
            // from the same intent, so they give the same value.
            incomingNumber = incomingNumberBundle.getString("incoming_number");

            mPreference = new Preference(context);
            // The flash and vibrate flags are read once per broadcast; vibrate is not used further
            // here.
            Boolean enable_flash = mPreference.getBoolean("flash");
            Boolean enable_vibrator = mPreference.getBoolean("vibrate");
            lastState = mPreference.getString("laststate", "default");

            // With "inCall" off, the receiver returns before resetting HomeActivity.call or
            // touching any state, including the "VideoSave" path.
            if (!mPreference.getBoolean("inCall", true)) {
                return;
            }
            // Cleared on every handled broadcast, so a flash loop left from an earlier broadcast
            // stops at its next tick unless a RINGING branch below sets the flag again.
            HomeActivity.call = false;

            // Each broadcast builds a fresh handler and runnable, and startAction relies on both
            // being set before it runs.
            handler = new Handler();
            // toggles the flash every 300 ms while the call is ringing
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Reschedules itself every 300 ms while the flag holds, so a 3 second ring
                    // gives about 10 toggles. Once the flag is false, it clears every pending
                    // callback and message on this handler.
                    if (HomeActivity.call) {
                        if (FlashHelper.isFlashOn) {
                            FlashHelper.turnOffFlash();
                            Log.i("FlashLight", " : OffFlash");
                        } else {
                            FlashHelper.turnOnFlash();
                            Log.i("FlashLight", " : OnFlash");
                        }
                        handler.postDelayed(this, 300);
                    } else {
                        handler.removeCallbacks(runnable);
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            };


            if (intent.getExtras() != null) {

                // Null when the intent carries no state extra, as with a media-button broadcast;
                // every state branch is then skipped.
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                Log.i("checkAllConService", " : " + mPreference.getBoolean("checkAllConService", true));
                // Master switch, true by default, which applies the caller screen to all incoming
                // numbers.
                if (mPreference.getBoolean("checkAllConService", true)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // All three conditions must hold. If any fails, this broadcast does
                        // nothing on the master path, and "laststate" is not updated either.
                        if (Settings.canDrawOverlays(context) && NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()) && hasPermissions(context, permissionsRequired)) {

                            if (state != null) {
                                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                    // receive number
                                    if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                                        // A RINGING that follows OFFHOOK is a second call arriving
                                        // during an active one. No screen or flash is started for
                                        // it, but the state still becomes RINGING. Sequence: IDLE
                                        // to RINGING starts both, RINGING to OFFHOOK stops both,
                                        // OFFHOOK to RINGING is skipped.
                                        HomeActivity.call = true;

                                        if (enable_flash) {
                                            // Posts the runnable built above, so the first flash
                                            // toggle runs on the handler's next loop turn.
                                            startAction();
                                        }

                                        Bundle ringIncomingNumberBundle = intent.getExtras();
                                        incomingNumber = ringIncomingNumberBundle.getString("incoming_number");
                                        Intent serviceIntent = new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startService(serviceIntent);
                                    }
                                    lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                    // Stored even when the screen was skipped, so the next
                                    // broadcast compares against the real previous state.
                                    mPreference.setString("laststate", lastState);
                                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                    // calling
                                    HomeActivity.call = false;
                                    // OFFHOOK and IDLE are handled the same way. Clearing the flag
                                    // ends the flash loop at its next tick, and
                                    // FlashHelper.destroy and stopService remove the light and the
                                    // caller screen at once.
                                    lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;

                                    mPreference.setString("laststate", lastState);

                                    // Stop flash and close caller service
                                    FlashHelper.destroy(context);

                                    context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                    // Call Rejected or Call End

                                    HomeActivity.call = false;
                                    lastState = TelephonyManager.EXTRA_STATE_IDLE;

                                    mPreference.setString("laststate", lastState);

                                    // Stop flash and close caller service
                                    FlashHelper.destroy(context);

                                    context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                                }
                            }
                        }
                    } else {
                        // Below Android M there is no runtime overlay or permission check, and the
                        // state handling is the same as above.
                        if (state != null) {
                            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                // receive number
                                if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                                    HomeActivity.call = true;

                                    if (enable_flash) {
                                        startAction();
                                    }

                                    Bundle ringIncomingNumberBundle = intent.getExtras();
                                    incomingNumber = ringIncomingNumberBundle.getString("incoming_number");
                                    Intent serviceIntent = new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startService(serviceIntent);
                                }
                                lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                mPreference.setString("laststate", lastState);
                            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                // calling
                                HomeActivity.call = false;
                                lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;

                                mPreference.setString("laststate", lastState);

                                // Stop flash and close caller service
                                FlashHelper.destroy(context);

                                context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                // Call Rejected or Call End

                                HomeActivity.call = false;
                                lastState = TelephonyManager.EXTRA_STATE_IDLE;

                                mPreference.setString("laststate", lastState);

                                // Stop flash and close caller service
                                FlashHelper.destroy(context);

                                context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                            }
                        }
                    }
                }

                // Numbers saved under "VideoSave" get the same handling, but only with the master
                // switch off, so the screen and the flash blink are not started twice.
                SharedPreferences sp = context.getSharedPreferences("VideoSave", Context.MODE_PRIVATE);
                // Each saved entry is logged, and its value is used only in the log line. A null
                // value would throw here, and the outer catch would end the broadcast.
                Map<String, ?> allEntries = sp.getAll();
                for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                    Log.i("D-K-SharedPreferences", ": " + entry.getKey() + " : " + entry.getValue().toString());

                    Log.i("D-K-SharedPreferences", " : " + incomingNumber);

                    // The key must equal the broadcast's number string exactly, so a number saved
                    // in another format does not match. Keys are unique, so at most one entry runs
                    // the handling below per broadcast. This handling repeats the master-path
                    // state logic, including the Android M permission checks.
                    if (entry.getKey().equals(incomingNumber) && !mPreference.getBoolean("checkAllConService", true)) {

                        Log.i("D-K-SharedPreferences", "D_K");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (Settings.canDrawOverlays(context) && NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()) && hasPermissions(context, permissionsRequired)) {

                                if (state != null) {
                                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                        // receive number
                                        if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                                            HomeActivity.call = true;

                                            if (enable_flash) {
                                                startAction();
                                            }

                                            Bundle ringIncomingNumberBundle = intent.getExtras();
                                            incomingNumber = ringIncomingNumberBundle.getString("incoming_number");
                                            Intent serviceIntent = new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            context.startService(serviceIntent);
                                        }
                                        lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                        mPreference.setString("laststate", lastState);
                                    } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                        // calling
                                        HomeActivity.call = false;
                                        lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;

                                        mPreference.setString("laststate", lastState);

                                        // Stop flash and close caller service
                                        FlashHelper.destroy(context);

                                        context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                        // Call Rejected or Call End

                                        HomeActivity.call = false;
                                        lastState = TelephonyManager.EXTRA_STATE_IDLE;

                                        mPreference.setString("laststate", lastState);

                                        // Stop flash and close caller service
                                        FlashHelper.destroy(context);

                                        context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                                    }
                                }
                            }
                        } else {
                            if (state != null) {
                                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                    // receive number
                                    if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                                        HomeActivity.call = true;

                                        if (enable_flash) {
                                            startAction();
                                        }

                                        Bundle ringIncomingNumberBundle = intent.getExtras();
                                        incomingNumber = ringIncomingNumberBundle.getString("incoming_number");
                                        Intent serviceIntent = new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startService(serviceIntent);
                                    }
                                    lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                    mPreference.setString("laststate", lastState);
                                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                    // calling
                                    HomeActivity.call = false;
                                    lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;

                                    mPreference.setString("laststate", lastState);

                                    // Stop flash and close caller service
                                    FlashHelper.destroy(context);

                                    context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                    // Call Rejected or Call End

                                    HomeActivity.call = false;
                                    lastState = TelephonyManager.EXTRA_STATE_IDLE;

                                    mPreference.setString("laststate", lastState);

                                    // Stop flash and close caller service
                                    FlashHelper.destroy(context);

                                    context.stopService(new Intent(context, CallerService.class).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

                                }
                            }
                        }
                    }

                }


            }
        } catch (Exception e) {
            // Any exception, from a null extras bundle to a failing service start, stops the
            // remaining handling for this broadcast without crashing the receiver.
            e.printStackTrace();
        }

    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array all give true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void startAction() {
        // A delay of 0 still goes through the message queue, so the first toggle runs after
        // onReceive returns.
        handler.postDelayed(runnable, 0);
    }

}
