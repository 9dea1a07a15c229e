/*
 * Loads hot-item images, hot lists and single ad details through one HotNewDownModel built from
 * the Context, each as a base-controller async task. Image loads run under HOT_NEW_IMAGE_LIST and
 * list loads under HOT_NEW_DATA_LIST, and the two cancel methods target these ids. Detail loads
 * use a time-based id that no cancel method here covers.
 */
package com.solrano.daquan.data.lxtc.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrano.daquan.data.lxtc.bean.AdinfoBean;
import com.solrano.daquan.data.lxtc.bean.AppListInfo;
import com.solrano.daquan.data.lxtc.model.HotNewDownModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;

import java.io.IOException;

/**
 * 热门类主题下载展现缓存层
 * 
 */
public class HotNewDownController extends BaseController{

	/** 加载热门图片 */
	private static final int HOT_NEW_IMAGE_LIST = 1;
	/** 加载热门数据信息 */
	private static final int HOT_NEW_DATA_LIST = 2;
	
	/** hotNewDownModel对象 */
	private HotNewDownModel hotNewDownModel;

	/**
	 * 构造器
	 */
	public HotNewDownController(Context context) {
		hotNewDownModel = new HotNewDownModel(context);
	}
	
	/**
	 * 加载热门类Bitmap
	 * @param viewUpdateCallback: 回调对象
	 */
	public void getHotNewBitmap(
			final UpdateViewAsyncCallback<Bitmap> viewUpdateCallback,
			final String imageUrl) {
		// Scheduling failures are printed and swallowed without touching the callback.
		try {
			doAsyncTask(HOT_NEW_IMAGE_LIST, viewUpdateCallback,
					new DoAsyncTaskCallback<Void, Bitmap>() {
						@Override
						public Bitmap doAsyncTask(Void... params)
								throws IException, OutOfMemoryError, IOException {
							// imageUrl comes from the enclosing method's final parameter, not from
							// params, which is an empty Void array.
							return hotNewDownModel
									.getHotNewDownBitmap(imageUrl);
						}
					}, new Void[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载热门类数据，包括热门下载和热门新闻
	 * @param viewUpdateCallback: 回调对象 
	 */
	public void getHotNewData(final UpdateViewAsyncCallback<AppListInfo> viewUpdateCallback, final int order) {
		doAsyncTask(HOT_NEW_DATA_LIST, viewUpdateCallback,
				new DoAsyncTaskCallback<Void, AppListInfo>() {
					@Override
					public AppListInfo doAsyncTask(Void... params)
							throws IException, OutOfMemoryError, IOException {
						// order is captured from the method argument; nothing is passed through
						// params.
						return hotNewDownModel.getHotNewDownDateInfo(order);
					}
				}, new Void[] {});
	}

	/**
	 * 加载热门详细数据，包括热门下载和热门新闻
	 * @param callback: 回调对象
	 * @param detailId: 详情页编号
	 */
	public void getHotNewDataDeail(final UpdateViewAsyncCallback<AdinfoBean> callback, String detailId) {
		// The (int) cast of the time keeps the low 32 bits, so the id may be negative and repeats
		// within one millisecond.
		doAsyncTask((int) System.currentTimeMillis(), callback,
				new DoAsyncTaskCallback<String, AdinfoBean>() {
					@Override
					public AdinfoBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return hotNewDownModel.getHotNewDownDataDeail(params[0]);
					}
				}, new String[] { detailId });
	}
	
	/**
	 * 取消图片加载缓存
	 */
	public void cancleGetHotNewBitmap(){
		cancel(HOT_NEW_IMAGE_LIST);
	}
	
	/**
	 * 取消热门下载和新闻数据信息加载请求
	 */
	public void cancleGetHotNewDate(){
		cancel(HOT_NEW_DATA_LIST);
	}
}
