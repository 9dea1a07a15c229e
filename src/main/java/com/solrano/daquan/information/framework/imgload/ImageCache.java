/*
 * Looks up bitmaps by URL in three tiers: a memory map of soft references, then a file on external
 * storage, then a network download. The single instance is created lazily by getInstance. Bitmaps
 * the collector reclaims have their references placed on a ReferenceQueue, and cleanCache drains
 * that queue to drop the matching map entries. Disk files are named by the URL's hashCode under a
 * static directory that is set only when external storage is mounted.
 */
package com.solrano.daquan.information.framework.imgload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Hashtable;

public class ImageCache {
	/**
	 * 功能描述：缓存功能类
	 * 
	 */
	private class ImageSoftRef extends SoftReference<Bitmap> {
		/**
		 * Keeps the map key so cleanCache can remove this entry once its bitmap has been
		 * collected.
		 */
		private String _key = null;

		public ImageSoftRef(Bitmap bmp, ReferenceQueue<Bitmap> q, String $key) {
			super(bmp, q);
			this._key = $key;
		}
	}

	private static final String TAG = "ImageCache";

	private static ImageCache cache = null;
	private static File fileDir;
	/**
	 * Maps each URL to a soft reference. An entry can outlive its bitmap until cleanCache runs.
	 */
	private Hashtable<String, ImageSoftRef> hashRefs;
	private ReferenceQueue<Bitmap> queue;

	private ImageCache() {
		// 数据结构
		this.hashRefs = new Hashtable<String, ImageSoftRef>();
		this.queue = new ReferenceQueue<Bitmap>();

		// 缓存的文件夹
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			fileDir = new File(Environment.getExternalStorageDirectory(),
					"/SolraNoDQ/Cache/Image//cache");
		}
		if (fileDir != null && !fileDir.exists()) {
			fileDir.mkdirs();
		}
	}

	public static ImageCache getInstance() {
		// Created on the first call and reused after that.
		if (cache == null)
			cache = new ImageCache();
		return cache;
	}

	// 将图片加入到缓存中
	public void addCacheBitmap(Bitmap bmp, String key) {
		// Stale entries are purged before each insert, so the map does not fill with cleared
		// references.
		cleanCache();// 清除垃圾引用
		ImageSoftRef softRef = new ImageSoftRef(bmp, queue, key);
		hashRefs.put(key, softRef);
	}

	/**
	 * 描述：根据url获取一张图片 业务：先从hash缓存中找，没有的话先从SD卡中拿，SD卡中也没有的话才去下载
	 * 
	 * @param url
	 *            图片在服务端的地址url
	 * @param localPlay
	 *            是否只获取本地磁盘中的图片 true 只获取本地磁盘中的图片 false 未获取到的时候再去下载
	 * @return Bitmap
	 */
	public Bitmap getBitmap(String url, boolean localPlay) {
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		Bitmap bmp = null;
		// The file name is the decimal url.hashCode(), so two URLs with equal hash codes share one
		// file. When fileDir is null, the name resolves as a relative path.
		File file = new File(fileDir, String.valueOf(url.hashCode()));
		try {
			// 先从缓存中查找
			if (hashRefs.containsKey(url)) {
				ImageSoftRef softRef = (ImageSoftRef) hashRefs.get(url);
				bmp = (Bitmap) softRef.get();
			}
			// 如果不在缓存中，直接从sd卡中读取,然后再放入到缓存中
			else if (file.exists()) {
				bmp = BitmapFactory.decodeFile(file.getPath());
			}
			// 如果没有获取到图片则直接去下载
			if (bmp == null && !localPlay) {
				InputStream is = new BufferedInputStream(new URL(url)
						.openStream());
				// 下载后保存到sd卡，再从文件解码
				if (fileDir != null) {// 如果可以从sd卡读取数据则保存到本地sd卡中，否则不保存，直接存放到缓存中
					BufferedOutputStream fos = new BufferedOutputStream(
							new FileOutputStream(file));
					byte[] buf = new byte[512];
					while (true) {
						int len = is.read(buf, 0, buf.length);
						if (len == -1)
							break;
						fos.write(buf, 0, len);
					}
					fos.close();
					bmp = BitmapFactory.decodeFile(file.getPath());
				} else {
					bmp = HttpBitmap.getHttpBitmap(url, 800);
				}
				is.close();
			}
		} catch (Exception e) {
			// Any failure is only printed, and the method returns the bitmap obtained so far,
			// usually null.
			e.printStackTrace();
		}

		// Hits from disk and from the network are both put into the memory map under the URL.
		if (bmp != null)
			addCacheBitmap(bmp, url);
		return bmp;
	}

	/**
	 * 描述：根据url获取一张图片 业务：先从hash缓存中找，没有的话从SD卡中拿，SD卡中的文件解码失败时才去下载；
	 * 获取后清空内存缓存
	 * 
	 * @param url
	 *            图片在服务端的地址url
	 * @return Bitmap
	 */
	public Bitmap getBitmap(String url) {
		// Checks memory and disk only, and downloads only when decoding the disk file throws.
		// Every call ends by emptying the whole memory map.
		Bitmap bmp = null;
		File file = new File(fileDir, String.valueOf(url.hashCode()));
		// 先从缓存中查找
		if (hashRefs.containsKey(url)) {
			ImageSoftRef softRef = (ImageSoftRef) hashRefs.get(url);
			bmp = (Bitmap) softRef.get();
		}
		// 如果不在缓存中，直接从sd卡中读取
		else if (file.exists()) {
			try {
				bmp = BitmapFactory.decodeFile(file.getPath());
			} catch (Exception e) {
				bmp = getBitmap(url, false);
				e.printStackTrace();
			}
		}
		// Removes every memory entry, including other URLs' entries and the one just added by a
		// fallback download.
		clearCache();
		return bmp;
	}

	// 清除已经被GC的soft refrence对象
	private void cleanCache() {
		ImageSoftRef softRef = null;
		// poll does not block, and it returns only references whose bitmaps have already been
		// collected.
		while ((softRef = (ImageSoftRef) queue.poll()) != null) {
			hashRefs.remove(softRef._key);
		}
	}

	// 手动清除cache的测试是否可以回收
	public void clearCache() {
		cleanCache();
		hashRefs.clear();

		// Requests collection and finalization so the released bitmaps can be reclaimed; the JVM
		// may ignore the request.
		System.gc();
		System.runFinalization();
	}
}
