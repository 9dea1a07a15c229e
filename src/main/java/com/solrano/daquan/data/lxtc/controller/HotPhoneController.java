/*
 * Fetches hot phone lists, the parent and child levels of the "more" filter tree, and search
 * results through one HotPhoneModel built from the Context. Each network fetch is an async task
 * under a time-based id, and this class has no cancel method for them. getLocalHotData and the
 * overloads of getMoreParentList and getMoreChildList skip the task machinery. They read the
 * model's local cache directly on the caller's thread and return the result.
 */
package com.solrano.daquan.data.lxtc.controller;

import android.content.Context;

import com.solrano.daquan.data.lxtc.jsonbean.HotPhonePageBean;
import com.solrano.daquan.data.lxtc.jsonbean.SerchPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.SerchResultPageBean;
import com.solrano.daquan.data.lxtc.model.HotPhoneModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;

import java.io.IOException;

/**
 * 热门机型对象
 */
public class HotPhoneController extends BaseController {

	/** 加载热门信息列表操作 */
	private static final int HOT_INFO_LIST = 1;
	/** 先获取父及 */
	private static final int PARENT_A_A = 2;
	/** 调用子及 */
	private static final int CHILD_A_A = 3;
	private HotPhoneModel hotPhoneModel;

	public HotPhoneController(Context context) {
		hotPhoneModel = new HotPhoneModel(context);
	}

	/**
	 * 加载热门机型信息列表
	 * 
	 * @param viewUpdateCallback
	 *            ： 回调方法
	 */
	public void getHotDateView(
			UpdateViewAsyncCallback<HotPhonePageBean> viewUpdateCallback) {
		// Time-based id: a time of 1700000000000 ms casts to -807049216, so ids can be negative
		// and can collide within one millisecond.
		doAsyncTask((int) System.currentTimeMillis(), viewUpdateCallback,
				new DoAsyncTaskCallback<Void, HotPhonePageBean>() {
					@Override
					public HotPhonePageBean doAsyncTask(Void... params)
							throws IException, OutOfMemoryError, IOException {
						return hotPhoneModel.getHotPhoneList();
					}
				}, new Void[] {});
	}

	/**
	 * 加载本地缓存中热门机型信息列表
	 */
	public HotPhonePageBean getLocalHotData() {
		// Synchronous: runs the cache read on the calling thread and returns its result directly.
		return hotPhoneModel.getHotPhoneListNoNet();
	}

	/**
	 * 请求更多中的父级数据
	 * 
	 * @param viewUpdateCallback
	 *            回调方法
	 */
	public void getMoreParentList(
			UpdateViewAsyncCallback<SerchPageBean> viewUpdateCallback) {
		doAsyncTask((int) System.currentTimeMillis(), viewUpdateCallback,
				new DoAsyncTaskCallback<Void, SerchPageBean>() {

					@Override
					public SerchPageBean doAsyncTask(Void... params)
							throws IException, OutOfMemoryError, IOException {
						return hotPhoneModel.getMoreParentList();
					}
				}, new Void[] {});
	}

	/**
	 * 从本地缓存中获取更多父级数据
	 */
	public SerchPageBean getMoreParentList() {
		// Shares its name with the async overload; this no-argument form is the synchronous cache
		// read.
		return hotPhoneModel.getMoreParentNoNet();
	}

	/**
	 * 请求更多子级数据
	 * 
	 * @param viewUpdateCallback
	 * @param args
	 */
	public void getMoreChildList(
			UpdateViewAsyncCallback<SerchPageBean> viewUpdateCallback,
			String[] args) {
		doAsyncTask((int) System.currentTimeMillis(), viewUpdateCallback,
				new DoAsyncTaskCallback<String, SerchPageBean>() {

					@Override
					public SerchPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// Only params[0] is read; it plays the role of the pmid that the
						// synchronous overload below takes directly.
						return hotPhoneModel.getMoreChildList(params[0]);
					}
				}, args);
	}

	/**
	 * 从本地缓存中获取子及
	 */
	public SerchPageBean getMoreChildList(String pmid) {
		// Synchronous counterpart of the async overload: it reads the cache for this pmid on the
		// calling thread.
		return hotPhoneModel.getMorechildNoNet(pmid);
	}

	/**
	 * 获取搜索的结果
	 * 
	 * @param viewUpdateCallback
	 *            回调
	 * @param args
	 *            搜索参数
	 */
	public void getSerchResultList(
			UpdateViewAsyncCallback<SerchResultPageBean> viewUpdateCallback,
			String[] args) {
		doAsyncTask((int) System.currentTimeMillis(), viewUpdateCallback,
				new DoAsyncTaskCallback<String, SerchResultPageBean>() {

					@Override
					public SerchResultPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						// The full args array reaches the model, so the search fields must be in
						// the order HotPhoneModel.getSerchResultList reads them.
						return hotPhoneModel.getSerchResultList(params);
					}
				}, args);
	}

}
