/*
 * Holds one Camera, opened on first use and kept, and sets its flash mode. isFlashOn mirrors the
 * last mode that was set.
 */
package com.taltavan.photocallerscreen.caller.Service;

import android.content.Context;
import android.hardware.Camera;

/**
 * Camera torch switched on and off by CallReceiver's blink loop; destroy turns it off and frees
 * the camera.
 */
public class FlashHelper {

    public static boolean isFlashOn = false;
    private static Camera camera;

    public static void turnOnFlash() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
        // The flag changes only after setTorch returns, so an exception there leaves the old
        // value.
        isFlashOn = true;
    }

    public static void turnOffFlash() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
        isFlashOn = false;
    }

    public static void destroy(Context context) {
        // This does nothing if the camera was never opened. turnOffFlash runs before release
        // because it needs the open camera.
        if (camera != null) {
            turnOffFlash();
            camera.release();
            camera = null;
        }
    }

    private static void setTorch(String mode) {
        if (camera == null) {
            // A later call reuses this camera until destroy releases it and clears the field.
            camera = Camera.open();
        }
        // Each call reads the current parameters and changes only the flash mode before writing
        // them back.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
