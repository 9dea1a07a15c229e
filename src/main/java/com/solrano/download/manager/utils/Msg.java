/*
 * Shows a short toast, so it must be called on a thread with a Looper, usually the main thread.
 */
package com.solrano.download.manager.utils;

import android.content.Context;
import android.widget.Toast;

public class Msg {
	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
