/*
 * Asks for software update information by handing a task to the base controller; the task passes
 * the channel value cd through to the model built in the constructor.
 */
package com.solrano.daquan.data.lxtc.controller;

import android.content.Context;

import com.solrano.daquan.data.lxtc.bean.UpVersionBean;
import com.solrano.daquan.data.lxtc.model.SettingModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;

import java.io.IOException;

public class SettingController extends BaseController {
	
	private SettingModel mModel;
	
	
	public SettingController(Context Context) {
		mModel = new SettingModel(Context);
	}
	
	public void getUpVersionData(UpdateViewAsyncCallback<UpVersionBean> viewUpdateCallback,String cd) {
		// The task id is the current time cast to int, so each call goes in under a different id,
		// and no method here cancels it.
		doAsyncTask((int)System.currentTimeMillis(), viewUpdateCallback, new DoAsyncTaskCallback<String, UpVersionBean>() {
			@Override
			public UpVersionBean doAsyncTask(String... params) throws IException, OutOfMemoryError, IOException {
				return mModel.getVerSionData(params[0]);
			}
			
		},cd);
	}
}
