/*
 * Reads and writes int, string and boolean values in the private shared-preferences file called
 * NAME, opening it through the given Context on every call instead of caching it.
 */
package com.solrano.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 用户信息偏好设置，登录库共用此文件 */
public class UPreference {
	/**
	 * Changing this name sends every reader and writer to a new, empty file, so values stored
	 * earlier are no longer found.
	 */
	public static final String NAME = "solrano_user";

	private static SharedPreferences get(Context ctx) {
		return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context ctx, String key, int def) {
		return get(ctx).getInt(key, def);
	}

	public static void putInt(Context ctx, String key, int value) {
		get(ctx).edit().putInt(key, value).commit();
	}

	public static String getString(Context ctx, String key, String def) {
		return get(ctx).getString(key, def);
	}

	public static void putString(Context ctx, String key, String value) {
		get(ctx).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context ctx, String key, boolean def) {
		return get(ctx).getBoolean(key, def);
	}

	public static void putBoolean(Context ctx, String key, boolean value) {
		get(ctx).edit().putBoolean(key, value).commit();
	}
}
