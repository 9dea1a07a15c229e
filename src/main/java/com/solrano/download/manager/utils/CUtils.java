/*
 * Static helpers for the download screens: loading an icon from an APK file on disk, formatting
 * byte counts with K/M/G units, mapping file names to MIME types or drawable ids, shortening text
 * to a width budget, converting dp to pixels and stripping a URL's query. The methods share no
 * state, and each result depends only on its arguments and, where given, the Context.
 */
package com.solrano.download.manager.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.solrano.download.manager.R;

public class CUtils {

	/**
	 * get apk icon
	 * 
	 * @param context
	 * @param apkFilePath
	 * @return
	 */
	public static Drawable getApkIcon(Context context, String apkFilePath) {
		Drawable drawable = null;
		PackageManager manager = context.getPackageManager();
		// Reads the archive without installing it; if the file cannot be parsed, info is null and
		// the method returns null.
		PackageInfo info = manager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// Pointing both source paths at the archive lets loadIcon read the icon from the
			// uninstalled file's own resources.
			appInfo.sourceDir = apkFilePath;
			appInfo.publicSourceDir = apkFilePath;
			// A large icon can exhaust memory; the error is logged and null is returned instead of
			// the app crashing.
			try {
				drawable = appInfo.loadIcon(manager);
			} catch (OutOfMemoryError e) {
				Log.e("ApkIconLoader", e.toString());
			}
		}
		return drawable;
	}

	/**
	 * 把字节数转换下显示K M G单位 传入字节数
	 */
	public static String getShowSize(long size) {
		float fsize = size;
		// Each tier divides by a power of 1024 and keeps two decimals by multiplying by 100,
		// rounding and dividing by 100: 1536 bytes gives "1.5K", while 500 bytes prints the float
		// as "500.0" with no unit.
		if (fsize < 1024) {
			return fsize + "";
		} else if (fsize < 1024 * 1024) {
			float f = java.lang.Math.round(fsize / 1024 * 100) / 100f;
			return f + "K";
		} else if (fsize < 1024 * 1024 * 1024) {
			float f = java.lang.Math.round(fsize / 1024 / 1024 * 100) / 100f;
			return f + "M";
		} else if (fsize < 1024L * 1024 * 1024 * 1024) {
			float f = java.lang.Math.round(fsize / 1024 / 1024 / 1024 * 100) / 100f;
			return f + "G";
		}
		return "0K";
	}

	public static String getType(String name) {
		String type = null;
		if (name != null) {
			String lowertitle = name.toLowerCase();
			if (lowertitle.endsWith(".apk")) {
				type = "application/vnd.android.package-archive";
			} else if (lowertitle.endsWith(".jpg") || lowertitle.endsWith(".jpeg")
					|| lowertitle.endsWith(".bmp")) {
				type = "image/*";
			} else if (lowertitle.endsWith(".mp3") || lowertitle.endsWith(".wma")) {
				type = "audio/*";
			} else if (lowertitle.endsWith(".mp4") || lowertitle.endsWith(".3gp")) {
				type = "video/*";
			}
		}
		return type;
	}

	/**
	 * 根据文件后缀返回不同的icon
	 * 
	 * @param name
	 * @return
	 */
	public static int getIconUrl(String name) {
		// Checks run in order and the first matching group wins; null or unmatched names get the
		// generic icon.
		int iconID;
		if (name == null) {
			iconID = R.drawable.download_other;
		} else {
			String lowertitle = name.toLowerCase();
			if (lowertitle.endsWith(".apk")) {
				iconID = R.drawable.download_apk;
			} else if (lowertitle.endsWith(".jpg") || lowertitle.endsWith(".jpeg")
					|| lowertitle.endsWith(".bmp") || lowertitle.endsWith(".png")) {
				iconID = R.drawable.download_img;
			} else if (lowertitle.endsWith("mp3") || lowertitle.endsWith("wav")
					|| lowertitle.endsWith("wma") || lowertitle.endsWith("ape")
					|| lowertitle.endsWith("acc") || lowertitle.endsWith("midi")
					|| lowertitle.endsWith("flac")) {
				iconID = R.drawable.download_mp3;
			} else if (lowertitle.endsWith("mp4") || lowertitle.endsWith("3gp")
					|| lowertitle.endsWith("rmvb") || lowertitle.endsWith("flv")
					|| lowertitle.endsWith("mkv") || lowertitle.endsWith("avi")
					|| lowertitle.endsWith("mpeg") || lowertitle.endsWith("wmv")
					|| lowertitle.endsWith("rm")) {
				iconID = R.drawable.download_vedio;
			} else if (lowertitle.endsWith(".zip") || lowertitle.endsWith(".rar")) {
				iconID = R.drawable.download_zip;
			} else if (lowertitle.endsWith(".txt") || lowertitle.endsWith(".doc")) {
				iconID = R.drawable.download_docfile;
			} else {
				iconID = R.drawable.download_other;
			}
		}
		return iconID;
	}

	/**
	 * Chars above 255 count as two units and others as one. The first loop stops where the running
	 * count first passes maxBytes. The second walks back until the kept prefix fits in maxBytes -
	 * 3, leaving room for "...".
	 */
	public static String left(String values, int maxBytes) {
		String rs = "";
		char[] chars = values.toCharArray();
		int temp = 0;
		int t = chars.length;
		int k = 0;
		for (; k < chars.length; k++) {
			if (chars[k] > 255)
				temp += 2;
			else
				temp++;
			if (temp > maxBytes) {
				t = k + 1;
				break;
			}
		}

		k = t - 1;

		if (temp > maxBytes) {
			int limit = maxBytes - 3; // 不足后面增加...
			rs = "...";
			// Example: "abcdef" with maxBytes 5 passes the limit at k=5 with a count of 6; walking
			// back, the count drops to 2 at k=2, giving "ab..." with a width of 5.
			for (; k >= 0; k--) {
				if (chars[k] > 255)
					temp -= 2;
				else
					temp--;
				if (temp <= limit) {
					rs = values.substring(0, k) + "...";
					break;
				}
			}
		} else {
			rs = values;
		}
		return rs;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest whole pixel: 11dp
		// at density 1.5 is 16.5, which becomes 17.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static String DelUrlParams(String url) {
		int index = url.indexOf("?");
		if (index != -1) {
			url = url.substring(0, index);
		}
		return url;
	}

}
