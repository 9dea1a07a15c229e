/*
 * Schedules background loads of brand and model parameter data for the phone chooser. Each load
 * goes through the base controller's doAsyncTask with an anonymous callback that forwards to one
 * ChooseBrandPhoneModel, built from the Context at construction. getChooseBrandPhoneView runs
 * under the fixed id LOAD_CHOOSE_BRAND. getEqualPKResultList uses a time-based id, so
 * cancleGetChooseBrandPhoneeView cannot reach it.
 */
package com.solrano.daquan.data.lxtc.controller;

import android.content.Context;
import android.util.Log;

import com.solrano.daquan.data.lxtc.jsonbean.ChooseBrandPhoneJsonBean;
import com.solrano.daquan.data.lxtc.model.ChooseBrandPhoneModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;

import java.io.IOException;

public class ChooseBrandPhoneController extends BaseController{
	
	/** 加载选择品牌手机参数配置信息线程操作id */
	private static final int LOAD_CHOOSE_BRAND = 1;
	/** 加载选择品牌手机参数配置信息线程操作id */
	private static final int LOAD_CHOOSE_BRAND_TONG_PK = 2;
	
	private ChooseBrandPhoneModel chooseBrandPhoneModel;
	
	public ChooseBrandPhoneController(Context context) {
		chooseBrandPhoneModel = new ChooseBrandPhoneModel(context);
	}

	/**
	 * 加载选择手机信息参数列表
	 * @param viewUpdateCallback :回调方法
	 * @param args: args[0]:品牌id,args[1]:机型id
	 */
	public void getChooseBrandPhoneView(UpdateViewAsyncCallback<ChooseBrandPhoneJsonBean> viewUpdateCallback, String[] args) {
		// Anything thrown while scheduling is printed and swallowed; this catch does not notify
		// the callback.
		try {
			// The task id is LOAD_CHOOSE_BRAND, so cancleGetChooseBrandPhoneeView can cancel it.
			doAsyncTask(LOAD_CHOOSE_BRAND, viewUpdateCallback,
					new DoAsyncTaskCallback<String, ChooseBrandPhoneJsonBean>() {
						@Override
						public ChooseBrandPhoneJsonBean doAsyncTask(String... params)
								throws IException {
							// Reads params[0] and params[1], so fewer than two entries throws
							// ArrayIndexOutOfBoundsException inside the task.
							return chooseBrandPhoneModel.getChooseBrandPhoneView(params[0], params[1]);
						}
					}, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void getEqualPKResultList(UpdateViewAsyncCallback<ChooseBrandPhoneJsonBean> viewUpdateCallback, String[] args) {
		// The id is the low 32 bits of the current time in milliseconds, so it can be negative,
		// and two calls in the same millisecond get the same id.
		doAsyncTask((int) System.currentTimeMillis(), viewUpdateCallback,
				new DoAsyncTaskCallback<String, ChooseBrandPhoneJsonBean>() {

					@Override
					public ChooseBrandPhoneJsonBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						Log.v("LX", "进入Task=============getEqualPKResultList");
						//直接传入整个参数数组
						return chooseBrandPhoneModel.getChooseBrandEqualPKView(params);
					}
				}, args);
	};
	
	/**
	 * 取消加载选择手机信息参数列表操作
	 */
	public void cancleGetChooseBrandPhoneeView() {
		cancel(LOAD_CHOOSE_BRAND);
	}
}
