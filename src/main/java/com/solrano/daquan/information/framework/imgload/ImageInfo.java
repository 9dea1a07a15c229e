/*
 * Holds the parameters for loading one image and carries the resulting bitmap. They are a URL, an
 * optional key, whether to use the memory cache, whether to save to the SD card, and a size limit.
 * Equality and hashing use only the URL, so two infos for one URL match even when their keys,
 * flags or bitmaps differ.
 */
package com.solrano.daquan.information.framework.imgload;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 功能描述：辅助显示一张图片的一系列参数的类
 * 
 */
public class ImageInfo implements Serializable{
	private static final long serialVersionUID = -8917568911920130151L;
	private Bitmap bm;// 对应的bitmap
	private String url;// 网络图片的url
	private String key;// 适用于非http://的特殊图片标识
	private boolean useCache;// 是否使用缓存
	private boolean save2SD;// 是否保存到SD卡
	private int maxSizeInPixel;// 最大的像素点数（即wxh） 用于图片的压缩

	/**
	 * Defaults are memory cache on, save to SD card on, and Integer.MAX_VALUE as the limit, which
	 * makes it no limit in practice.
	 */
	public ImageInfo(String url) {
		this(url, true, true, Integer.MAX_VALUE);
	}

	public ImageInfo(String url, int maxSizeInPixel) {
		this(url, true, true, maxSizeInPixel);
	}

	public ImageInfo(String url, boolean useCache, boolean save2SD,
			int maxSizeInPixel) {
		// A null URL becomes the empty string, so hashCode and equals never dereference null.
		if (url == null)
			this.url = "";
		else
			this.url = url;
		this.useCache = useCache;
		this.save2SD = save2SD;
		this.maxSizeInPixel = maxSizeInPixel;
	}
	public ImageInfo(String key,String url) {
		this(key,url, true, true, Integer.MAX_VALUE);
	}

	public ImageInfo(String key,String url, int maxSizeInPixel) {
		this(key,url, true, true, maxSizeInPixel);
	}

	public ImageInfo(String key,String url, boolean useCache, boolean save2SD,
			int maxSizeInPixel) {
		// The key is stored as given and may be null. Only the URL is normalized.
		if (url == null)
			this.url = "";
		else
			this.url = url;
		this.key = key;
		this.useCache = useCache;
		this.save2SD = save2SD;
		this.maxSizeInPixel = maxSizeInPixel;
	}

	public String getKey() {
		return key;
	}
	public String getUrl() {
		return url;
	}

	// 是否使用内存缓存
	public boolean useCache() {
		return useCache;
	}

	// 是否保存到sd卡
	public boolean save2SD() {
		return save2SD;
	}

	// 获取最大的像素点数
	public int getMaxSize() {
		return maxSizeInPixel;
	}

	public void setBitmap(Bitmap bm) {
		this.bm = bm;
	}

	public Bitmap getBitmap() {
		return bm;
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ImageInfo) {
			ImageInfo info = (ImageInfo) obj;
			return url.equals(info.getUrl());
		} else
			return super.equals(obj);
	}
}
