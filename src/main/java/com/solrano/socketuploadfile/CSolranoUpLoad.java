package com.solrano.socketuploadfile;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.socketuploadfile.bean.UploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * 文件上传：在线程池中把文件作为请求体提交到上传服务器，上传中及结束时回调UploadResult，
 * 服务器返回json {isok, msg, key, prevpath, actpath}。
 */
public class CSolranoUpLoad {
	public static final String UPLOAD_URL = "http://upload.example/upload.aspx";
	private static final int BUFFER = 16 * 1024;
	private static final long CALLBACK_INTERVAL = 500;

	private static CSolranoUpLoad instance;

	private UploadCallback callback;
	private ExecutorService pool;
	private long totalSize;
	private long totalStart;

	/** 取上传器，回调和线程池换成本次传入的 */
	public static synchronized CSolranoUpLoad getInstance(Context context, UploadCallback callback,
			ExecutorService pool) {
		if (instance == null)
			instance = new CSolranoUpLoad();
		instance.callback = callback;
		instance.pool = pool;
		return instance;
	}

	/**
	 * @param type 文件类型(100为头像)
	 */
	public void AddUploadFile(final File file, final String desc, final int type, final int userid) {
		final UploadCallback cb = callback;
		pool.execute(new Runnable() {
			@Override
			public void run() {
				upload(file, desc, type, userid, cb);
			}
		});
	}

	private void upload(File file, String desc, int type, int userid, UploadCallback cb) {
		UploadResult r = new UploadResult();
		r.localpath = file.getAbsolutePath();
		r.uploadstate = 1;
		try {
			String url = UPLOAD_URL + "?userid=" + userid + "&type=" + type + "&desc="
					+ HttpUtil.UrlEncode(desc) + "&filename=" + HttpUtil.UrlEncode(file.getName())
					+ "&filesize=" + file.length();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(file.length());
			long start = System.currentTimeMillis();
			long last = start;
			synchronized (this) {
				if (totalStart == 0)
					totalStart = start;
			}
			OutputStream os = conn.getOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				byte[] b = new byte[BUFFER];
				int n;
				while ((n = in.read(b)) > 0) {
					os.write(b, 0, n);
					r.uploadsize += n;
					synchronized (this) {
						totalSize += n;
					}
					long now = System.currentTimeMillis();
					if (now - last >= CALLBACK_INTERVAL) {
						last = now;
						speeds(r, start, now);
						cb.callback(r);
					}
				}
			} finally {
				in.close();
				os.close();
			}
			UploadResult answer = new Gson().fromJson(
					StreamUtil.getStreamString(conn.getInputStream()), UploadResult.class);
			speeds(r, start, System.currentTimeMillis());
			if (answer != null) {
				r.isok = answer.isok;
				r.msg = answer.msg;
				r.key = answer.key;
				r.prevpath = answer.prevpath;
				r.actpath = answer.actpath;
			}
			if (r.isok == 1) {
				r.uploadstate = 2;
			} else {
				r.isok = -1;
				r.uploadstate = 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
			r.isok = -1;
			r.uploadstate = 3;
			r.msg = "上传失败";
		}
		cb.callback(r);
	}

	private synchronized void speeds(UploadResult r, long start, long now) {
		r.speed = r.uploadsize * 1000 / Math.max(1, now - start);
		r.totaluplaodsize = totalSize;
		r.totalspeed = totalSize * 1000 / Math.max(1, now - totalStart);
	}
}
