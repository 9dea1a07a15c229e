/*
 * Fetches the side-by-side comparison of two phones through the base controller's task mechanism.
 * The constructor builds one model from the Context. getPhonesPKDateView submits a task under the
 * fixed id LOAD_PHONES_PK, and that task asks the model for the comparison of the first two ids.
 * cancleGetPhonesPKDateView cancels by the same id, so the two methods must keep sharing it.
 */
package com.solrano.daquan.data.lxtc.controller;

import android.content.Context;

import com.solrano.daquan.data.lxtc.jsonbean.PhonesPKInfoJsonBean;
import com.solrano.daquan.data.lxtc.model.PhonesPKInfoModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;

public class PhonesPKInfoController extends BaseController {
	private static final int LOAD_PHONES_PK = 1;

	private PhonesPKInfoModel phonesPKInfoModel;

	public PhonesPKInfoController(Context context) {
		phonesPKInfoModel = new PhonesPKInfoModel(context);
	}

	/**
	 * 获取PK详情页信息
	 * 
	 * @param viewUpdateCallback
	 * @param pids
	 */
	public void getPhonesPKDateView(UpdateViewAsyncCallback<PhonesPKInfoJsonBean> viewUpdateCallback , String[] pids) {
		try {
			// Any exception thrown while submitting the task is caught and printed, so the caller
			// gets no error from this method itself.
			doAsyncTask(LOAD_PHONES_PK, viewUpdateCallback,new DoAsyncTaskCallback<String, PhonesPKInfoJsonBean>() {
				@Override
				public PhonesPKInfoJsonBean doAsyncTask(String... params) throws IException {				
					System.out.println("进入。。。。。。。。。。。。controller");
					// pids must hold at least two entries: the first two are the phone ids passed
					// to the model.
					return phonesPKInfoModel.getPhonesPKInfoView(params[0],params[1]);
				}
			},pids);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public PhonesPKInfoModel getPhonesPKInfoModel(){
		return phonesPKInfoModel;
	}
	
	
	
	public void cancleGetPhonesPKDateView() {
		cancel(LOAD_PHONES_PK);
	}
}
