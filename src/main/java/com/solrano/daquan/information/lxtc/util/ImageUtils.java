/*
 * Builds Universal Image Loader display options that all cache in memory and on disk. They differ
 * only in their placeholder images or in using a rounded-corner displayer.
 */
package com.solrano.daquan.information.lxtc.util;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageUtils {
	
	/**
	 * The three ints are drawable resource ids, shown for an empty URI, for a failed load and
	 * while loading.
	 */
	public static DisplayImageOptions getDisplayOptions(int emptyUri,int fail,int loading){
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(emptyUri)
		.showImageOnFail(fail)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageOnLoading(loading)
		.build();
		
		return displayImageOptions;
	}
	
	public static DisplayImageOptions getDisplayOptions(int loading){
		// Only the loading image is given; the empty-URI and failure ids are passed as 0.
		return getDisplayOptions(0, 0, loading);
	}
	
	public static DisplayImageOptions getDisplayOptions(Drawable emptyUri,Drawable fail,Drawable loading){
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(emptyUri)
		.showImageOnFail(fail)
		.showImageOnLoading(loading)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		return displayImageOptions;
	}
	
	public static DisplayImageOptions getDisplayOptions(Drawable loading){
		// Only the loading drawable is given; the empty-URI and failure drawables are passed as
		// null.
		return getDisplayOptions(null, null, loading);
	}
	
	/**
	 * 获取圆角options
	 */
	public static DisplayImageOptions getRoundedBitmapOptions(int pix) {
		// pix is the corner radius in pixels passed to RoundedBitmapDisplayer; these options set
		// no placeholder images.
		DisplayImageOptions roundDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(pix)).build();
		return roundDisplayImageOptions;
	}
}
