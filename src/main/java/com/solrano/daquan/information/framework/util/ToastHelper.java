/*
 * Shows toast messages through one shared Toast and maps IException types to user-facing text.
 * ServerException, TimeoutException and every other type each choose a different message before
 * showShortMsg displays it.
 */
package com.solrano.daquan.information.framework.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.sjgsparts.R;

public class ToastHelper {
	
	private static Toast toast;

	public static void showLongMsg(Context context, String msg) {
		// The Toast is made only on the first call. Later calls, long or short, reuse it and only
		// replace its text, so the duration set at creation remains.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		}
		toast.setText(msg);
		toast.show();
	}

	public static void showShortMsg(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.show();
	}

	public static void cancel() {
		if (toast != null)
			toast.cancel();
	}

	public static void showErrorToast(Context context, IException ie) {
		if (ie instanceof ServerException) {
			showShortMsg(context, ie.getMessage());
		} else if (ie instanceof TimeoutException){
			showShortMsg(context, context.getString(R.string.comm_request_timeout));
		} else {
			showShortMsg(context, context.getString(R.string.comm_no_internet));
		}
		
	}
	
	public static Activity getRootContext(Activity activity){
		Activity act = activity;
		// Walks up the parent activities until one has no parent, and returns that top-level
		// activity.
		while(act.getParent() != null)
			act = act.getParent();
		
		return act;
	}
	public static void showErrorToast(Context context, IException ie,Activity mActivity) {
		if (ie instanceof ServerException) {
			// Unlike the two-argument overload, this replaces the server's own message with a
			// fixed string resource.
			showShortMsg(context, mActivity.getString(R.string.comm_sys_exception_by_server));
			
		} else if (ie instanceof TimeoutException){
			showShortMsg(context, context.getString(R.string.comm_request_timeout));
		} else {
			showShortMsg(context, context.getString(R.string.comm_no_internet));
		}
		
	}

	
}
