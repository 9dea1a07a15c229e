/*
 * Serves the home screen: one method downloads an image from a given address through the inherited
 * bitmap request, the other fetches the home page data from a fixed address.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.io.IOException;

//手机大全
public class RemoteHomeDao extends RemoteBaseDao {

	/**
	 * 加载首页的图片
	 */
	public HttpResult getLoadInfoMsgList(String imageUrl) throws TimeoutException,
			NetworkException, OutOfMemoryError, IOException {
		// The address is used as given; memory and IO failures from decoding the image pass up to
		// the caller.
		return executeHttpGetBitmap(imageUrl);
	}

	public HttpResult getHomeDataMsg() throws TimeoutException,
			NetworkException {
		String url = "http://phonedb.example/phone/phone/phone.aspx"; // 首页
		return executeHttpGet(url);
	}

}
