package com.solrano.loginlib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.user.UserBean;
import com.solrano.common.utils.StreamUtil;
import com.solrano.loginlib.bean.json.BaseJsonBean;

/**
 * 登录服务器接口(json)。返回从不为null：联网失败时errortype为HttpUtil的错误号，数据无法解析时为-1。
 */
public class BaseOperate {
	public static final String HOST = "http://server.example/clogin/json/";

	protected Context context;

	public BaseOperate(Context context) {
		this.context = context;
	}

	protected <T extends BaseJsonBean> T post(String page, String params, Class<T> cl) {
		HttpUtil http = HttpUtil.post(context, HOST + page, params);
		T bean = null;
		if (http.mErrorType <= 0) {
			try {
				bean = new Gson().fromJson(StreamUtil.getStreamString(http.mInStream), cl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bean == null) {
			try {
				bean = cl.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			bean.errortype = http.mErrorType > 0 ? http.mErrorType : -1;
			bean.msg = http.mErrorType > 0 ? http.mErrorMsg : "数据异常";
		}
		return bean;
	}

	/** 当前登录用户 */
	protected static String user() {
		return "userid=" + UserBean.userid + "&lxt=" + enc(UserBean.lxt);
	}

	protected static String enc(String s) {
		return HttpUtil.UrlEncode(s);
	}
}
