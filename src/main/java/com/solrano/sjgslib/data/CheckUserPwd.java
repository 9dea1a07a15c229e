/*
 * Sends a password and a fixed client sign as a URL-encoded form body to a password-check
 * endpoint, returning the result as a CheckuserpwdPageBean. If HttpUtil reports an error, its type
 * and message are copied into a new bean. Otherwise the response stream is parsed as JSON with
 * Gson.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.CheckuserpwdPageBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 检测密码
 *
 */
public class CheckUserPwd {
	private Context context = null;
	
	public CheckUserPwd(Context _context){
		this.context = _context;
	}
	
	/**
	 * 检测密码
	 */
	public CheckuserpwdPageBean CheckPwd(String pwd){
		CheckuserpwdPageBean pageBean = null;
		StringBuilder sb = new StringBuilder();
		// encodeParam sends a null password as an empty value rather than the text "null".
		sb.append("pwd=").append(encodeParam(pwd)).append("&clientsign=").append(encodeParam("YOUR_KEY"));
		// posted, so the password stays out of the request URL
		HttpUtil http = HttpUtil.post(context,"http://api.example/bbs/checkuserpwd.aspx",sb.toString());
		if(http.mErrorType>0){			
			pageBean = new CheckuserpwdPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {		
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, CheckuserpwdPageBean.class);
			}catch(Exception e){				
			}
			// Covers both a swallowed parse exception and Gson yielding null, such as for an empty
			// body.
			if(pageBean==null) {
				pageBean = new CheckuserpwdPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		
		return pageBean;
	}

	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this is not reached in practice.
			throw new IllegalStateException(e);
		}
	}
}
