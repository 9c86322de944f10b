/*
 * Draws a full-screen incoming-call overlay over other apps and lets the user answer or reject the
 * ringing call from it. onCreate copies the number from CallReceiver's static field, then
 * incomingDisplay builds the window parameters and inflates the layout. It fills the layout
 * through init (background, contact name, number, photo, button images, click handlers, bounce
 * animation) and setLayout, and only then adds the view to the WindowManager. The accept handler
 * sends a headset-hook press through a media session on a worker thread, with broadcast and shell
 * key-event fallbacks, and the decline handler ends the call through reflection. onDestroy stops
 * vibration and removes the overlay.
 */
package com.taltavan.photocallerscreen.caller.Service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Utils.Constant;
import com.taltavan.photocallerscreen.caller.Utils.Preference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class CallerService extends Service {
    public Context context;
    public RelativeLayout incomingLay;
    public boolean show = false;
    private ImageView themeBG, accept, decline;
    private TextView nameTV, numberTV;
    private CircleImageView photoIV;
    private Preference mPreference;
    /**
     * Empty until onCreate copies CallReceiver.incomingNumber; init uses it for the contact
     * lookups, so it must be set before incomingDisplay runs.
     */
    private String incomingNumber = "";
    private WindowManager windowManager;
    private View viewIn;
    private WindowManager.LayoutParams paramsIn;
    /**
     * Written by getContactsPhoto and read straight after in init to decide whether the photo view
     * is shown.
     */
    private String photoUri;
    private LinearLayout ldata, lbtn, loutMuteRingtone, lnamepic;
    private View vspace;
    /**
     * Mirrors the last value returned by getContactDisplayNameByNumber.
     */
    private String name;
    private String finalUri;

    private String cgreenDefault, credDefault;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mPreference = new Preference(CallerService.this);

        // Copied before incomingDisplay because init looks up the contact name and photo with this
        // number.
        incomingNumber = CallReceiver.incomingNumber;

        incomingDisplay();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not recreated after it is killed, so no overlay comes back for a call that has ended;
        // the next ringing broadcast starts it again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops vibration when the overlay is torn down.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.cancel();
        // viewIn is null if the service ends before inflation, and removeView is wrapped because a
        // failed addView leaves the view unattached.
        if (viewIn != null) {
            try {
                if (windowManager != null) {
                    windowManager.removeView(viewIn);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void incomingDisplay() {
        windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);

        // Full-screen overlay window: TYPE_APPLICATION_OVERLAY from Android O and
        // TYPE_SYSTEM_ERROR before it. The flags wake the screen, keep it on and show the window
        // over the lock screen, and TRANSLUCENT lets the layout's transparent areas show through.
        paramsIn = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated without a parent, so the window size comes from paramsIn when the view is
            // added.
            viewIn = inflater.inflate(R.layout.callerscreen_activity_preview, null);
        }

        incomingLay = viewIn.findViewById(R.id.incomingLay);
        nameTV = viewIn.findViewById(R.id.nameTV);
        numberTV = viewIn.findViewById(R.id.numberTV);
        themeBG = viewIn.findViewById(R.id.themeBG);
        decline = viewIn.findViewById(R.id.decline);
        accept = viewIn.findViewById(R.id.accept);
        photoIV = viewIn.findViewById(R.id.photoIV);

        ldata = viewIn.findViewById(R.id.lineardata);
        lbtn = viewIn.findViewById(R.id.linearbtn);
        lnamepic = viewIn.findViewById(R.id.linearname);

        loutMuteRingtone = viewIn.findViewById(R.id.loutMuteRingtone);
        vspace = viewIn.findViewById(R.id.vspace);
        // The mute-ringtone row is always hidden in this overlay.
        loutMuteRingtone.setVisibility(View.GONE);

        // Typeface, content and button sizes are all set before addView, so the overlay first
        // appears fully filled.
        setTypeface();

        init();
        setLayout();

        // A failed addView is only logged, and the service then keeps running with no visible
        // overlay.
        try {
            if (windowManager != null) {
                if (viewIn != null) {
                    windowManager.addView(viewIn, paramsIn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTypeface() {
        // Loaded from the app's assets each time the overlay is built, and applied to both the
        // name and number texts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        nameTV.setTypeface(typeface);
        numberTV.setTypeface(typeface);
    }

    public void init() {

        // With defaultCheck true, bgThemePath is treated as a file path and decoded directly;
        // otherwise Glide loads it, which also covers the asset URL default.
        boolean defaultCheck = mPreference.getBoolean("defaultCheck", false);
        String bgThemePath = mPreference.getString("bgThemePath", "file:///android_asset/theme/bg2.jpg");
        if (bgThemePath != null) {
            if (defaultCheck) {
                try {
                    // decodeFile returns null when the file cannot be decoded, which leaves the
                    // background empty.
                    themeBG.setImageBitmap(BitmapFactory.decodeFile(bgThemePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(this).load(bgThemePath).into(themeBG);
            }
        }

        // The number gets a trailing space both for the lookup and for the text shown.
        String contact_name = getContactDisplayNameByNumber(incomingNumber + " ", this);
        Log.i("Contact_Name ", " 2 : " + getContactDisplayNameByNumber(incomingNumber + " ", this));

        // No matching contact already yields "Unknown number", so this replaces only an empty
        // display name.
        if (contact_name.equals("")) contact_name = "Unknown";
        nameTV.setText(contact_name);
        numberTV.setText(incomingNumber + " ");

        Bitmap bitmap = getContactsPhoto(incomingNumber + " ");
        // photoUri is set by getContactsPhoto just above, so the photo view shows only when a
        // contact row had a photo URI.
        if (photoUri != null) {
            photoIV.setVisibility(View.VISIBLE);
            photoIV.setImageBitmap(bitmap);
        } else {
            photoIV.setVisibility(View.GONE);
        }

        // Built-in accept (0.png) and decline (1.png) images, used when no button images were
        // stored in preferences.
        cgreenDefault = "file:///android_asset/" + Constant.callFolder + "/c0/0.png";
        credDefault = "file:///android_asset/" + Constant.callFolder + "/c0/1.png";

        String cgreen = mPreference.getString(Constant.cgreen, cgreenDefault);
        String cred = mPreference.getString(Constant.cred, credDefault);

        Glide.with(context).load(Uri.parse(cgreen)).into(accept);
        Glide.with(context).load(Uri.parse(cred)).into(decline);

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handler() binds to the looper of the thread that creates it, the main thread for
                // a click listener, so the action runs there 300 ms after the tap.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fallbacks run here only if creating or starting the thread throws;
                        // Accept_receiver.run falls back on its own when it is refused.
                        try {
                            // Only the inner layout is hidden; the overlay window stays attached
                            // until onDestroy removes it.
                            new Thread(new Accept_receiver(context)).start();
                            incomingLay.setVisibility(View.GONE);
                            show = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Fallback order: first a MEDIA_BUTTON broadcast, then the shell key
                            // event, which itself falls back to broadcasts.
                            acceptCall(context);
                            answerCall();
                            show = false;
                            incomingLay.setVisibility(View.GONE);
                        }
                    }
                }, 300);
            }
        });

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // rejectCall catches its own failures, so the layout is hidden whether
                            // or not the call actually ended.
                            rejectCall();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        show = false;
                        incomingLay.setVisibility(View.GONE);

                    }
                }, 300);
            }
        });


        if (mPreference.getBoolean("alvideo")) {
            String videouri = mPreference.getString("videouri");
        }
        if (mPreference.getBoolean("isColor")) {
            String coloruri = mPreference.getString("coloruri");
        }


        if (incomingNumber != null) {
            try {
                SharedPreferences preferences = getSharedPreferences("VideoSave", Context.MODE_PRIVATE);
                preferences.getString(incomingNumber, null);
                Log.e("uriii", "" + finalUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A single Animation instance is shared by both buttons, so they bounce in step.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_jump);
        // Use custom animation interpolator to achieve the bounce effect
        animation.setInterpolator(new MyBounceInterpolator(0.2, 20));
        // Finally, apply the animation to the buttons
        accept.startAnimation(animation);
        decline.startAnimation(animation);
    }

    /**
     * Queries PhoneLookup's filter URI with the encoded number and returns the first row's
     * DISPLAY_NAME. With no cursor or no rows it returns "Unknown number", and the initial
     * "Incoming call from" is overwritten on every normal return. The finally block closes the
     * cursor even on the early return.
     */
    public String getContactDisplayNameByNumber(String number, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        name = "Incoming call from";
        Cursor contactLookup = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (contactLookup != null && contactLookup.getCount() > 0) {
                contactLookup.moveToNext();
                name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                return name;
            }
        } finally {
            if (contactLookup != null) {
                contactLookup.close();
            }
        }
        name = "Unknown number";
        return "Unknown number";

    }

    public void setLayout() {
        // Sizes scale from a 1080x1920 reference with integer division: on 1080x1920 each button
        // is 218x218, and on 720x1280 it is 720*218/1080 = 145 by 1280*218/1920 = 145. Both
        // buttons share this one params object.
        LinearLayout.LayoutParams dataLay = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 218 / 1080),
                (getResources().getDisplayMetrics().heightPixels * 218 / 1920));
        accept.setLayoutParams(dataLay);
        decline.setLayoutParams(dataLay);
    }

    /**
     * Starts from the contdefault drawable. Every matching row is scanned, so a later row with a
     * photo replaces an earlier one, and photoUri holds the last row's value, which may be null.
     */
    public Bitmap getContactsPhoto(String incomingPhoneNumber) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.contdefault);
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(incomingPhoneNumber));
        if (uri != null) {
            Cursor contactLookup = context.getContentResolver().query(uri, null, null, null, null);
            if (contactLookup != null) {
                while (contactLookup.moveToNext()) {
                    // Read on every matching row, so a row without a photo after one with a photo
                    // sets photoUri back to null while bitmap keeps the earlier photo.
                    photoUri = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                    Log.i("Call Photo", " : Method String " + photoUri);

                    if (photoUri != null) {
                        try {
                            // A missing file or read error is logged, and bitmap keeps its
                            // previous value, either the default drawable or an earlier row's
                            // photo.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(photoUri));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                contactLookup.close();
            }
        }
        return bitmap;
    }

    /**
     * Runs "input keyevent 79" (KEYCODE_HEADSETHOOK) in a separate process. Only an IOException
     * from starting that process triggers the broadcast fallback; a command that runs without
     * answering the call goes undetected.
     */
    public void answerCall() {
        try {
            Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_HEADSETHOOK);
        } catch (IOException e) {
            answerRingingCallWithIntent();
        }
    }

    /**
     * Sends four ordered broadcasts in this order: headset plugged, hook down, hook up, headset
     * unplugged. Each is limited to receivers holding CALL_PRIVILEGED, and
     * FLAG_RECEIVER_REGISTERED_ONLY restricts the plug broadcasts to receivers registered at
     * runtime. Any exception is logged.
     */
    public void answerRingingCallWithIntent() {
        try {
            // Simulate headset connection so the plug event is dispatched
            Intent headSetPluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
            headSetPluggedIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            headSetPluggedIntent.putExtra("state", 1);
            headSetPluggedIntent.putExtra("microphone", 1);
            headSetPluggedIntent.putExtra("name", "Headset");
            context.sendOrderedBroadcast(headSetPluggedIntent, "android.permission.CALL_PRIVILEGED");
            Intent btnDown = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent
                    .EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent
                    .KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(btnDown, "android.permission.CALL_PRIVILEGED");
            Intent btnUp = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent
                    .EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent
                    .KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(btnUp, "android.permission.CALL_PRIVILEGED");
            // Simulate headset disconnection so the unplug event is dispatched
            Intent headSetUnPluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
            headSetUnPluggedIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            headSetUnPluggedIntent.putExtra("state", 0);
            headSetUnPluggedIntent.putExtra("microphone", 1);
            headSetUnPluggedIntent.putExtra("name", "Headset");
            context.sendOrderedBroadcast(headSetUnPluggedIntent, "android.permission.CALL_PRIVILEGED");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single hook ACTION_UP broadcast with no matching ACTION_DOWN, only to receivers
     * holding CALL_PRIVILEGED. It is static so Accept_receiver can call it with its own context.
     */
    public static void acceptCall(Context context) {
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
    }

    /**
     * Uses reflection to find TelephonyManager's hidden getITelephony, makes it accessible and
     * calls endCall on the object it returns. A missing method, refused access or failed
     * invocation is caught and logged, and the method returns normally.
     */
    public void rejectCall() {

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = manager.getClass().getDeclaredMethod("getITelephony");

            method.setAccessible(true);
            Object telephonyService = method.invoke(manager);

            Method endCall = telephonyService.getClass().getDeclaredMethod("endCall");
            endCall.invoke(telephonyService);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives a damped oscillation that starts at 0, overshoots 1 and settles at 1. The field
     * defaults of 1 and 10 are always replaced by the constructor.
     */
    public class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            // Computes 1 - e^(-t/a)·cos(f·t). With a = 0.2 and f = 20: t = 0 gives 0; t = 0.15
            // gives 1 + 0.472·0.99 ≈ 1.47, the overshoot; t = 1 gives about 1 - 0.0067·0.41 ≈
            // 0.997.
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
        }
    }

    /**
     * Runs on a worker thread started by the accept handler and holds the context it uses for
     * system services and fallbacks.
     */
    class Accept_receiver implements Runnable {
        final Context contextAc;

        Accept_receiver(Context context) {
            contextAc = context;
        }

        public void run() {
            try {
                // Below Lollipop nothing is sent, and no fallback runs either.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaSessionManager manager = (MediaSessionManager) contextAc.getSystemService(Context.MEDIA_SESSION_SERVICE);

                    // getActiveSessions throws SecurityException unless NLService is an enabled
                    // notification listener. It is caught, and the hook-press fallbacks run.
                    for (MediaController controller : manager.getActiveSessions(new ComponentName(contextAc, NLService.class))) {
                        // Only the telephony service's session gets the hook down/up pair, and the
                        // loop stops at the first match. When no session matches, the call is not
                        // answered and no fallback runs.
                        if ("com.android.server.telecom".equals(controller.getPackageName())) {
                            controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                            controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                            break;
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                // These fallbacks run on the worker thread, not the main thread.
                acceptCall(contextAc);
                answerCall();
            }
        }
    }
}
