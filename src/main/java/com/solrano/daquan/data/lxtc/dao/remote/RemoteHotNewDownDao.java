/*
 * Serves the hot and new download screen: it downloads an image from a given address as a bitmap
 * and fetches the advertisement list from a fixed address.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.io.IOException;

//热门新下
public class RemoteHotNewDownDao extends RemoteBaseDao {
	public HttpResult getHotNewDownImageUrl(String imageUrl) throws TimeoutException,
			NetworkException, OutOfMemoryError, IOException {
		return executeHttpGetBitmap(imageUrl);
	}

	public HttpResult getHotNewDownDataMsg() throws TimeoutException,
			NetworkException {
		// No parameters are added; the whole request is the fixed address.
		String url = "http://softstore.example/cpic/adlist.aspx";
		return executeHttpGet(url);
	}
}
