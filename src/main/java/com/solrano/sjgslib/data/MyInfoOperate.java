/*
 * Loads profile data either by cid or by uid for another user. Both public entry points feed one
 * private request method that always sends both ids, using 0 for the one not given, and always
 * returns a non-null MyInfoPageBean.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

/**
 * 
 * @description:个人信息
 */
public class MyInfoOperate {
	private Context context;

	public MyInfoOperate(Context _context) {
		context = _context;
	}

	public MyInfoPageBean GetMyInfo(int cid) {
		return GetMyInfo(cid, 0);
	}

	public MyInfoPageBean GetUserInfo(int uid) {
		return GetMyInfo(0, uid);
	}

	/**
	 * 
	 * @description:个人信息
	 */
	private MyInfoPageBean GetMyInfo(int cid, int uid) {

		MyInfoPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// Both ids are always present; for example GetUserInfo(42) produces cid=0&uid=42, and
		// GetMyInfo(7) produces cid=7&uid=0.
		sb.append("cid=").append(cid).append("&uid=").append(uid);
		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/myinfo.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new MyInfoPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, MyInfoPageBean.class);
			} catch (Exception e) {
			}
			// Null after parsing means the reply could not be turned into a bean, either because
			// Gson threw or because the body was empty; code 101 signals this to the caller.
			if (pageBean == null) {
				pageBean = new MyInfoPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
}
