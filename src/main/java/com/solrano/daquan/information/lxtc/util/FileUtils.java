/*
 * Keeps the app's settings in the default SharedPreferences and stores offline article JSON,
 * cached images and favourites as files in fixed folders on external storage. Every path goes
 * through getSaveDirectory, which creates the folder when it is missing, so callers never create
 * directories first. savePhoneXml writes an article detail and getXmlInfo reads it back by name.
 * doCollectInfo copies a saved detail into a favourite file whose first line is the title.
 * doDeleteEarlyFile and doDeleteCommonImage trim size-capped folders one file at a time, and
 * clearAllInformation empties the offline and cache folders but keeps favourites.
 */
package com.solrano.daquan.information.lxtc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 设置项(默认SharedPreferences)与SD卡上离线资讯、图片、收藏文件的读写
 */
public class FileUtils {

	/**
	 * All paths are relative to the external storage root and end in a slash, so a file name can
	 * be appended directly.
	 */
	private static final String OBJECT_PATH = "/SolraNoDQ/PhoneObject/";
	/**
	 * IMAGE_PATH, BIGGER_PATH and DOWNLOAD_PATH all sit under this folder, so measuring or
	 * clearing it covers all three.
	 */
	private static final String CACHE_PATH = "/SolraNoDQ/Cache/";
	private static final String IMAGE_PATH = "/SolraNoDQ/Cache/Image/";
	private static final String BIGGER_PATH = "/SolraNoDQ/Cache/Bigger/";
	private static final String DOWNLOAD_PATH = "/SolraNoDQ/Cache/Download/";
	private static final String COLLECT_PATH = "/SolraNoDQ/UserCollection/";
	private static final String SAVE_IMAGE_PATH = "/SolraNoDQ/Image/";
	/**
	 * Separates title and id in favourite names of the form title&&&textid. The last occurrence is
	 * used, so a title that contains it still parses.
	 */
	private static final String SPLIT = "&&&";
	/** 缓存目录上限10M */
	private static final long MAX_DIR_SIZE = 1024 * 1024 * 10;

	/* ---------------- 设置项 ---------------- */

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit() writes to disk synchronously, so the value is persisted by the time each setter
		// returns.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	/** true为白天模式 */
	public static boolean getDayOrNight(Context context) {
		return getBoolean(context, "day", true);
	}

	public static void putDayOrNightData(Context context, boolean day) {
		putBoolean(context, "day", day);
	}

	/** 字体：0大 1中 2小，未设置为-1 */
	public static int getFrontState(Context context) {
		// The font size is stored as a string and parsed here. An unset key gives the default
		// "-1", so the result is -1, and a stored value that is not a number throws
		// NumberFormatException.
		return Integer.parseInt(getString(context, "shezhiziti", "-1"));
	}

	public static void putFrontData(Context context, int state) {
		// Stored as a string to match getFrontState, which parses it back.
		putString(context, "shezhiziti", String.valueOf(state));
	}

	/** true为无图模式 */
	public static boolean getPicOrNoPic(Context context) {
		return getBoolean(context, "wutumoshi", false);
	}

	/** 是否换过皮肤(日夜间模式) */
	public static boolean getIsChange(Context context) {
		return getBoolean(context, "ifchangeskin", false);
	}

	public static void putIfChangeSkin(Context context, boolean change) {
		putBoolean(context, "ifchangeskin", change);
	}

	/* ---------------- 目录 ---------------- */

	/** SD卡上的目录，不存在则创建 */
	public static String getSaveDirectory(String path) {
		// Example: IMAGE_PATH gives the external storage root followed by that path, still ending
		// in a slash so callers can append a file name.
		String dir = Environment.getExternalStorageDirectory().getPath() + path;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}

	/** CacheUtils 使用的SD卡相对目录 */
	public static String getObjectSDPath() {
		return OBJECT_PATH;
	}

	/**
	 * Creates every cache folder up front, then gives the download manager its own folder under
	 * the storage root.
	 */
	public static void initDownLoad() {
		getSaveDirectory(OBJECT_PATH);
		getSaveDirectory(IMAGE_PATH);
		getSaveDirectory(BIGGER_PATH);
		getSaveDirectory(DOWNLOAD_PATH);
		getSaveDirectory(COLLECT_PATH);
		com.solrano.download.manager.CDownload.initDownLoad(com.solrano.sjgsparts.DaquanApplication.getApp(), null,
				getSaveDirectory("/solranoDownLoad/"));
	}

	/** 离线资讯与图片缓存的字节数 */
	public static long getSizeOfInfo() {
		// CACHE_PATH includes the Image, Bigger and Download subfolders, which
		// getFileDirectorySize counts recursively.
		return IoUtils.getFileDirectorySize(new File(getSaveDirectory(OBJECT_PATH)))
				+ IoUtils.getFileDirectorySize(new File(getSaveDirectory(CACHE_PATH)));
	}

	/** 清除离线资讯与图片缓存(收藏保留) */
	public static boolean clearAllInformation() {
		// The non-short-circuit & makes sure the cache folder is emptied even if a deletion in the
		// offline folder failed. The result is true only if every file in both folders was
		// deleted.
		return deleteContents(new File(getSaveDirectory(OBJECT_PATH)))
				& deleteContents(new File(getSaveDirectory(CACHE_PATH)));
	}

	/**
	 * Deletes files recursively but leaves every directory in place, so the folder tree that
	 * getSaveDirectory builds stays. A directory that cannot be listed counts as success.
	 */
	private static boolean deleteContents(File dir) {
		boolean ok = true;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					ok &= deleteContents(f);
				} else {
					ok &= f.delete();
				}
			}
		}
		return ok;
	}

	/** 文件最后修改至今的毫秒数 */
	public static long timeDiffer(File file) {
		// Example: a file modified 5000 ms ago gives 5000. A missing file has lastModified 0, so
		// the result is the current epoch time.
		return System.currentTimeMillis() - file.lastModified();
	}

	public static void deleteXml(File file) {
		file.delete();
	}

	/* ---------------- 资讯详情 ---------------- */

	public void savePhoneXml(String json, String name) {
		// Overwrites any earlier file with the same name, and writeText stores the text as UTF-8.
		writeText(new File(getSaveDirectory(OBJECT_PATH) + name), json);
	}

	public String getXmlInfo(String name) {
		// Returns null when nothing has been saved under this name, and doCollectInfo relies on
		// that.
		return readText(new File(getSaveDirectory(OBJECT_PATH) + name));
	}

	public void doDeleteEarlyFile() {
		File dir = new File(getSaveDirectory(OBJECT_PATH));
		// Only one file is removed per call, so a folder far over 10 MB needs repeated calls to
		// get below the limit.
		if (IoUtils.getFileDirectorySize(dir) > MAX_DIR_SIZE) {
			IoUtils.deleteEarliestFile(dir);
		}
	}

	/* ---------------- 收藏：每篇一个文件，首行为标题，其后为详情json ---------------- */

	private File collectFile(int textId) {
		// Favourite files are named by the bare textId, which getCollectInfo parses back with
		// Integer.valueOf.
		return new File(getSaveDirectory(COLLECT_PATH) + textId);
	}

	public void doCollectInfo(int textId, String title) {
		// Reads the detail saved under PHONEDETAIL plus the id. If none is saved, the favourite
		// holds only the title line.
		String json = getXmlInfo("PHONEDETAIL" + textId);
		writeText(collectFile(textId), title + "\n" + (json == null ? "" : json));
	}

	public void cancelCollect(int textId, String title) {
		collectFile(textId).delete();
	}

	public boolean ifCollectExist(int textId, String title) {
		return collectFile(textId).exists();
	}

	/** name为 标题&&&textid */
	public void saveCollectXml(String json, String name) {
		// Example: "News&&&42" gives i = 4, the id is parsed from "42", and the file gets "News",
		// a newline and then the json.
		int i = name.lastIndexOf(SPLIT);
		writeText(collectFile(Integer.parseInt(name.substring(i + SPLIT.length()))),
				name.substring(0, i) + "\n" + json);
	}

	public String getCollectXmlInfo(String name) {
		// Only the id after the last separator is used to find the file.
		String text = readText(collectFile(Integer.parseInt(name.substring(name
				.lastIndexOf(SPLIT) + SPLIT.length()))));
		// Drops the title line. When there is no newline, indexOf returns -1, so the whole text is
		// returned.
		return text == null ? null : text.substring(text.indexOf('\n') + 1);
	}

	/** 收藏列表，最近收藏的在前；每项为 textid -> 标题 */
	public ArrayList<HashMap<Integer, String>> getCollectInfo() {
		ArrayList<HashMap<Integer, String>> list = new ArrayList<HashMap<Integer, String>>();
		File[] files = new File(getSaveDirectory(COLLECT_PATH)).listFiles();
		if (files == null) {
			return list;
		}
		// Sorted newest first by modification time, so a favourite that is saved again moves to
		// the top.
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File f : files) {
			// A file that cannot be read is skipped rather than added with an empty title.
			String text = readText(f);
			if (text != null) {
				HashMap<Integer, String> item = new HashMap<Integer, String>();
				int n = text.indexOf('\n');
				// Every file in the folder must be named by an integer, or Integer.valueOf throws
				// NumberFormatException. Each map holds a single id-to-title entry.
				item.put(Integer.valueOf(f.getName()), n < 0 ? text : text.substring(0, n));
				list.add(item);
			}
		}
		return list;
	}

	/* ---------------- 图片 ---------------- */

	public String getUrlFileName(String url) {
		// Example: "x/y/pic.jpg" gives "pic.jpg". A string without a slash is returned whole,
		// because lastIndexOf gives -1.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public String getImagePathCommon(String url, String dir) {
		// File names come from Universal Image Loader's MD5 name generator, so the same URL always
		// maps to the same file within a folder.
		return getSaveDirectory(dir) + new Md5FileNameGenerator().generate(url);
	}

	public String getImagePath(String url) {
		return getImagePathCommon(url, IMAGE_PATH);
	}

	/** 大图缓存；没有时用图片加载器(UIL)磁盘缓存中的文件 */
	public String getBigImagePath(String url) {
		String path = getImagePathCommon(url, BIGGER_PATH);
		// The image loader's disk cache is checked only if the loader has been initialised. If it
		// has no copy either, the Bigger path is returned even though that file does not exist, so
		// callers must check.
		if (!new File(path).exists() && ImageLoader.getInstance().isInited()) {
			File cached = ImageLoader.getInstance().getDiskCache().get(url);
			if (cached != null && cached.exists()) {
				path = cached.getPath();
			}
		}
		return path;
	}

	public String getImageSaveDirectory() {
		return getSaveDirectory(SAVE_IMAGE_PATH);
	}

	public void doDeleteCommonImage(String dir) {
		File file = new File(getSaveDirectory(dir));
		if (IoUtils.getFileDirectorySize(file) > MAX_DIR_SIZE) {
			IoUtils.deleteEarliestFile(file);
		}
	}

	public void commonSaveBitmap(String url, String dir, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(getImagePathCommon(url, dir));
			// PNG ignores the quality argument, so the bitmap is written losslessly whatever the
			// 100 says.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void commonSaveBitmap(String url, String dir, byte[] data) {
		// Writes the downloaded bytes as they are, without decoding or re-encoding them.
		writeBytes(new File(getImagePathCommon(url, dir)), data);
	}

	/**
	 * Returns the target file even if the write failed, because writeBytes only logs errors.
	 */
	public File saveGifBitmap(String url, String dir, byte[] data) {
		File file = new File(getImagePathCommon(url, dir));
		writeBytes(file, data);
		return file;
	}

	public boolean saveDownloadFile(File src, File dest) {
		try {
			FileInputStream in = new FileInputStream(src);
			// AgoFileUtils.saveFile does the copy and its result is returned. An IOException while
			// opening or closing src also gives false.
			boolean ok = AgoFileUtils.saveFile(in, dest);
			in.close();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public Bitmap getBitmapFromSd(String path) {
		// Returns null if the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}

	/** 以RGB_565读取，占用内存减半 */
	public Bitmap getBitmapFromSd2(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Transparency is dropped in RGB_565, so images that need alpha should use
		// getBitmapFromSd.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, options);
	}

	/* ---------------- 文件读写 ---------------- */

	private static void writeBytes(File file, byte[] data) {
		try {
			// Replaces any existing file. An IOException is only logged, so callers cannot tell
			// that a write failed.
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void writeText(File file, String text) {
		try {
			// The UTF-8 encoding here must match the decoding in readText.
			writeBytes(file, text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 文件不存在时返回null */
	private static String readText(File file) {
		// Directories and missing paths both return null.
		if (!file.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			// The buffer is sized from the file's length at open time. The loop stops when the
			// buffer is full or read returns -1 or 0, and only the bytes actually read are
			// decoded.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			in.close();
			return new String(data, 0, off, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
