/*
 * Static holder for display-size queries, URL completion and process-wide values: the files
 * directory, IMEI, a download Context and the main Activity. These values stay null until their
 * setters run, and each getter returns the last value set.
 */
package solrano.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * 一些公共方法存储类
 */
public class Global {
	public static final String KEY_NEXT_ACT = "KEY_NEXT_ACT";
	
	public static final int ICON_MAX_COUNT = 400;
	public static final int ICON_DEL_COUNT = 100;
	/**
	 * 获得分辨率宽
	 * 
	 * @param act
	 * @return
	 */
	public static int getDisplayWidth(Activity act) {
		return act.getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 获得分辨率高
	 * 
	 * @param act
	 * @return
	 */
	public static int getDisplayHeight(Activity act) {
		return act.getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * 最小的宽,当处于横向时,应该以高度为标准
	 * 
	 * @param act
	 * @return
	 */
	public static int getMinWidth(Activity act) {
		// Gives the shorter screen side, so the result is the same in portrait and landscape.
		return Math.min(getDisplayWidth(act), getDisplayHeight(act));
	}
	
	/*
	 * @Function 得到屏幕宽度像素的尺寸 
	 * @param context： 
	 * @return int
	 */
	public static int getWidthPixels(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// The DisplayMetrics allocated above is replaced by the resources' own instance.
		dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/*
	 * @Function 得到屏幕的高度像素的尺寸 
	 * @return int
	 */
	public static int getHeightPixels(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/*
	 * @Function 1.得到当前屏幕的方向 2.当宽度大于高度时为true, 否则为false
	 * @param context
	 * @return
	 */
	public static boolean isOrientationLandscape(Context context) {
		// A square screen reports false.
		return getWidthPixels(context) > getHeightPixels(context);
	}
	 

	private static String gFilesDir;// 内部存储空间路径
	private static String gImei;

	private static Context gDownloadContext;

	private static Activity gMainAct;

	/**
	 * 
	 * @param strUrl
	 *            传入老的URL地址
	 * @return 追加版本参数并补全主机地址后的新的URL地址
	 */
	public static String getFullUrl(String strUrl) {
		if (strUrl == null) {
			return null;
		}
		// Any "&vs=0" is removed before "&vs=1" and "&cd=854" are appended, always with "&"
		// whether or not the URL has a "?".
		strUrl = strUrl.replace("&vs=0", "");
		strUrl = strUrl + "&vs=1";
		strUrl = strUrl + "&cd=854";
		if (!strUrl.startsWith("http://") && !strUrl.startsWith("https://")) {
			String[] strArry0fAddress = { "http://node1.example/",
					"http://node2.example/", "http://node3.example/", };
			Random random = new Random();
			strUrl = strArry0fAddress[random.nextInt(strArry0fAddress.length)]
					+ strUrl;
		}
		return strUrl;
	}

	public static void setFilesDir(String strFilesDir) {
		Global.gFilesDir = strFilesDir;
	}

	public static String getFilesDir() {
		return Global.gFilesDir;
	}

	public static void setImei(String strImei) {
		Global.gImei = strImei;
	}

	public static String getImei() {
		return Global.gImei;
	}

	public static void setDownloadContext(Context context) {
		Global.gDownloadContext = context;
	}

	public static Context getDownloadContext() {
		return Global.gDownloadContext;
	}

	public static void setMainAct(Activity mainAct) {

		Global.gMainAct = mainAct;
	}

	public static Activity getMainAct() {

		return Global.gMainAct;
	}
}
