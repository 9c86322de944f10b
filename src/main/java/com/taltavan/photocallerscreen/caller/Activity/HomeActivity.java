/*
 * Wires five buttons to their screens and two switches to boolean preferences. On every onCreate
 * it checks the runtime permissions, the overlay right and notification-listener access, then
 * starts DailyService. Each right that is missing opens its own request or settings screen. Back
 * does not finish this screen; it opens ActivityThankYou on top.
 */
package com.taltavan.photocallerscreen.caller.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Service.CallReceiver;
import com.taltavan.photocallerscreen.caller.Service.DailyService;
import com.taltavan.photocallerscreen.caller.Utils.Constants;
import com.taltavan.photocallerscreen.caller.Utils.Preference;
import com.taltavan.photocallerscreen.sdk.ActivityExit;
import com.taltavan.photocallerscreen.sdk.ActivityThankYou;

/**
 * Home screen: opens the settings screens, holds the caller screen and flash switches, and asks
 * for every right CallReceiver checks.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * True while an incoming call rings; CallReceiver's flash blink runs only while it is set.
     */
    public static boolean call = false;
    Preference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // This must come before bindSwitch, which reads through mPreference and whose listeners
        // write through it.
        mPreference = new Preference(this);

        findViewById(R.id.btnBackground).setOnClickListener(this);
        findViewById(R.id.btnButtonStyle).setOnClickListener(this);
        findViewById(R.id.btnRingtone).setOnClickListener(this);
        findViewById(R.id.btnContacts).setOnClickListener(this);
        findViewById(R.id.btnMoreApps).setOnClickListener(this);
        // The caller screen counts as on until the user turns it off. Flash counts as off until
        // turned on.
        bindSwitch(findViewById(R.id.switchCaller), "inCall", true);
        bindSwitch(findViewById(R.id.switchFlash), "flash", false);

        requestRights();
        startService(new Intent(this, DailyService.class));
    }

    /**
     * The saved state is applied before the listener is attached. So the initial setChecked fires
     * no callback and writes nothing back.
     */
    private void bindSwitch(Switch view, final String key, boolean defaultValue) {
        view.setChecked(mPreference.getBoolean(key, defaultValue));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPreference.setBoolean(key, isChecked);
            }
        });
    }

    private void requestRights() {
        // A CallReceiver is built only to read its permission list and call its check. Asking for
        // exactly that list keeps this screen in step with what the receiver tests at call time.
        CallReceiver receiver = new CallReceiver();
        if (!receiver.hasPermissions(this, receiver.permissionsRequired)) {
            // The request covers the whole list at once, even when only some entries are missing.
            ActivityCompat.requestPermissions(this, receiver.permissionsRequired, Constants.REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
        // Settings.canDrawOverlays exists from API 23. On older versions this check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
        // The enabled-listener list holds package names. The settings screen opens while no
        // listener of this package is enabled, which includes every onCreate until the user grants
        // it.
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
    }

    @Override
    public void onClick(View view) {
        // Each known ID opens one screen. Any other ID falls through and does nothing.
        switch (view.getId()) {
            case R.id.btnBackground:
                startActivity(new Intent(this, DefaultBGActivity.class));
                break;
            case R.id.btnButtonStyle:
                startActivity(new Intent(this, ButtonActivity.class));
                break;
            case R.id.btnRingtone:
                startActivity(new Intent(this, RingdroidSelectActivity.class));
                break;
            case R.id.btnContacts:
                startActivity(new Intent(this, ChooseContactActivity.class));
                break;
            case R.id.btnMoreApps:
                startActivity(new Intent(this, ActivityExit.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity stays in the back stack under
        // ActivityThankYou.
        startActivity(new Intent(this, ActivityThankYou.class));
    }
}
