/*
 * Uploads crash logs. It reads every listed file fully into memory, joins them in order, POSTs the
 * bytes as one plain-text body to URL_ERROR, and parses the JSON reply into BaseJsonBean. Any I/O
 * or HTTP failure reaches the caller as an exception.
 */
package com.solrano.frame.reporterror;

import com.google.gson.Gson;
import com.solrano.common.utils.StreamUtil;
import com.solrano.lexunframemessageback.bean.BaseJsonBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 上传崩溃日志 */
public class ErrorAdo {
	public static final String URL_ERROR = "http://errors.example/error.aspx";

	/**
	 * 把各日志文件的内容依次作为请求体(text/plain, UTF-8)提交，params非空时附在地址后。
	 */
	public static BaseJsonBean post(String[] files, String params) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (String f : files) {
			InputStream in = new FileInputStream(f);
			try {
				int n;
				// read returns -1 at end of stream, which ends the loop. Files are joined with no
				// separator between them.
				while ((n = in.read(b)) > 0)
					body.write(b, 0, n);
			} finally {
				in.close();
			}
		}
		// params is appended as-is, so it must already be URL-encoded; for example "sid=3" gives
		// URL_ERROR?sid=3.
		String url = params == null ? URL_ERROR : URL_ERROR + "?" + params;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
		OutputStream os = conn.getOutputStream();
		os.write(body.toByteArray());
		os.close();
		// getInputStream throws for status 400 or above, so an error reply surfaces as an
		// IOException, not a bean.
		return new Gson().fromJson(StreamUtil.getStreamString(conn.getInputStream()),
				BaseJsonBean.class);
	}
}
