/*
 * Loads the phone PK list as JSON through RemotePhonePKListDao when the device has internet,
 * parses it with Gson, and saves it on a background thread under a fixed key. Having no connection
 * and receiving an empty response both surface as a ServerException with the empty-data message,
 * so callers can switch to getPhongePKListFromSD, which reads that key back after starting a
 * thread that prunes old cache files.
 */
package com.solrano.daquan.data.lxtc.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrano.daquan.data.lxtc.dao.remote.RemotePhonePKListDao;
import com.solrano.daquan.data.lxtc.jsonbean.PKPhoneListJsonBean;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.lxtc.util.CacheUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

public class PhonePKListModel extends BaseModel {

	private CacheUtils cacheUtils;

	public PhonePKListModel(Context context) {
		// Stored for the connectivity check in getPhongePKListView.
		this.context = context;
		cacheUtils = new CacheUtils(FileUtils.getObjectSDPath());
	}

	/**
	 * 加载信息
	 * 
	 * @throws NetworkException
	 * @throws ServerException
	 * @throws TimeoutException
	 */
	public PKPhoneListJsonBean getPhongePKListView() throws TimeoutException,
			ServerException, NetworkException {

		String response = null;
		// Without internet no request is sent and response stays null, so the check below throws.
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult hr = new RemotePhonePKListDao().getLoadInfoViewList();
			response = preParseHttpResult(hr);
		}

		if (TextUtils.isEmpty(response)) {
			// The message text comes from the application's string resources; the first argument
			// is empty.
			throw new ServerException("", DaquanApplication.getApp().getString(
					R.string.comm_load_data_empty));
		}

		// Final so the background runnable can capture it; it may be null when parsing fails, and
		// that value is still handed to the save thread.
		final PKPhoneListJsonBean jsonBean = getPageBean(response);

		// 保存数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				cacheUtils.writeObjectToFile(jsonBean, "PKList");
			}
		}).start();

		return jsonBean;
	}

	/**
	 * get本地SD卡上面数据
	 */
	public PKPhoneListJsonBean getPhongePKListFromSD() {
		// Pruning runs on its own thread concurrently with the read below.
		new Thread(new Runnable() {
			@Override
			public void run() {
				cacheUtils.doDeleteEarlyFile();
			}
		}).start();

		PKPhoneListJsonBean hotBean = cacheUtils.readObjectFromFile(
				PKPhoneListJsonBean.class, "PKList");
		return hotBean;
	}

	// 解析PK列表的bean
	PKPhoneListJsonBean getPageBean(String jsonString) {
		// Parse errors are printed and give null.
		PKPhoneListJsonBean bean = null;

		try {
			bean = new Gson().fromJson(jsonString, PKPhoneListJsonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}
}
