/*
 * Drives the home screen, the background and button-style grids, the contact picker and the
 * ringtone list through real clicks. Each test then checks saved preferences, started activities
 * and services, content-provider inserts and the system ringtone setting. Tests lean on the
 * CallScreenTest helpers (grantRights, overlay, loaded) and on FakeContacts for shared setup. The
 * ringtone tests go through chooseRingtone, which taps a row and confirms the dialog, and
 * assertOneRingtoneRow, which reads the shadow resolver's recorded inserts.
 */
package com.taltavan.photocallerscreen.caller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.ButtonActivity;
import com.taltavan.photocallerscreen.caller.Activity.ChooseContactActivity;
import com.taltavan.photocallerscreen.caller.Activity.DefaultBGActivity;
import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;
import com.taltavan.photocallerscreen.caller.Activity.RingdroidSelectActivity;
import com.taltavan.photocallerscreen.caller.Service.CallReceiver;
import com.taltavan.photocallerscreen.caller.Service.CallerService;
import com.taltavan.photocallerscreen.caller.Service.DailyService;
import com.taltavan.photocallerscreen.caller.Utils.Constant;
import com.taltavan.photocallerscreen.caller.Utils.Constants;
import com.taltavan.photocallerscreen.caller.Utils.Preference;
import com.taltavan.photocallerscreen.sdk.ActivityExit;
import com.taltavan.photocallerscreen.sdk.ActivityThankYou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 5-9: the home screen, the background and button-style grids, contacts and ringtones.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest {

    /**
     * This is the context used for preferences, the content resolver and the shadowed started
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeAsksForTheRightsOpensEachScreenAndKeepsTheSwitches() {
        // NotificationManagerCompat keeps the last listener list it read until the setting changes
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // setup() takes the activity through create, start and resume. With no rights granted, the
        // home screen is expected to request permissions and open settings screens during that
        // launch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        // The request must use the shared request code and exactly CallReceiver's permission
        // array. assertArrayEquals also checks the element order.
        assertEquals(Constants.REQUEST_ID_MULTIPLE_PERMISSIONS, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new CallReceiver().permissionsRequired, shadow.getLastRequestedPermission().requestedPermissions);
        List<String> opened = new ArrayList<>();
        // Every started intent is drained because the two settings screens may open in either
        // order, and containsAll tolerates other intents. Draining also empties the queue, so each
        // later getNextStartedActivity sees only the latest click.
        for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
            opened.add(next.getAction());
        }
        assertTrue(opened.containsAll(List.of(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")));
        // DailyService must be started on the application, not on the activity.
        assertEquals(DailyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // entries and screens are parallel arrays: clicking entries[i] must start screens[i]. For
        // example, index 4 (btnMoreApps) must open ActivityExit.
        int[] entries = {R.id.btnBackground, R.id.btnButtonStyle, R.id.btnRingtone, R.id.btnContacts, R.id.btnMoreApps};
        Class<?>[] screens = {DefaultBGActivity.class, ButtonActivity.class, RingdroidSelectActivity.class,
                ChooseContactActivity.class, ActivityExit.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Pressing back on home is expected to open ActivityThankYou.
        home.onBackPressed();
        assertEquals(ActivityThankYou.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        Switch caller = home.findViewById(R.id.switchCaller);
        Switch flash = home.findViewById(R.id.switchFlash);
        // With fresh preferences, the caller switch starts on and the flash switch starts off.
        assertTrue(caller.isChecked());
        assertFalse(flash.isChecked());
        caller.performClick();
        flash.performClick();
        Preference preference = new Preference(app);
        // inCall is read with a default of true, so this check passes only if the click actually
        // stored false.
        assertFalse(preference.getBoolean("inCall", true));
        assertTrue(preference.getBoolean("flash"));
        // A second, separate activity confirms that the switch states are restored from
        // preferences and not merely kept in the first activity's views.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switchCaller)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switchFlash)).isChecked());
    }

    @Test
    public void homeWithEveryRightAsksForNothing() {
        // grantRights is a CallScreenTest helper. With every right already held, home must neither
        // request permissions nor start any activity.
        CallScreenTest.grantRights();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertNull(shadowOf(home).getLastRequestedPermission());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Checks that the grid uses a two-column GridLayoutManager and has the given adapter count,
     * and returns the grid so a child can be clicked in the same expression.
     */
    private static RecyclerView twoColumns(RecyclerView grid, int items) {
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(items, grid.getAdapter().getItemCount());
        return grid;
    }

    @Test
    public void backgroundTapIsSavedAndShownOnTheCallerScreen() {
        DefaultBGActivity screen = Robolectric.buildActivity(DefaultBGActivity.class).setup().get();
        // The background grid holds 20 items. Tapping the third child (index 2) is expected to
        // store the android.resource URI of drawable tt4.
        twoColumns(screen.findViewById(R.id.recycler), 20).getChildAt(2).performClick();

        Preference preference = new Preference(app);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.drawable.tt4, preference.getString("bgThemePath"));
        // defaultCheck is read with a default of true, so the tap must have written false
        // explicitly.
        assertFalse(preference.getBoolean("defaultCheck", true));
        // overlay and loaded are CallScreenTest helpers. The check is that the caller screen's
        // background view received an image from the saved path.
        assertNotNull(CallScreenTest.loaded(CallScreenTest.overlay(), R.id.themeBG));
    }

    @Test
    public void buttonStyleTapSavesItsImagesForTheCallerScreen() {
        ButtonActivity screen = Robolectric.buildActivity(ButtonActivity.class).setup().get();
        // The style grid holds 10 items. Tapping index 4 must save the two images under call/c4:
        // 0.png for accept (cgreen) and 1.png for decline (cred).
        twoColumns(screen.findViewById(R.id.btn), 10).getChildAt(4).performClick();

        Preference preference = new Preference(app);
        assertEquals("file:///android_asset/call/c4/0.png", preference.getString(Constant.cgreen));
        assertEquals("file:///android_asset/call/c4/1.png", preference.getString(Constant.cred));
        View overlay = CallScreenTest.overlay();
        assertNotNull(CallScreenTest.loaded(overlay, R.id.accept));
        assertNotNull(CallScreenTest.loaded(overlay, R.id.decline));
    }

    @Test
    public void contactsListEachNumberWithNameAndInitial() {
        // Both contacts have no photo URI. FakeContacts returns both rows for whatever query the
        // screen makes.
        FakeContacts.install(new Object[]{"Ann Lee", null, "555-0101"}, new Object[]{"Bob Stone", null, "555-0102"});
        ChooseContactActivity screen = Robolectric.buildActivity(ChooseContactActivity.class).setup().get();

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // getChildCount counts only laid-out rows, so this also checks that both rows were bound.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Bob Stone", ((TextView) row.findViewById(R.id.text_view_name)).getText().toString());
        assertEquals("555-0102", ((TextView) row.findViewById(R.id.number)).getText().toString());
        // The initial is the first letter of the name: "Bob Stone" gives "B".
        assertEquals("B", ((TextView) row.findViewById(R.id.one_letter)).getText().toString());
    }

    private static String ringtone() {
        // The system ringtone value is null until something writes it, which the permission test
        // relies on.
        return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE);
    }

    /** The one media-store row that setting a ringtone inserted carries the row's label. */
    private static void assertOneRingtoneRow(String title) {
        // The shadow resolver records every insert made during the test. Exactly one is allowed,
        // so a second media row would fail.
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        assertEquals(1, rows.size());
        assertEquals(title, rows.get(0).getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(rows.get(0).getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
    }

    /** Opens the ringtone list, taps row pos's more button and answers Yes. */
    private static RingdroidSelectActivity chooseRingtone(int pos) {
        // Each call builds a fresh screen, so no earlier selection state carries over.
        RingdroidSelectActivity screen = Robolectric.buildActivity(RingdroidSelectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ringRecycler);
        list.getChildAt(pos).findViewById(R.id.morefrm).performClick();
        // The latest dialog is the one opened by the more button, and llYes is its confirm
        // control.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.llYes).performClick();
        return screen;
    }

    @Test
    public void ringtoneListSetsTheChosenRowsFile() {
        RingdroidSelectActivity screen = Robolectric.buildActivity(RingdroidSelectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ringRecycler);
        // Five ringtones are listed, with row i labelled "Ringtone i+1" and backed by
        // rintone_(i+1).mp3. Index 2 maps to "Ringtone 3" and rintone_3.mp3.
        assertEquals(5, list.getChildCount());
        assertEquals("Ringtone 3", ((TextView) list.getChildAt(2).findViewById(R.id.ringname)).getText().toString());
        for (int i = 0; i < 5; i++) {
            // Before any choice, no row shows its selection indicator.
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.indicator).getVisibility());
        }

        chooseRingtone(2);
        assertTrue(ringtone().endsWith("/rintone_3.mp3"));
        // The stored value is a URI whose path must name a real file on disk, not just carry the
        // right name.
        assertTrue(new File(Uri.parse(ringtone()).getPath()).isFile());
        assertEquals("Set Ringtone", ShadowToast.getTextOfLatestToast());
        assertOneRingtoneRow("Ringtone 3");
    }

    @Test
    public void withoutWriteSettingsTheChoiceIsParkedAndSetOnReturn() {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Setting WRITE_SETTINGS to MODE_ERRORED for this app makes the permission check fail, so
        // the chosen tone cannot be applied yet.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ERRORED);
        RingdroidSelectActivity screen = chooseRingtone(1);

        // After the Yes, a second dialog (an AlertDialog) asks to open settings, and its positive
        // button accepts.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the parked values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The choice for row 1 is parked in the static Constant fields: file rintone_2.mp3 and
        // title "Ringtone 2".
        assertEquals("rintone_2.mp3", Constant.selFile);
        assertEquals("Ringtone 2", Constant.selTone);
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        // The settings screen must be started for result with request code 3, and the ringtone
        // must still be unset at this point.
        assertEquals(3, settings.requestCode);
        assertNull(ringtone());

        // Allowing the op and then delivering RESULT_OK mimics the user granting the right and
        // coming back, after which the parked choice is expected to be applied.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(screen).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(ringtone().endsWith("/rintone_2.mp3"));
        assertEquals("Set Ringtone", ShadowToast.getTextOfLatestToast());
        // Only one insert is allowed over the whole test, so nothing may have been inserted while
        // the right was missing.
        assertOneRingtoneRow("Ringtone 2");
    }
}
