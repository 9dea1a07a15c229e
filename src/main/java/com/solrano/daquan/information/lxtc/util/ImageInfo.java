/*
 * Describes one image request: a URL, an optional key, cache and SD-card flags, a maximum pixel
 * size and a slot for the decoded Bitmap. Identity goes by URL alone, since equals and hashCode
 * use only url. Two infos with the same URL but different keys or flags are therefore equal and
 * collide in hash-based collections.
 */
package com.solrano.daquan.information.lxtc.util;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图片信息，包括图片URL，图片存储的key，以及下载图片的一些参数 <br>
 * 如果不设置最大值的话，最大值为Integer的最大值
 */

public class ImageInfo implements Serializable {
	
	private static final long serialVersionUID = -8917568911920130151L;
	private String url;
	private String key;
	private boolean useCache; // 是否使用缓存
	private boolean save2SD; // 是否保存进SD卡
	private int maxSizeInPixel; // 图片的最大尺寸，单位为像素
	private Bitmap bm;

	public ImageInfo(String url) {
		// The shorter constructors default useCache and save2SD to true and the size limit to
		// Integer.MAX_VALUE.
		this(url, true, true, Integer.MAX_VALUE);
	}

	public ImageInfo(String url, int maxSizeInPixel) {
		this(url, true, true, maxSizeInPixel);
	}

	public ImageInfo(String url, boolean useCache, boolean save2SD,
			int maxSizeInPixel) {
		if (url == null) {
			// A null URL is stored as an empty string, so hashCode and equals never dereference
			// null.
			this.url = "";
		} else {
			this.url = url;
		}
		this.useCache = useCache;
		this.save2SD = save2SD;
		this.maxSizeInPixel = maxSizeInPixel;
	}

	public ImageInfo(String key, String url) {
		// The key is stored as given and may be null; the constructors without a key leave it
		// null.
		this(key, url, true, true, Integer.MAX_VALUE);
	}

	public ImageInfo(String key, String url, int maxSizeInPixel) {
		this(key, url, true, true, maxSizeInPixel);
	}

	public ImageInfo(String key, String url, boolean useCache, boolean save2SD,
			int maxSizeInPixel) {
		if (url == null) {
			this.url = "";
		} else {
			this.url = url;
		}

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

	public boolean useCache() {
		return useCache;
	}

	public boolean save2SD() {
		return save2SD;
	}

	public int getMaxSize() {
		return maxSizeInPixel;
	}

	/**
	 * 设置Bitmap
	 * @param bm Bitmap对象
	 */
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
	public boolean equals(Object o) {
		if(o instanceof ImageInfo){
			ImageInfo ii = (ImageInfo)o;
			return url.equals(ii.getUrl());
		}
		// For a non-ImageInfo argument this falls back to identity comparison, which is false here
		// because o cannot be this object.
		return super.equals(o);
	}
}
