/*
 * Performs one blocking HTTP GET or POST through HttpURLConnection and hands the outcome back in
 * the public fields of a new instance. The static get and post builders create an instance and
 * call request, which adds the logged-in user's lxt cookie when UserBean.lxt is non-empty, writes
 * a UTF-8 form body for POST, then either exposes the open response stream or records an error
 * code and message. Callers check mErrorType first and own mInStream afterwards.
 */
package com.solrano.common.net.http;

import android.content.Context;

import com.solrano.common.user.UserBean;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 联网请求，登录后带cookie lxt。mErrorType大于0表示失败(网络错误为1，否则为http状态码)，成功时从mInStream读取返回内容。
 */
public class HttpUtil {
	public int mErrorType;
	public String mErrorMsg;
	public InputStream mInStream;

	public static HttpUtil get(Context context, String url, String params) {
		return get(context, url, params, null);
	}

	/** key非空时作为clientsign参数一起提交 */
	public static HttpUtil get(Context context, String url, String params, String key) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null && params.length() > 0)
			sb.append(url.indexOf('?') < 0 ? '?' : '&').append(params);
		if (key != null && key.length() > 0)
			sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("clientsign=").append(UrlEncode(key));
		HttpUtil http = new HttpUtil();
		http.request(sb.toString(), null);
		return http;
	}

	public static HttpUtil post(Context context, String url, String params) {
		HttpUtil http = new HttpUtil();
		// A non-null body, even an empty one, is what makes request switch to POST.
		http.request(url, params == null ? "" : params);
		return http;
	}

	private void request(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (UserBean.lxt != null && UserBean.lxt.length() > 0)
				conn.setRequestProperty("Cookie", "lxt=" + UrlEncode(UserBean.lxt));
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// Neither the stream nor the connection is closed here, so the caller must read
				// and close it, for example with StreamUtil.getStreamString.
				mInStream = conn.getInputStream();
			} else {
				mErrorType = code;
				mErrorMsg = "请求数据错误";
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 1 marks a connection or I/O failure and cannot clash with HTTP status codes, which
			// start at 100.
			mErrorType = 1;
			mErrorMsg = "网络连接失败";
		}
	}

	public static String UrlEncode(String s) {
		if (s == null)
			return "";
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			// Falls back to the unencoded string if encoding throws.
			return s;
		}
	}
}
