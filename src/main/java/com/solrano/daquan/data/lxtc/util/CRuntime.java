package com.solrano.daquan.data.lxtc.util;

import android.app.Activity;
import android.text.TextUtils;

import com.solrano.daquan.data.lxtc.bean.RuntimeActInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 运行环境(可退出当前软件)
 * */
public class CRuntime {
	// 退出
	public static void exit(Activity act, int exitcode) {
		// Finish the caller first, then every tracked activity, then end the process with the
		// given exit code.
		act.finish();
		close();
		System.exit(exitcode);
	}

	// 关闭所有活动页面相关专用
	/**
	 * key:活动类名，value:活动实例
	 * */
	private static Map<String, RuntimeActInfo> actlist = new HashMap<String, RuntimeActInfo>();

	/**
	 * Only the first activity registered under a class name is kept; a later add with the same
	 * name does not replace it unless the kept one is already finishing.
	 */
	public static void add(String classname, Activity act) {
		RuntimeActInfo old = actlist.get(classname);
		if (old == null || old.act == null || old.act.isFinishing())
			actlist.put(classname, new RuntimeActInfo(classname, act));
	}

	public static Activity get(String classname) {
		RuntimeActInfo info = actlist.get(classname);
		Activity act = null;
		if (info != null)
			act = info.act;
		return act;
	}

	/**
	 * A null or empty class name finishes every tracked activity; otherwise only those registered
	 * under that name.
	 */
	public static void close(String classname) {
		Set<String> setkey = actlist.keySet();
		for (String key : setkey) {
			RuntimeActInfo item = actlist.get(key);
			if (item != null && item.act != null
					&& (TextUtils.isEmpty(classname) || item.actname.equals(classname)))
				try {
					item.act.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	public static void close() {
		close(null);
	}
}
