package solrano.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求: 结果流及网络状态
 */
public class Http {
	public InputStream InStream;
	public boolean IsError = false;
	public String ErrorMsg = "";
	public boolean IsHaveNet = true;
	public String NetType = "";
	public String APNType = "";
	public String IP = "";

	public interface OnPostedListener {
	}

	public static Http Get(Context context, String url, String params) {
		return request(context, join(url, params), null, null, false);
	}

	public static Http GetWap(Context context, String url, String params) {
		return request(context, join(url, params), null, null, true);
	}

	public static Http Post(Context context, String url, String params) {
		return request(context, url, "application/x-www-form-urlencoded", params.getBytes(StandardCharsets.UTF_8), false);
	}

	/** 文件以 multipart/form-data 上传, 参数在网址中 */
	public static Http postFiles(Context context, String url, String params, String[] filePathArray,
			OnPostedListener postedListener) {
		String boundary = "----" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			for (String path : filePathArray) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
						+ new File(path).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				FileInputStream in = new FileInputStream(path);
				for (int n; (n = in.read(buf)) != -1;)
					body.write(buf, 0, n);
				in.close();
				body.write("\r\n".getBytes());
			}
			body.write(("--" + boundary + "--\r\n").getBytes());
		} catch (IOException e) {
			Http http = new Http();
			http.IsError = true;
			http.ErrorMsg = e.toString();
			return http;
		}
		return request(context, join(url, params), "multipart/form-data; boundary=" + boundary,
				body.toByteArray(), false);
	}

	public static String GetParams(String query) {
		return query + "&lxt=" + UrlEncode(solrano.bll.BllData.GetUserLxt());
	}

	public static String UrlEncode(String str) {
		try {
			return TextUtils.isEmpty(str) ? "" : URLEncoder.encode(str, "UTF-8");
		} catch (IOException e) {
			return str;
		}
	}

	public static String UrlDecode(String str) {
		return TextUtils.isEmpty(str) ? "" : URLDecoder.decode(str);
	}

	/**
	 * 记录网络状态到http; 无网络时返回null
	 */
	public static HttpURLConnection getHttpURLConnection(Context context, String url, Http http, boolean isWap)
			throws IOException {
		if (context != null) {
			checkNet(context, http);
			if (!http.IsHaveNet)
				return null;
		}
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	/** 当前网络类型, WIFI 时为 "WIFI", 无网络时为 "" */
	public static String getNetWorkType(Context context) {
		Http http = new Http();
		checkNet(context, http);
		return http.NetType;
	}

	private static void checkNet(Context context, Http http) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		http.IsHaveNet = info != null && info.isAvailable();
		if (http.IsHaveNet) {
			http.NetType = info.getTypeName();
			http.APNType = info.getExtraInfo();
			http.IP = IpAddress.GetIP(context);
		}
	}

	private static String join(String url, String params) {
		if (TextUtils.isEmpty(params))
			return url;
		return url + (url.indexOf('?') < 0 ? "?" : url.endsWith("?") ? "" : "&") + params;
	}

	private static Http request(Context context, String url, String type, byte[] body, boolean isWap) {
		Http http = new Http();
		try {
			HttpURLConnection conn = getHttpURLConnection(context, url, http, isWap);
			if (conn != null) {
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", type);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
				http.InStream = conn.getInputStream();
			}
		} catch (Exception e) {
			http.IsError = true;
			http.ErrorMsg = e.toString();
		}
		return http;
	}
}
