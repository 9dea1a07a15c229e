/*
 * Static wrappers over Android Log that share one tag; d and e append the value straight onto the
 * message.
 */
package solrano.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LxLog {
	private static final String TAG = "lx";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void d(String msg, String value) {
		Log.d(TAG, msg + value);
	}

	public static void e(String msg, String value) {
		Log.e(TAG, msg + value);
	}
}
