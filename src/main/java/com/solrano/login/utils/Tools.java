/*
 * Static helpers for login screens: dp conversion through CUtils, hiding the soft keyboard,
 * reading manifest meta-data, deleting files, tolerant int parsing and reading the device id. The
 * lookup helpers catch every exception and return a neutral value instead.
 */
package com.solrano.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrano.download.manager.utils.CUtils;

import java.io.File;

public class Tools {

	public static int dip2px(Context context, int dp) {
		return CUtils.dip2px(context, dp);
	}

	public static void hideInputMethod(Activity act) {
		View view = act.getCurrentFocus();
		// Without a focused view there is no window token, so nothing is hidden.
		if (view != null)
			((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 第三方平台的appid，取自清单中application的meta-data，没有时为"" */
	public static String getThirdShareAppid(Context ctx, String key) {
		try {
			Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// toString also returns numeric meta-data as text; an integer value 123 yields "123".
			Object v = meta == null ? null : meta.get(key);
			return v == null ? "" : v.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static void deleteFile(String path) {
		// The delete result is ignored, so a missing file is not an error.
		if (path != null)
			new File(path).delete();
	}

	/** 不是数字时为0 */
	public static int ToInt(String s) {
		try {
			// trim accepts surrounding spaces, so " 42 " gives 42. A null string throws inside the
			// try and also yields 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 设备号，取不到时为"" */
	public static String getImei(Activity act) {
		try {
			// Without phone-state permission getDeviceId throws SecurityException, which is caught
			// and returns an empty string.
			String imei = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
