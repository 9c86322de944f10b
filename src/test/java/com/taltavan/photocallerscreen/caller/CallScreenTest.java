/*
 * Sends real phone-state and media-button broadcasts under Robolectric. It checks which service
 * CallReceiver starts or stops, the stored laststate, and the flash flags. It also checks the
 * overlay that CallerService builds in onCreate. The helpers grant rights, fake the contacts
 * lookup through FakeContacts, and run the main looper, which is where broadcasts, Glide results
 * and delayed steps arrive. Several checks read static fields, such as
 * CallReceiver.incomingNumber, HomeActivity.call and FlashHelper.isFlashOn, so values set in one
 * step carry into later ones.
 */
package com.taltavan.photocallerscreen.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;
import com.taltavan.photocallerscreen.caller.Service.CallReceiver;
import com.taltavan.photocallerscreen.caller.Service.CallerService;
import com.taltavan.photocallerscreen.caller.Service.FlashHelper;
import com.taltavan.photocallerscreen.caller.Service.NLService;
import com.taltavan.photocallerscreen.caller.Utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;

/**
 * Jobs 10-11: the phone-state broadcast starting and stopping the caller screen and the flash, the
 * overlay itself, and the volume keys.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Grants what CallReceiver checks: its permissions, the overlay right, the listener. */
    static void grantRights() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh CallReceiver is built just to read its permission array.
        shadowOf(app).grantPermissions(new CallReceiver().permissionsRequired);
        ShadowSettings.setCanDrawOverlays(true);
        // The listener setting holds package/class component names. This entry makes the package
        // count as having an enabled listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NLService.class.getName());
    }

    /** Starts the caller screen for the ringing number and returns its overlay. */
    static View overlay() {
        // create() runs only onCreate, where the overlay is built for whatever
        // CallReceiver.incomingNumber holds at that moment.
        return Robolectric.buildService(CallerService.class).create().get().incomingLay;
    }

    /** Waits for Glide to fill the image view and returns its drawable, or null. */
    static Drawable loaded(View overlay, int id) {
        ImageView image = overlay.findViewById(id);
        // Glide decodes off the main thread and posts back. Up to 300 rounds of idle plus 10 ms of
        // real sleep allow about 3 s before null is returned.
        for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return image.getDrawable();
    }

    private void phoneState(String state) {
        // "incoming_number" is the literal extra key the number travels under, next to the state
        // extra.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra("incoming_number", "555-0101"));
        // Registered receivers run only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedService() {
        // Each call consumes one queued intent, so a second call sees the next start or null.
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void ringingShowsTheCallerScreenAndAnswerOrHangUpEndsIt() {
        grantRights();
        // With all rights granted and inCall at its default, ringing starts CallerService and
        // stores the number statically.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(CallerService.class.getName(), startedService());
        assertEquals("555-0101", CallReceiver.incomingNumber);

        // One fake row: name, a photo URI from a drawable in the source tree (relative to the
        // working directory), then the number.
        FakeContacts.install(new Object[]{"Ann Lee", new File("src/main/res/drawable/contdefault.png").toURI().toString(), "555-0101"});
        ServiceController<CallerService> controller = Robolectric.buildService(CallerService.class).create();
        // not brought back with a stale number once the system has killed it
        assertEquals(Service.START_NOT_STICKY, controller.get().onStartCommand(null, 0, 1));
        View overlay = controller.get().incomingLay;
        assertTrue(overlay.isAttachedToWindow());
        assertEquals("Ann Lee", ((TextView) overlay.findViewById(R.id.nameTV)).getText().toString());
        // The number view's text ends with a space, so the expected string does too.
        assertEquals("555-0101 ", ((TextView) overlay.findViewById(R.id.numberTV)).getText().toString());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.photoIV).getVisibility());
        // Both the background and the accept image must finish loading through Glide.
        assertTrue(loaded(overlay, R.id.themeBG) != null && loaded(overlay, R.id.accept) != null);
        assertTrue(overlay.findViewById(R.id.accept).getAnimation() != null);

        overlay.findViewById(R.id.accept).performClick();
        // 300 ms of looper time lets the delayed hide after the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, overlay.getVisibility());

        // Going off-hook stops CallerService and records the new state.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(CallerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(TelephonyManager.EXTRA_STATE_OFFHOOK, new Preference(app).getString("laststate"));
        controller.destroy();
        // Destroying the service removes the overlay from the window.
        assertFalse(overlay.isAttachedToWindow());
    }

    @Test
    public void anUnknownNumberShowsNoNameAndNoPhotoAndDeclineHidesTheScreen() {
        // No rows are installed, so the lookup finds nothing for the number.
        FakeContacts.install();
        // The number is set directly instead of through a broadcast, since only the overlay is
        // under test.
        CallReceiver.incomingNumber = "555-0199";
        View overlay = overlay();

        assertEquals("Unknown number", ((TextView) overlay.findViewById(R.id.nameTV)).getText().toString());
        assertEquals(View.GONE, overlay.findViewById(R.id.photoIV).getVisibility());
        overlay.findViewById(R.id.decline).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void ringingRightAfterOffhookStartsNothing() {
        grantRights();
        // The previous state is off-hook, so this ring arrives during a call in progress. Nothing
        // starts, yet laststate still moves to RINGING.
        new Preference(app).setString("laststate", TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(startedService());
        assertEquals(TelephonyManager.EXTRA_STATE_RINGING, new Preference(app).getString("laststate"));
    }

    @Test
    public void aMissingRightOrTheSwitchOffStartsNothing() {
        // No rights are granted yet, so ringing starts nothing.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(startedService());

        grantRights();
        // With all rights granted, the caller switch alone turned off still blocks the start.
        new Preference(app).setBoolean("inCall", false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(startedService());
    }

    @Test
    public void flashBlinksWhileRingingAndStopsOnIdle() {
        grantRights();
        new Preference(app).setBoolean("flash", true);
        // a number saved for its own screen starts no second blink loop while the master switch is on
        app.getSharedPreferences("VideoSave", 0).edit().putString("555-0101", "saved").commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // The blink loop reads HomeActivity.call, which ringing sets.
        assertTrue(HomeActivity.call);
        assertTrue(FlashHelper.isFlashOn);
        // One 300 ms step turns the torch off; the next turns it on again. So the blink toggles at
        // least once per step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(FlashHelper.isFlashOn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(FlashHelper.isFlashOn);

        // IDLE clears the flag. Within one second of looper time the loop ends with the torch off.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(HomeActivity.call);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(FlashHelper.isFlashOn);
    }

    @Test
    public void volumeKeysMuteTheMedia() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        int[] keys = {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN};
        for (int key : keys) {
            // The volume is reset to 7 before each key so that a drop to 0 shows for both keys
            // separately.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
            // Only an ACTION_DOWN event is sent. The test checks that either volume key sets the
            // music stream to 0.
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
