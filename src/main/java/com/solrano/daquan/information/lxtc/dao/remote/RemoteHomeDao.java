/*
 * Fetches home-screen data over HTTP through the inherited RemoteBaseDao helpers:
 * getLoadInfoMsgList downloads an image from a caller-supplied URL with executeHttpGetBitmap, and
 * getHomeDataMsg sends a parameterless GET to a fixed API endpoint; both return the HttpResult
 * unchanged.
 */
package com.solrano.daquan.information.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;

import java.io.IOException;

/**
 *主页网络请求类
 */
public class RemoteHomeDao extends RemoteBaseDao {
	
	/**
	 * 获取主页列表的图片
	 */
	public HttpResult getLoadInfoMsgList(String url) throws TimeoutException,
	        NetworkException, OutOfMemoryError, IOException {
	    return executeHttpGetBitmap(url);
	}
	
	/**
	 * 获取主页数据
	 */
	public HttpResult getHomeDataMsg() throws TimeoutException,
	        NetworkException {
	    String apiUrl = "http://api.newsapp.example/phone/phone/phone.aspx";
	    return executeHttpGet(apiUrl);
	}
	
	

}
