/*
 * Wraps the private preferences file for string and long settings, reopening it through the given
 * Context on each call rather than caching it.
 */
package com.solrano.daquan.data.lxtc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 程序配置项，保存在 system_config 中
 */
public class SystemConfig {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit blocks until the write finishes, and its boolean result is dropped.
		prefs(context).edit().putString(key, value).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		// Throws ClassCastException if the key already holds a value of another type.
		return prefs(context).getLong(key, defValue);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}
}
