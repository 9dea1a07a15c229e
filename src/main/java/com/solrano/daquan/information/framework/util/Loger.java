/*
 * Writes to logcat under one tag; d and i are silenced when ConfigProperties.LOGER_CLOSE is true,
 * while e always logs.
 */
package com.solrano.daquan.information.framework.util;

import android.util.Log;

import com.solrano.daquan.data.framework.ConfigProperties;

/**
 * 日志输出，ConfigProperties.LOGER_CLOSE为true时不输出调试信息
 */
public class Loger {
	private static final String TAG = "daquan";

	public static void d(String msg) {
		if (!ConfigProperties.LOGER_CLOSE) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (!ConfigProperties.LOGER_CLOSE) {
			Log.i(TAG, msg);
		}
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
