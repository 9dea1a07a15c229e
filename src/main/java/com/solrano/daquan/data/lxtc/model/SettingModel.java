/*
 * Asks the server for version-update information, sending the soft id, channel key and internal
 * version code from BaseGlobal along with the caller's isnotify flag, and parses the JSON reply
 * into an UpVersionBean with Gson.
 */
package com.solrano.daquan.data.lxtc.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.config.BaseGlobal;
import com.solrano.daquan.data.lxtc.bean.UpVersionBean;
import com.solrano.daquan.data.lxtc.dao.remote.SettingDao;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;

public class SettingModel extends BaseModel {

	/**
	 * Keeps the most recent successful parse between calls.
	 */
	private UpVersionBean data;
	private Context context;

	public SettingModel(Context context) {
		this.context = context;
	}

	/**
	 * 获取版本检查信息
	 * 
	 * @param isnotify
	 *            强制更新参数
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public UpVersionBean getVerSionData(String isnotify)
			throws TimeoutException, NetworkException {
		String cusSoftId = BaseGlobal.getSoftId(); // 软件id
		String cusRequestId = BaseGlobal.getChannelKey(); // 渠道id
		String cusVersionId = BaseGlobal.getmVersionCode(); // 内部版本
		HttpResult hr = new SettingDao().getUpdateInfo(isnotify,
				cusRequestId, cusSoftId, cusVersionId);
		// An empty preparsed response returns null at once.
		String response = preParseHttpResult(hr);
		if (!isEmpty(response)) {
			try {
				// If parsing throws, the exception is only printed and data keeps its earlier
				// value, so the method returns the previous call's result, or null if nothing has
				// been parsed yet.
				data = new Gson().fromJson(response, UpVersionBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return null;
		}
		return data;
	}

}
