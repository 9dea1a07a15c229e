/*
 * Serves as the base for remote data access, sending text GETs to one HttpGetUtil and image
 * downloads to HttpBitmap, with every call returning an HttpResult. executeHttpGet with only a URL
 * and executeHttpGetNoParams make the same call, while the map form encodes parameters first.
 * Non-200 text replies come back as results rather than exceptions.
 */
package com.solrano.daquan.information.lxtc.dao.remote;

import android.graphics.Bitmap;

import com.solrano.daquan.data.framework.ConfigProperties;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpGetUtil;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.imgload.HttpBitmap;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;

/**
 * 所有远程数据接口的父类，发送GET请求
 */
public class RemoteBaseDao {

	private HttpGetUtil httpGet = new HttpGetUtil();

	public HttpResult executeHttpGet(String url) throws TimeoutException, NetworkException {
		return httpGet.executeRequest(url);
	}

	/**
	 * 参数值按UTF-8编码后拼接到url上
	 */
	public HttpResult executeHttpGet(String url, HashMap<String, String> params)
			throws TimeoutException, NetworkException {
		return httpGet.executeRequest(url, params);
	}

	/**
	 * url已包含全部参数
	 */
	public HttpResult executeHttpGetNoParams(String url) throws TimeoutException, NetworkException {
		return httpGet.executeRequest(url);
	}

	public HttpResult executeHttpGetBitmap(String url) throws TimeoutException, NetworkException,
			OutOfMemoryError, IOException {
		// Uses ConfigProperties.maxSize as the size limit.
		return executeHttpGetBitmap(url, ConfigProperties.maxSize);
	}

	/**
	 * 下载图片，按maxSize缩小；saveData为下载的原始数据
	 */
	public HttpResult executeHttpGetBitmap(String url, int maxSize) throws TimeoutException,
			NetworkException, OutOfMemoryError, IOException {
		try {
			// ret[0] is taken as the scaled Bitmap and ret[1] as the raw bytes, cast without
			// checks.
			Object[] ret = HttpBitmap.getHttpBitmapAndBytes(url, maxSize);
			// The status is always "200" here, so a returned bitmap result always reads as normal
			// and failures surface only as exceptions.
			return new HttpResult("200", (Bitmap) ret[0], (byte[]) ret[1]);
		} catch (InterruptedIOException e) {
			throw new TimeoutException(String.valueOf(e.getMessage()), e);
		}
	}
}
