/*
 * Sends blocking GET requests through HttpURLConnection and returns the status code as a string
 * plus the whole body decoded with ConfigProperties.ENCODING. The map overload first builds a
 * query string with buildUrl, then both use one request path that reads the error stream for 4xx
 * and 5xx replies so their body is kept too. Timeouts become TimeoutException and other I/O
 * failures NetworkException, and the connection is always disconnected.
 */
package com.solrano.daquan.information.framework.http;

import com.solrano.daquan.data.framework.ConfigProperties;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 发送GET请求，返回状态码与UTF-8文本
 */
public class HttpGetUtil {

	/**
	 * 参数值按UTF-8编码后拼接到url上，值为null的参数不发送
	 */
	public HttpResult executeRequest(String url, HashMap<String, String> params)
			throws TimeoutException, NetworkException {
		return executeRequest(buildUrl(url, params));
	}

	/**
	 * url已包含全部参数
	 */
	public HttpResult executeRequest(String url) throws TimeoutException, NetworkException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(ConfigProperties.TIMEOUT);
			conn.setReadTimeout(ConfigProperties.TIMEOUT);
			int code = conn.getResponseCode();
			// For codes 400 and up getInputStream would throw, so the error stream is read
			// instead; it can be null, which leaves body null.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = null;
			if (in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				body = out.toString(ConfigProperties.ENCODING);
			}
			// Non-200 codes are returned, not thrown, so callers check isResponseNormal.
			return new HttpResult(String.valueOf(code), body);
		} catch (InterruptedIOException e) {
			throw new TimeoutException(String.valueOf(e.getMessage()), e);
		} catch (IOException e) {
			throw new NetworkException(String.valueOf(e.getMessage()), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String buildUrl(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// For example url "a?x=1" with y="2" gives "a?x=1&y=2"; the order of parameters follows
		// the map's iteration order.
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				sb.append(sep).append(URLEncoder.encode(e.getKey(), ConfigProperties.ENCODING))
						.append('=').append(URLEncoder.encode(e.getValue(), ConfigProperties.ENCODING));
				// After the first emitted parameter every later one is joined with '&'; skipped
				// null values do not consume the '?'.
				sep = '&';
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
