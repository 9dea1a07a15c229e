/*
 * Application subclass that records itself in a static field during onCreate so static getters can
 * hand out the application and its context anywhere, and that keeps process-wide state: a download
 * flag, a shared LocalActivityManager and Universal Image Loader setup. initImageLoader configures
 * the global ImageLoader, while getImgCachePath and the option getters build their values on
 * demand.
 */
package com.solrano.sjgsparts;

import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class DaquanApplication extends Application {
	/**
	 * Null until onCreate runs; getAppContext and getApp throw a RuntimeException while it is
	 * null.
	 */
	protected static DaquanApplication myApplication;
	protected boolean isDownload;
	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * Static, so the value set through the instance setter is shared process-wide and read by the
	 * static getter.
	 */
	protected static LocalActivityManager activityManager;
	public static LocalActivityManager getActivityManager(){
		return activityManager;
	}

	public void setActivityManager(LocalActivityManager activityManager) {
		DaquanApplication.activityManager = activityManager;
	}

	/** 取系统上下文 */
	public static Context getAppContext() {
		if (myApplication == null) {
			throw new RuntimeException(
					"Please AndroidManifest. XML configuration MyApplication");
		}
		return myApplication.getApplicationContext();
	}

	/** 取应用实例 */
	public static Application getApp() {
		if (myApplication == null) {
			throw new RuntimeException(
					"Please AndroidManifest. XML configuration MyApplication");
		}
		return myApplication;
	}

	@Override
	public void onCreate() {
		// Assigned before anything else in onCreate so the static getters work from this point on.
		myApplication = this;
		super.onCreate();
		isDownload = false;

	}
	
	/**切换主题*/
	public void changeTheme(boolean day,int id){
		// Both branches pass id to setTheme unchanged, so the applied theme depends only on id.
		if(day){
			setTheme(id);
		}else{
			setTheme(id);
		}
	}

		
	/*************************** imgeloader缓存 ****************************/
	public static String imgCachePaht = "";
	
	
	/**
	 * The disk cache holds up to 100 MB (1024 * 1024 * 100 = 104,857,600 bytes) under
	 * solrano/sjgs/.cache. LIFO order loads the most recently requested image first. Any exception
	 * is only printed, so ImageLoader is left without this configuration.
	 */
	public static void initImageLoader(Context context) {		
		try{
			File cacheDir = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(),
					"solrano/sjgs/.cache");
			// If LruDiskCache cannot be created, the IOException is printed and null is passed to
			// diskCache.
			DiskCache diskcath = null;// 缓存类
			try {
				diskcath = new LruDiskCache(cacheDir, new Md5FileNameGenerator(),
						1024 * 1024 * 100);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context).threadPriority(3)
					.denyCacheImageMultipleSizesInMemory()// 设置缓存
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCache(diskcath) // 读取缓存
					.diskCacheSize(100 * 1024 * 1024) // 大小
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		}catch (Exception e) {
			   e.printStackTrace();
		}	
	}
	
	/*************************** imgeloader缓存 ****************************/
	
	/**
	 * 取缓存目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getImgCachePath(Context context) {
		try{
			// The path is computed once and kept in imgCachePaht; if creating it throws, the field
			// stays empty and the empty string is returned.
			if (TextUtils.isEmpty(imgCachePaht)) {
				File imgCacheDir = StorageUtils.getOwnCacheDirectory(context,
						"/SolraNoDQ/Cache/Image/");
				if (!imgCacheDir.exists())
					imgCacheDir.mkdirs();
	
				imgCachePaht = imgCacheDir.getAbsolutePath();
			}
		}catch (Exception e) {
			   e.printStackTrace();
		}
		return imgCachePaht;
	}
	
	public static DisplayImageOptions publiImgOptionsNoRound;
	public static DisplayImageOptions getPubliImgOptionsNoRound(){
		// Built on first request and reused; an empty URI and a failed load both show the same
		// drawable.
		if(publiImgOptionsNoRound==null){
			publiImgOptionsNoRound= new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.daquan_icon_main)
	        .showImageOnFail(R.drawable.daquan_icon_main).build();
		}
		return publiImgOptionsNoRound;
	}
	
	/**
	 * Unlike the getter above, a new options object is built on each call.
	 */
	public static DisplayImageOptions getDefaultImageOptions() {
		DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		return defaultDisplayImageOptions;
	}
}
