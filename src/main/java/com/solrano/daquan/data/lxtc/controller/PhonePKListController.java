/*
 * Supplies the PK phone list, either synchronously from the SD-card cache or asynchronously from
 * the network, through one PhonePKListModel built from the Context. The network load runs under
 * LOAD_INFO_LIST, the id that cancleGetPhonePKListDateView cancels.
 */
package com.solrano.daquan.data.lxtc.controller;

import android.content.Context;

import com.solrano.daquan.data.lxtc.jsonbean.PKPhoneListJsonBean;
import com.solrano.daquan.data.lxtc.model.PhonePKListModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;

/**
 * 获取PK管理Controller层
 */
public class PhonePKListController extends BaseController {

	/** 用于加载信息列表 */
	private static final int LOAD_INFO_LIST = 1;
	private PhonePKListModel phonePKListModel;

	public PhonePKListController(Context context) {
		phonePKListModel = new PhonePKListModel(context);
	}

	/**
	 * 从本地SD卡中获取PK列表信息缓存
	 */
	public PKPhoneListJsonBean getPhonePKListDateViewNoNet() {
		// Runs on the calling thread and returns the model's cached result directly.
		return phonePKListModel.getPhongePKListFromSD();
	}

	/**
	 * 根据网络获取PK列表数据
	 * 
	 * @param viewUpdateCallback
	 *            :更新回调
	 */
	public void getPhonePKListDateViewByNet(
			UpdateViewAsyncCallback<PKPhoneListJsonBean> viewUpdateCallback) {
		// Scheduling failures are printed and swallowed; this catch does not notify the callback.
		try {
			doAsyncTask(LOAD_INFO_LIST, viewUpdateCallback,
					new DoAsyncTaskCallback<Void, PKPhoneListJsonBean>() {
						@Override
						public PKPhoneListJsonBean doAsyncTask(Void... params)
								throws IException {
							return phonePKListModel.getPhongePKListView();

						}
					}, new Void[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void cancleGetPhonePKListDateView() {
		cancel(LOAD_INFO_LIST);
	}

}
