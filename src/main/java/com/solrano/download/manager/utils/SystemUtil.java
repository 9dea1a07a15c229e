/*
 * Static helpers that classify file names and URLs by extension, turn URLs into local file names,
 * format byte counts, check Wi-Fi, active-network and external-storage state, probe for root
 * through su, read or launch packages, and attach a drawable to one side of a TextView. The
 * methods share no state and need no call order; each takes its inputs as parameters and queries
 * the system services or Environment directly. Several swallow exceptions and fall back to false,
 * null, an empty string or the unchanged input.
 */
package com.solrano.download.manager.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.solrano.common.utils.UMD5;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;

public class SystemUtil {

	public static boolean isGif(String path) {
		// Case-insensitive suffix test; a null path throws NullPointerException.
		if (path.toLowerCase().endsWith(".gif")) {
			return true;
		}
		return false;
	}

	public static void recycledBitmap(Bitmap bitMap) {
		// Skipping bitmaps that are already recycled keeps recycle from being called twice on the
		// same object; null is ignored.
		if ((bitMap != null) && (!(bitMap.isRecycled()))) {
			bitMap.recycle();
		}
	}

	public static void stopThreadPool(ExecutorService _pool) {
		try {
			Log.d("lx", "关闭所有线程detailgallery");
			if (_pool != null) {
				// shutdown stops new tasks from being accepted, then shutdownNow interrupts
				// running workers and drops queued tasks; any exception is only logged.
				_pool.shutdown();
				_pool.shutdownNow();
			}

		} catch (Exception localException) {
			Log.d("lx", localException.toString());
		}
	}

	/**
	 * 获取文件扩展名，没有扩展名时返回原文件名
	 * 
	 * @param filename
	 * @return
	 */
	public static String getExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			// The dot must exist and must not be the last character, so "a.txt" gives "txt", while
			// "a." and "a" come back unchanged, as do null and "".
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	public static boolean isImageExt(String ext) {
		boolean ret = false;
		if (!TextUtils.isEmpty(ext)) {
			// The comparison ignores case, so "JPG" matches; null or empty input yields false.
			String lowerExt = ext.toLowerCase();
			if (lowerExt.equals("png") || lowerExt.equals("jpg")
					|| lowerExt.equals("gif") || lowerExt.equals("jpeg")
					|| lowerExt.equals("bmp")) {
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * 判断是否有WIFI网络可用
	 */
	public static boolean isWifiAvilable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			// Only reports whether the Wi-Fi network is available, not whether it is connected; a
			// null manager or null info gives false.
			NetworkInfo info = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	public static boolean isNetworkAvilable(Context con) {
		try {
			if (con == null) {
				return false;
			}
			ConnectivityManager cm = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null)
				return false;
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Requires an active network that is both connected and in the CONNECTED state; any
			// exception is swallowed and treated as no network.
			if ((info != null) && (info.isConnected())
					&& (info.getState() == NetworkInfo.State.CONNECTED)) {
				return true;
			}

		} catch (Exception localException) {
		}
		return false;
	}

	/**
	 * 得到存储根路径：SD卡可用时为SD卡根目录，否则为应用的files目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getSolranoBasePath(Context context) {
		String SolranoPath = "";
		// "mounted" is the literal value of Environment.MEDIA_MOUNTED; with no mounted storage and
		// a null context the result is the empty string.
		if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
			SolranoPath = android.os.Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} else {
			if (context != null) {
				SolranoPath = context.getFilesDir().getAbsolutePath();
			}
		}

		return SolranoPath;
	}

	public static boolean IsCanUseSdCard() {
		boolean isSdCard = false;
		try {
			// Uses the same mounted test as getSolranoBasePath; an exception is printed and
			// treated as not usable.
			isSdCard = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSdCard;
	}

	/**
	 * 通过su执行id命令判断是否已获取root权限
	 * 
	 * @return
	 */
	public static boolean isRoot() {

		boolean rooted = false;
		Process p = null;
		DataOutputStream dos = null;
		DataInputStream in = null;
		try {

			// Starts a su shell and sends "id"; root is assumed only when the first output line
			// begins with "uid=0(root)". Any failure, such as su being absent, leaves the result
			// false.
			p = Runtime.getRuntime().exec("su");
			dos = new DataOutputStream(p.getOutputStream());
			in = new DataInputStream(p.getInputStream());
			dos.writeBytes("id\n");
			dos.flush();
			String info = in.readLine();
			if (info != null && info.startsWith("uid=0(root)")) {
				rooted = true;
			} else {
				// In the non-root branch the shell is told to exit and is waited on before
				// returning; the streams are closed in finally in both branches.
				dos.writeBytes("exit\n");
				dos.flush();
				p.waitFor();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rooted;
	}

	/**
	 * 根据绝对路径获取应用的PackageName
	 * 
	 * @param context
	 * @param filepath
	 * @return
	 */
	public static String getPackageNameByFile(Context context, String filepath) {
		String pkgname = null;
		// Parses the archive at filepath without installing it; when it cannot be parsed the
		// result is null.
		PackageInfo pinfos = context.getPackageManager().getPackageArchiveInfo(
				filepath, PackageManager.GET_ACTIVITIES);
		if (pinfos != null) {
			ApplicationInfo appInfo = pinfos.applicationInfo;
			pkgname = appInfo.packageName;
		}
		return pkgname;
	}

	/**
	 * 启动指定包名的应用
	 * 
	 * @param context
	 * @param packagename
	 */
	public static void openApp(Context context, String packagename) {
		try {
			// getLaunchIntentForPackage gives null for a package without a launcher activity, and
			// starting a null intent then throws; that failure and any other are caught and
			// logged.
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(packagename);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("HXY", e.getMessage());
		}

	}

	/**根据url获取文件文件名
	 * @param httpurl
	 * @return
	 */
	public static String httpUrlToFilename(String httpurl) {
		if (TextUtils.isEmpty(httpurl))
			return "";
		String extention = "";
		if (httpurl.length() > 0 && httpurl != null) {
			int i = httpurl.lastIndexOf(".");
			if ((i > -1) && (i > httpurl.lastIndexOf("/")) && (i < (httpurl.length()))) {
				extention = httpurl.substring(i + 1);
			}
		}
		// The name is the UMD5.GetMD5 value of the whole URL, then a dot, then the extension, so a
		// URL with no extension still yields a name ending in a dot.
		return new StringBuilder(String.valueOf(UMD5.GetMD5(httpurl))).append(".")
				.append(extention).toString();
	}

	/**
	 * 传入文件大小自动适配成kb或者mb
	 * 
	 * @param size
	 * @return
	 */
	public static String FormatFilesize(long size) {
		// Below 1024 the raw count is shown with "B"; below 1024*1024 it is divided by 1024 as KB,
		// otherwise by 1048576 as MB. The "###.##" pattern keeps at most two decimals and drops
		// trailing zeros, so 1536 gives "1.5KB" and 1048576 gives "1MB".
		if (size < 1024) {
			return String.valueOf(size) + "B";
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("###.##");
			if (size < 1024 * 1024) {
				float i = size / 1024.0F;
				return String.valueOf(decimalFormat.format(new Float(i)
						.doubleValue()))
						+ "KB";
			} else {
				float i = size / 1048576.0F;
				return String.valueOf(decimalFormat.format(new Float(i)
						.doubleValue()))
						+ "MB";
			}
		}
	}

	/**
	 * 给文本框设置drawable
	 * 
	 * @param context
	 * @param view
	 * @param resid
	 * @param pos
	 *            1左 2上 3右 4下
	 */
	public static void setCompoundDrawables(Context context, TextView view,
			int resid, int pos) {
		if (view != null) {
			try {
				Drawable drawableright = context.getResources().getDrawable(
						resid);
				if (drawableright != null) {
					// setCompoundDrawables draws nothing sensible without bounds, so the drawable
					// is first sized to its intrinsic width and height.
					drawableright.setBounds(0, 0,
							drawableright.getIntrinsicWidth(),
							drawableright.getIntrinsicHeight());
				}
				// pos 1 to 4 select left, top, right or bottom; any other value clears all four
				// drawables. OutOfMemoryError while loading the resource is caught as well.
				if (pos == 1) {
					view.setCompoundDrawables(drawableright, null, null, null);
				} else if (pos == 2) {
					view.setCompoundDrawables(null, drawableright, null, null);
				} else if (pos == 3) {
					view.setCompoundDrawables(null, null, drawableright, null);
				} else if (pos == 4) {
					view.setCompoundDrawables(null, null, null, drawableright);
				} else {
					view.setCompoundDrawables(null, null, null, null);
				}

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据文件全路径获取文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String getFileNameByHttpUrl(String url) {
		String tmps = url;
		try {
			if (tmps.contains("/")) {
				tmps = tmps.substring(tmps.lastIndexOf("/") + 1);
			}
		} catch (Exception e) {
		}
		return UrlDecode(tmps);
	}

	public static String UrlDecode(String loc_Str) {
		if (TextUtils.isEmpty(loc_Str))
			return "";
		// Uses the one-argument decode, which relies on the platform default charset and turns '+'
		// into a space; null or empty input gives "".
		return URLDecoder.decode(loc_Str);
	}

	/**
	 * 将url中的中文字符转码(主要用于转码活动图片获取,而不影响字符原有意义)
	 * 
	 * @param url
	 */
	public static String encodeOnlyChinese(String url) {
		String ret = null;
		try {
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			char[] ch_init = url.toCharArray();
			StringBuilder sb = new StringBuilder();
			// Goes through the URL one character at a time: CJK characters are percent-encoded as
			// UTF-8, '+' and space become "%20", and everything else, including '%', '/' and '?',
			// is copied unchanged, so "a b/c" becomes "a%20b/c" and existing escapes are not
			// encoded twice.
			for (int i = 0; i < ch_init.length; i++) {
				char ch = ch_init[i];
				if (isChinese(ch)) {
					try {
						char[] ch_array = URLEncoder.encode(
								String.valueOf(ch), "UTF-8").toCharArray();
						for (char ch_single : ch_array) {
							sb.append(ch_single);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						sb.append(ch);
					}
				} else if (ch == '+' || ch == ' ') {// 遇到+号或者空格就编码为%20
					sb.append('%');
					sb.append('2');
					sb.append('0');
				} else {
					sb.append(ch);
				}
			}
			if (sb.length() > 0) {
				ret = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the loop failed, the whole URL is form-encoded instead, which also escapes '/' and
		// ':'; if that fails too, the input is returned unchanged.
		if (ret == null) {
			try {
				ret = URLEncoder.encode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				ret = url;
			}
		}
		return ret;
	}

	private static boolean isChinese(char c) {
		try {
			Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
			// Besides ideographs, CJK punctuation, general punctuation and halfwidth/fullwidth
			// forms also count, so characters such as an em dash or a fullwidth comma are encoded
			// too.
			if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
					|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
					|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
