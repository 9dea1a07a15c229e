/*
 * Gathers app and device facts and keyboard helpers as static methods, mostly by delegating: the
 * soft id comes from AdGlobal, version data from Version, the channel from BllData, the error
 * directory from FileUtils and network state from the download manager's SystemUtil.
 * getVersionCode, getVersionName and errorMessageSavePath ignore their Context argument.
 */
package com.solrano.daquan.data.lxtc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrano.daquan.information.framework.util.Version;
import com.solrano.daquan.information.lxtc.util.FileUtils;

import solrano.bll.BllData;
import solrano.sjdq.ads.AdGlobal;

/**
 * 系统信息与输入法等工具
 */
public class SystemUtil {

	/** 用户头像的保存键前缀，后接userid */
	public static final String UserAvatarKey = "UserAvatar";

	/** 软件id(assets/softid.txt)，没有时为0 */
	public static int getSid(Context context) {
		// Called every time, before getSoftId is read on the next line.
		AdGlobal.initSoftId(context);
		try {
			// Surrounding whitespace is trimmed; an id that does not parse as an int gives 0.
			return Integer.parseInt(AdGlobal.getSoftId().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int getVersionCode(Context context) {
		return Version.getVersionCode();
	}

	public static String getVersionName(Context context) {
		return Version.getVersionName();
	}

	/** 渠道号(assets/channelkey.txt) */
	public static String getChannelid(Context context) {
		// The returned value is ignored; the call is made for its effect on BllData.CHANNEL_KEY,
		// which is read next.
		BllData.getChannelKey(context);
		return BllData.CHANNEL_KEY;
	}

	/** 错误日志的保存目录 */
	public static String errorMessageSavePath(Context context) {
		return FileUtils.getSaveDirectory("/SolraNoDQ/Error/");
	}

	public static boolean isNetworkAvilable(Context context) {
		return com.solrano.download.manager.utils.SystemUtil.isNetworkAvilable(context);
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		// True only when at least one activity matches under MATCH_DEFAULT_ONLY, that is, one that
		// accepts CATEGORY_DEFAULT, so an implicit startActivity with this intent has a target.
		return !context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/** 屏幕宽、高(像素) */
	public static Integer[] getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Index 0 is the width and index 1 the height, in pixels for the current orientation.
		return new Integer[] { dm.widthPixels, dm.heightPixels };
	}

	public static void hideInputMethod(Activity activity) {
		// Uses the focused view's window token; when nothing has focus the keyboard is left
		// untouched.
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showInputMethod(Context context, View view) {
		// Focus is requested first because showSoftInput acts on the view that has focus.
		view.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
