/*
 * Off the main thread the toast is posted to the main looper, so the Toast is always created and
 * shown there.
 */
package com.solrano.login.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** 提示，可在任意线程调用 */
public class MyToast {

	public static void showToast(Context ctx, int resId) {
		// The string is resolved on the calling thread before any hand-off.
		showToast(ctx, ctx.getString(resId));
	}

	public static void showToast(final Context ctx, final String msg) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
