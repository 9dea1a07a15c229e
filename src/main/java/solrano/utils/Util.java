/*
 * Static helpers for directory housekeeping, image downscaling, MD5 hashing, date formatting and
 * preferences, a few of them only forwarding to CUtils, Global and UrlUtil. The two cleanup
 * methods prune a directory by age or by count. The two thumbnail methods shrink an image either
 * while decoding it or after it is decoded.
 */
package solrano.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.solrano.download.manager.utils.CUtils;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * 公共工具方法
 */
public class Util {

	/** 删除目录下修改时间早于 now 前 hours 小时的文件 */
	public static void deletFiles(String dir, long now, int hours) {
		File[] files = dir == null ? null : new File(dir).listFiles();
		if (files == null)
			return;
		for (File f : files) {
			// hours * 3600000L is computed as a long, so large hour counts don't overflow int;
			// directories are skipped and failed deletes are ignored.
			if (f.isFile() && now - f.lastModified() > hours * 3600000L)
				f.delete();
		}
	}

	/** 目录下文件数超过 max 时删除最旧的 delCount 个 */
	public static void checkFileCount(String dir, int max, int delCount) {
		File[] files = dir == null ? null : new File(dir).listFiles();
		if (files == null || files.length <= max)
			return;
		// Times are read once before sorting, so the comparator compares fixed values; the object
		// sort is stable, so equal times keep their listing order.
		final long[] times = new long[files.length];
		Integer[] order = new Integer[files.length];
		for (int i = 0; i < files.length; i++) {
			times[i] = files[i].lastModified();
			order[i] = i;
		}
		Arrays.sort(order, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return Long.compare(times[a], times[b]);
			}
		});
		// Oldest files go first, and the count is fixed: with 105 files, max 100 and delCount 10,
		// ten are removed and 95 remain.
		for (int i = 0; i < delCount && i < files.length; i++)
			files[order[i]].delete();
	}

	public static int dip2px(Context context, float dpValue) {
		return CUtils.dip2px(context, dpValue);
	}

	public static int getMinWidth(Activity act) {
		return Global.getMinWidth(act);
	}

	public static boolean isResourceToLoad(String url) {
		return UrlUtil.isResourceToLoad(url);
	}

	/** 32位小写十六进制 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String dateFormatHM(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	public static void putBooleanToDefaultPreferences(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	/** 按目标宽高取样解码图片文件 */
	public static Bitmap getThumbnailBitmap(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// The first pass only reads the bounds. A 1600x1200 file with a 400x400 target gives
		// min(4, 3) = 3, and the smaller ratio keeps both sides at or above the target; max keeps
		// the value at 1 for smaller images.
		opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / width, opts.outHeight / height));
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 等比缩放到 width x height 以内 */
	public static Bitmap getThumbnailBitmap(Bitmap bitmap, float width, float height) {
		// The smaller ratio fits both sides in the box: 200x100 into 50x50 gives 0.25, so 50x25;
		// each side is kept at least one pixel.
		float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
