/*
 * Only keeps the Activity passed to its constructor in a public field.
 */
package com.taltavan.photocallerscreen.caller.Utils;

import android.app.Activity;

public class SettingDialog {
	public Activity activity;

	public SettingDialog(Activity activity) {
		this.activity = activity;
	}

}
