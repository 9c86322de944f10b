/*
 * Reads and writes boolean and string values in one private SharedPreferences file,
 * app.PhotoCallerPref, which is separate from the file AppPrefs uses. Every setter goes through
 * the single editor made in the constructor and commits at once.
 */
package com.taltavan.photocallerscreen.caller.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private static final String PREF_NAME = "app.PhotoCallerPref";

	public Preference(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		editor = pref.edit();
	}

	public void setBoolean(String key, Boolean val) {
		editor.putBoolean(key, val);
		// commit writes to disk synchronously and blocks the calling thread until the write
		// finishes.
		editor.commit();
	}

	public Boolean getBoolean(String key) {
		// A key that was never written reads as false.
		return pref.getBoolean(key, false);
	}

	public Boolean getBoolean(String key, boolean defaultValue) {
		return pref.getBoolean(key, defaultValue);
	}

	public void setString(String key, String val) {
		editor.putString(key, val);
		editor.commit();
	}

	public String getString(String key) {
		// A key that was never written reads as null, so callers must check the result before
		// using it.
		return pref.getString(key, null);
	}

	public String getString(String key, String defaultValue) {
		return pref.getString(key, defaultValue);
	}

}
