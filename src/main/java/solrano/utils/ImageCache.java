/*
 * Two-level bitmap cache with an optional file tier. The first level is an access-ordered
 * LinkedHashMap capped at the given capacity; overflow pushes the least recently used entry into a
 * static map of soft references shared by every instance. Lookups try the first level, then the
 * soft map, then, when file writing is enabled, a JPEG named key + ".jpg" under the external
 * storage path. A file hit is promoted into the first level.
 */
package solrano.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 两级缓存 如果觉得缓存没生效，把isWriteFile设置为true,即写入SdCard
 */
public class ImageCache {
	private int max_HardCache_Capacity;
	private static final int HARD_CACHE_CAPACITY = 10;
	/**
	 * Static, so entries evicted by one instance are visible to lookups in all instances, and
	 * clearCache on any instance empties it.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> mSoftBitmapCache = new HashMap<String, SoftReference<Bitmap>>(
			5);
	private boolean isWriteFile;
	private String savaFilePath = null;
	private String mDefaultPath = "/solrano/sjdq/tmp/";

	// 实现了一级缓存，一级溢出的时候，将要溢出的数据放到二级
	private final HashMap<String, Bitmap> mHardBitmapCache = new LinkedHashMap<String, Bitmap>(
			5, 0.75f, true) {

		private static final long serialVersionUID = -8271188121638623825L;
 
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			// Example with capacity 10: the eleventh distinct put moves the least recently
			// accessed entry into the soft map, and returning true removes it from this map.
			if (size() > max_HardCache_Capacity) {
				mSoftBitmapCache.put(eldest.getKey(),
						new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			}
			return false;
		}
	};

	public ImageCache() {
		this(HARD_CACHE_CAPACITY, false, "");
	}

	/**
	 * 
	 * @param capacity
	 *            一级缓存容量
	 * @param bln
	 *            是否写入SdCard
	 * @param formatPath
	 *            SdCard中的路径
	 */
	public ImageCache(int capacity, boolean bln, String formatPath) {
		max_HardCache_Capacity = capacity;
		isWriteFile = bln;
		// Without external storage, savaFilePath stays null and every file read and write is
		// skipped.
		if (FileUtils.isExCardExist()) {
			if (formatPath == null || "".equals(formatPath)) {
				savaFilePath = FileUtils.getExCardPath() + mDefaultPath;
			} else {
				savaFilePath = FileUtils.getExCardPath() + formatPath;
			}
		}
	}

	/**
	 * 将文件写入SdCard
	 * 
	 * @param key
	 * @param bitmap
	 *            bitmap不为null
	 * @return
	 */
	public boolean writeBitmapToSdCard(String key, Bitmap bitmap) {
		boolean isSucess = false;
		if (savaFilePath != null) {
			String fileImage = savaFilePath + key + ".jpg";
			// The .jpg name selects JPEG. The underlying bitmapToFile refuses to overwrite, so a
			// key already on disk returns false.
			isSucess = FileUtils.bitmapToFile(bitmap, fileImage);
		}
		return isSucess;
	}

	/**
	 * 从SdCard中读文件，必须是JPG格式
	 * 
	 * @param key
	 * @return null 表示SdCard中没有这个文件
	 */
	public Bitmap getBitmapFromSdCard(String key) {
		Bitmap bitmap = null;
		if (savaFilePath != null) {
			String fileImage = savaFilePath + key + ".jpg";
			bitmap = FileUtils.fileToBitmap(fileImage);
		}
		return bitmap;
	}

	/**
	 * 添加Bitmap到缓存
	 * 
	 * @param key
	 * @param bitmap
	 */
	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (bitmap != null) {

			mHardBitmapCache.put(key, bitmap);// 写入内存

			if (isWriteFile) {
				writeBitmapToSdCard(key, bitmap);// 写入SD卡
			}
		}
	}

	/**
	 * 从缓存中获取Bitmap
	 * 
	 * @param key
	 * @return
	 */
	public Bitmap getBitmapFromCache(String key) {
		// lrucache特性
        Bitmap bitmap =mHardBitmapCache .get(key);

		if (bitmap != null) {
			// 更新该值
			mHardBitmapCache.remove(key);
			mHardBitmapCache.put(key, bitmap);
			return bitmap;
		} else {
			// 二级缓存查询
			SoftReference<Bitmap> bitmapReference = mSoftBitmapCache.get(key);
			if (bitmapReference != null) {
				// A soft entry whose bitmap was reclaimed is removed. A live soft hit is returned
				// without moving back to the first level.
				bitmap = bitmapReference.get();
				if (bitmap != null) {
					return bitmap;
				} else {
					mSoftBitmapCache.remove(key);
				}
			}

			if (isWriteFile) {
				// 二级缓存不存在 查询SD卡
				bitmap = getBitmapFromSdCard(key);
				if (bitmap != null) {
					mHardBitmapCache.put(key, bitmap);// 由于SD卡中的数据应该比二级要新点
													  // 所以存放在一级中
					return bitmap;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * 清空所有缓存
	 */
	public void clearCache() {
		mHardBitmapCache.clear();
		mSoftBitmapCache.clear();
	}
}
