/*
 * Passes the network-availability check straight through to the download manager's SystemUtil.
 */
package com.solrano.daquan.information.framework.util;

import android.content.Context;

import com.solrano.download.manager.utils.SystemUtil;

/**
 * 手机状态工具类
 */
public class PhoneStateUtil {

	/** 是否有可用的网络连接 */
	public static boolean hasInternet(Context context) {
		return SystemUtil.isNetworkAvilable(context);
	}
}
