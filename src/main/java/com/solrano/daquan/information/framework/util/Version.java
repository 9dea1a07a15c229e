/*
 * Reads this app's version name and version code from the PackageManager, and the device ID from
 * the TelephonyManager. All three use the application context from DaquanApplication.
 */
package com.solrano.daquan.information.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.solrano.sjgsparts.DaquanApplication;

/**
 * 类描述： 获得版本号和设备号的工具类
 */
public class Version {
	/**
	 * 获得apk的版本名
	 * 
	 * @return
	 */
	public static String getVersionName() {
		Context context = DaquanApplication.getAppContext();
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// 获取当前应用的包信息
		PackageInfo packInfo;
		String version = "";
		try {
			// Flag 0 asks for the basic package info. If the package is not found, the stack trace
			// is printed and the empty string is returned.
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			Loger.d(packInfo.versionName);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;

	}
	
	/**
	 * 获得apk的版本号
	 * 
	 * @return
	 */
	public static int getVersionCode() {
		Context context = DaquanApplication.getAppContext();
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// 获取当前应用的包信息
		PackageInfo packInfo;
		int version = 0;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			Loger.d("versionCode = "+packInfo.versionCode );
			// On lookup failure the method returns the initial 0.
			version = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return version;

	}

	/**
	 * 获得设备号（我用imei）
	 * 
	 * @return
	 */
	public static String getDeviceID() {
		Context context = DaquanApplication.getAppContext();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The value is returned exactly as the telephony service gives it, with no fallback value.
		return tm.getDeviceId();

	}

}
