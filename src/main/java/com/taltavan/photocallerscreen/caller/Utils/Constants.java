/*
 * Integer request codes attached to permission requests so each result can be matched back to its
 * request.
 */
package com.taltavan.photocallerscreen.caller.Utils;

public class Constants {

	/**
	 * Used by Utils.checkAndRequestPermissions.
	 */
	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 45;
	public static final int REQUEST_ID_RECORD_AUDIO_PERMISSION = 46;
	public static final int REQUEST_ID_READ_CONTACTS_PERMISSION = 47;
}
