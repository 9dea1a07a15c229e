/*
 * Uploads collected error data in the background. Each call starts a task whose callback asks
 * HomeModel, built from the Context, for the upload result.
 */
package com.solrano.daquan.data.lxtc.controller;

import android.content.Context;

import com.solrano.daquan.data.lxtc.model.HomeModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.frame.reporterror.ErrorBean;
import com.solrano.lexunframemessageback.bean.BaseJsonBean;

public class HomeController extends BaseController {
	private HomeModel homeModel;
	
	public HomeController(Context context) {
		homeModel = new HomeModel(context);
	}
	/**
	 * Keeps the previous task id between calls and starts at 0.
	 */
	private  int taskId;
	public void uploadErrorData(UpdateViewAsyncCallback<BaseJsonBean> errorUpdateCallback){
		 // Subtracts the previous id from the truncated current time. A first call at 1000 ms
		 // gives 1000; a second at 1500 ms gives 500. The int subtraction wraps on overflow.
		 taskId=(int) System.currentTimeMillis()-taskId;
		doAsyncTask(taskId, errorUpdateCallback, new BaseController.DoAsyncTaskCallback<ErrorBean, BaseJsonBean>() {

			@Override
			public BaseJsonBean doAsyncTask(ErrorBean... params) throws OutOfMemoryError{
				BaseJsonBean baseJsonBean=null;
				// Any exception from the upload is printed and swallowed, and the task then
				// returns null.
				try {
					baseJsonBean=homeModel.doUploadErrorData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return baseJsonBean;
			}

		}, new ErrorBean[0]);
	}

}
