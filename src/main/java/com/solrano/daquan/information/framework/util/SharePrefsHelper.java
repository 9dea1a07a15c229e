/*
 * Wraps one SharedPreferences file, opened once in the constructor with the given name and mode,
 * for string reads and writes.
 */
package com.solrano.daquan.information.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的读写封装
 */
public class SharePrefsHelper {
	private SharedPreferences prefs;

	public SharePrefsHelper(Context context, String fileName, int mode) {
		prefs = context.getSharedPreferences(fileName, mode);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void setString(String key, String value) {
		// commit writes synchronously, and its success flag is ignored.
		prefs.edit().putString(key, value).commit();
	}
}
