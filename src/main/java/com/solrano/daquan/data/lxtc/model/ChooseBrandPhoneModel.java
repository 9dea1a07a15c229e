/*
 * Fetches brand phone lists through RemoteChooseBrandPhoneDao and turns the JSON into
 * ChooseBrandPhoneJsonBean. Both methods skip the request when PhoneStateUtil reports no internet.
 * They then treat an empty response as a ServerException carrying a localized message. A parse
 * failure is only logged, so callers get null rather than an exception and must check for it.
 */
package com.solrano.daquan.data.lxtc.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrano.daquan.data.lxtc.dao.remote.RemoteChooseBrandPhoneDao;
import com.solrano.daquan.data.lxtc.jsonbean.ChooseBrandPhoneJsonBean;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

public class ChooseBrandPhoneModel extends BaseModel {

	/**
	 * Stores the context in the field inherited from BaseModel; both methods need it for the
	 * connectivity check.
	 */
	public ChooseBrandPhoneModel(Context context) {
		this.context = context;
	}

	/**
	 * @Title: getChooseBrandPhoneView
	 * @Description: 获取选品牌机型数据
	 * @param @param ppid
	 * @param @param sort
	 * @param @throws TimeoutException
	 * @param @throws ServerException
	 * @param @throws NetworkException
	 * @return ChooseBrandPhoneJsonBean
	 */
	public ChooseBrandPhoneJsonBean getChooseBrandPhoneView(String ppid, String sort) throws TimeoutException,
			ServerException, NetworkException {
		// Starts empty so that the no-internet path falls through to the ServerException below.
		String response = "";
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult httpResult = new RemoteChooseBrandPhoneDao().getChooseBrandPhoneView(ppid, sort);
			response = preParseHttpResult(httpResult);
		}
		System.out.println(response);
		// Covers both the no-internet case and an empty body from preParseHttpResult.
		if (TextUtils.isEmpty(response))
			throw new ServerException("", DaquanApplication.getApp().getString(R.string.comm_load_data_empty));
		ChooseBrandPhoneJsonBean pageBean = null;
		// Gson errors are swallowed here, so a malformed body returns null instead of throwing.
		try {
			pageBean = new Gson().fromJson(response, ChooseBrandPhoneJsonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageBean;
	}

	/**
	 * @Title: getChooseBrandEqualPKView
	 * @Description: 获取同品牌PK机型
	 * @param @param pk_params
	 * @param @throws TimeoutException
	 * @param @throws ServerException
	 * @param @throws NetworkException
	 * @return ChooseBrandPhoneJsonBean
	 */
	public ChooseBrandPhoneJsonBean getChooseBrandEqualPKView(String[] pk_params) throws TimeoutException,
			ServerException, NetworkException {
		// Starts null rather than empty; TextUtils.isEmpty treats both the same, so the
		// no-internet path still throws.
		String response = null;
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult httpResult = new RemoteChooseBrandPhoneDao().getEqualPKBrandPhoneView(pk_params);
			response = preParseHttpResult(httpResult);
		}
		if (TextUtils.isEmpty(response))
			throw new ServerException("", DaquanApplication.getApp().getString(R.string.comm_load_data_empty));
		ChooseBrandPhoneJsonBean pageBean = null;
		try {
			pageBean = new Gson().fromJson(response, ChooseBrandPhoneJsonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageBean;
	}

}
