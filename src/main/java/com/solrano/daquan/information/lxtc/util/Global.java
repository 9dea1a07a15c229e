/*
 * Holds app-wide constants, static shared state and small screen and image-URL helpers. The files
 * directory, IMEI, download context and main activity are stored through static setters and read
 * back from anywhere; each stays null until its setter runs. The screen helpers read pixel sizes
 * either from an Activity's default display or from a Context's display metrics.
 */
package com.solrano.daquan.information.lxtc.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * 全局类
 */
public class Global {
	public final static String KEY_NEXT_ACT = "KEY_NEXT_ACT"; // 后续界面的KEY值
	/**
	 * 碎片页面图标太大时删除图标的数量，
	 * 当前碎片页面的图标数加下一碎片页面的图标数大于未删除菜单选项之前的ICON_MAX_COUNT时，
	 * 需要从下一页面最开始删除ICON_DEL_COUNT个图标
	 */
	public final static int ICON_DEL_COUNT = 100;
	public final static int ICON_MAX_COUNT = 400; // 当前碎片页面的图标数加下一碎片页面的图标数的最大值

	private static Context gDownloadContext; // 主要用来下载使用的Context，请勿做其它作用。
	private static String gFilesDir; // data/data/packagename/files/目录
	private static String gImei; // imei 手机唯一标识
	private static Activity gMainAct; // 登陆后的mainactivity

	public Global() {

	}

	/*
	 * 宽度
	 */
	public static int getDisplayWidth(Activity act) {
		return act.getWindowManager().getDefaultDisplay().getWidth();
	}

	/*
	 * 高度
	 */
	public static int getDisplayHeight(Activity act) {

		return act.getWindowManager().getDefaultDisplay().getHeight();
	}

	/*
	 * 宽高中较小的一边
	 */
	public static int getMinWidth(Activity act) {
		// For example, a 1080x1920 portrait screen gives 1080, and the same screen in landscape
		// also gives 1080.
		return Math.min(getDisplayWidth(act), getDisplayHeight(act));
	}

	/**
	 * 屏幕宽度
	 * 
	 * @param context
	 *            上下文
	 * @return 屏幕宽度
	 */
	public static int getWidthPixels(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// The freshly created DisplayMetrics is replaced here by the resources' own metrics, so
		// the values come from the context's current configuration.
		dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;

	}

	/**
	 * 屏幕高度
	 * 
	 * @param context
	 *            上下文
	 * @return 屏幕高度
	 */
	public static int getHeightPixels(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 是否横屏
	 * 
	 * @param context
	 *            上下文
	 * @return 横屏返回true
	 */
	public static boolean isOrientationLandscape(Context context) {
		int widthPixels = getWidthPixels(context);
		int heightPixels = getHeightPixels(context);
		// A square screen, with width equal to height, counts as not landscape.
		if (widthPixels > heightPixels) {
			return true;
		}
		return false;
	}

	public static String getFullUrl(String pic) {
		if (pic == null) {
			return null;
		}
		// Any "&vs=0" is removed and "&vs=1&cd=854" appended; for example "a.jpg?id=5&vs=0"
		// becomes "a.jpg?id=5&vs=1&cd=854".
		pic = pic.replace("&vs=0", "");
		String result = pic + "&vs=1&cd=854";
		if (!result.startsWith("http://")) {
			// 相对地址时随机选一个图片服务器
			String[] urlHead = { "http://img1.host.example/",
					"http://img2.host.example/", "http://img3.host.example/" };
			Random rand = new Random();
			result = urlHead[rand.nextInt(urlHead.length)] + result;
		}
		return result;
	}

	public static void setFilesDir(String filesDir) {
		Global.gFilesDir = filesDir;
	}

	public static String getFilesDir() {
		return gFilesDir;
	}

	public static void setImei(String imei) {
		Global.gImei = imei;
	}

	public static String getImei() {
		return gImei;
	}

	public static void setDownloadContext(Context context) {
		Global.gDownloadContext = context;
	}

	public static Context getDownloadContext() {
		return gDownloadContext;
	}

	public static void setMainAct(Activity act) {
		Global.gMainAct = act;
	}

	public static Activity getMainAct() {
		return Global.gMainAct;
	}
}
