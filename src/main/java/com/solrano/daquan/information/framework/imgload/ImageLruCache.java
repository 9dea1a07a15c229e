/*
 * Provides a process-wide bitmap memory cache measured in kilobytes, plus a helper that decodes
 * image files downscaled by powers of two. The singleton is created lazily, and the static get and
 * delete go through getInstance, so they work before anything else has created it.
 */
package com.solrano.daquan.information.framework.imgload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 图片内存缓存，容量为可用内存的1/8
 */
public class ImageLruCache {

	private static ImageLruCache instance;
	private final LruCache<String, Bitmap> memoryCache;

	private ImageLruCache() {
		// maxMemory is in bytes, so /1024 gives KB and /8 the budget; for example a 64 MB limit
		// gives 8192 KB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Measured in KB to match the capacity; a bitmap under 1 KB counts as 0.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	public static synchronized ImageLruCache getInstance() {
		if (instance == null) {
			instance = new ImageLruCache();
		}
		return instance;
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	public static Bitmap getBitmapFromMemoryCache(String key) {
		return getInstance().memoryCache.get(key);
	}

	public static void deleteBitmapFromMemoryCache(String key) {
		getInstance().memoryCache.remove(key);
	}

	/**
	 * 按reqSize(最长边的像素)缩小读取图片文件
	 */
	public Bitmap decodeSampledBitmapFromResource(String path, int reqSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while the longer side at the next sample size would still reach reqSize: for
		// 4000 px and reqSize 1000, 4000/2 and 4000/4 pass, 4000/8=500 stops, so sampleSize is 4
		// and the result is 1000 px.
		while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= reqSize) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
