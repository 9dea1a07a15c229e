/*
 * Holds one response either as text or as a decoded bitmap with its raw bytes; fields the chosen
 * constructor does not set stay null.
 */
package com.solrano.daquan.information.framework.http;

import android.graphics.Bitmap;

/**
 * 一次http请求的结果
 */
public class HttpResult {
	private String statusCode;
	private String response;
	private Bitmap bitresponse;
	private byte[] saveData;

	public HttpResult(String statusCode, String response) {
		this.statusCode = statusCode;
		this.response = response;
	}

	public HttpResult(String statusCode, Bitmap bitresponse, byte[] saveData) {
		this.statusCode = statusCode;
		this.bitresponse = bitresponse;
		this.saveData = saveData;
	}

	/** 状态码为200时为正常返回 */
	public boolean isResponseNormal() {
		// Compares the string exactly, so only "200" counts as normal; other 2xx codes do not.
		return "200".equals(statusCode);
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getResponse() {
		return response;
	}

	public Bitmap getBitresponse() {
		return bitresponse;
	}

	public byte[] getSaveData() {
		return saveData;
	}
}
