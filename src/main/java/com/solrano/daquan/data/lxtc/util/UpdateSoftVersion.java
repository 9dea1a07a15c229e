/*
 * Downloads an update package through the system DownloadManager and opens it with the package
 * installer when the download finishes. downdLoad enqueues the request, saves the download id
 * under DL_ID in SystemConfig and keeps the target path in filePath. DownloadCompleteReceiver is
 * registered with registBrocast and reacts to completion broadcasts by calling
 * queryDownloadStatus, which looks up the saved id. A successful download goes to updateSoft,
 * which starts an ACTION_VIEW intent and unregisters the receiver. Because filePath lives only in
 * memory, registBrocast must run before the download ends, and the same instance must handle both
 * steps.
 */
package com.solrano.daquan.data.lxtc.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.R;

import java.io.File;
import java.net.URLDecoder;

public class UpdateSoftVersion{
	private Activity act;
	private DownloadManager downdloadManager;
	private DownloadCompleteReceiver receiver;
	private boolean auto=false;
	private int sid = 856;
	private String scode = "";
	private String cd = "";
	private int force;
	private int version;
	private FileUtils fileUtils;
	private String fileName = "solranoInstall.apk";
	private String filePath = null;
	/**
	 * Key under which the id of the current download is saved, so queryDownloadStatus can find it
	 * later.
	 */
	private String DL_ID = "updatedownloadid";

	public UpdateSoftVersion(Activity act,boolean auto) {
		this.act = act;
		downdloadManager=(DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
		receiver = new DownloadCompleteReceiver();
		this.auto=auto;
	}

	/**
	 * 注册广播
	 */
	public void registBrocast() {
		if (act != null && receiver != null) {
			// Exceptions from registration are printed and ignored, which leaves the instance
			// without a completion listener.
			try {
				act.registerReceiver(
						receiver,
						new IntentFilter(
								DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注销广播
	 */
	public void cancelBrocast() {
		if (act != null && receiver != null) {
			try {
				// unregisterReceiver throws when the receiver is not registered, for example when
				// cancelBrocast runs twice; the catch absorbs that.
				act.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断 SD卡是否存在
	 */
	public boolean isExistSdCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public String downdLoad(String url) {
		// Returns null with no side effects when there is no URL, no download service or external
		// storage is not mounted.
		if (url == null || downdloadManager == null || !isExistSdCard()) {
			return null;
		}
		try {
			Uri resource = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(
					resource);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);

			// 设置文件类型
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			// The MIME type comes from the URL's extension; an unknown extension yields null.
			String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
					.getFileExtensionFromUrl(url));
			request.setMimeType(mimeString);
			// 在通知栏中显示
			request.setShowRunningNotification(true);
			request.setVisibleInDownloadsUi(true);

			String fileRoot = FileUtils.getSaveDirectory("/SolraNoDQ/Cache/Download/");
			// The decoded last path segment becomes the file name, so the local file keeps the
			// server's name.
			fileName = getFileNameByHttpUrl(url);
			filePath = new StringBuilder(fileRoot).append(fileName).toString();
			System.out.println(filePath);
			File newFile = new File(filePath);
			// Removes an older file at the same path before the new request is enqueued.
			if (newFile != null && newFile.exists()) {
				newFile.delete();
			}
			System.out.println(fileRoot);
			request.setDestinationInExternalPublicDir("/SolraNoDQ/Cache/Download/",fileName);
			request.setTitle(act.getString(R.string.app_name));
			long id = downdloadManager.enqueue(request);
			// Persists the id so queryDownloadStatus can look up this download from the receiver
			// callback.
			SystemConfig.putLong(act, DL_ID, id);

		} catch (Exception e) {
			// If building or enqueuing the request fails, the URL is handed to any app that can
			// view it, such as a browser.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				act.startActivity(intent);
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}
		// On the fallback path this may be null or a path left over from an earlier call.
		return filePath;
	}

	private String getFileNameByHttpUrl(String url) {
		String tmps = url;
		try {
			// For "files/app%20v2.apk" the part after the last slash is "app%20v2.apk", which
			// UrlDecode turns into "app v2.apk"; a string without a slash is decoded whole.
			if (tmps.contains("/")) {
				tmps = tmps.substring(tmps.lastIndexOf("/") + 1);
			}
		} catch (Exception e) {

		}
		return UrlDecode(tmps) ;
	}

	public String UrlDecode(String url) {
		// Empty or null input yields an empty string and never reaches the decoder.
		return TextUtils.isEmpty(url) ? "" : URLDecoder.decode(url);
	}

	/**
	 * 广播接受者，接收下载状态
	 *
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's own id is only logged. The status check always uses the id saved
			// under DL_ID, so completions of other downloads just repeat that lookup.
			Log.v("DOWNLOAD", "DownloadCompleteReceiver:"
					+ intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
			queryDownloadStatus();
		}
	}

	private void queryDownloadStatus() {
		if (downdloadManager != null) {
			DownloadManager.Query query = new DownloadManager.Query();
			// If no id has been saved, the lookup falls back to 0.
			query.setFilterById(SystemConfig.getLong(act, DL_ID, 0));
			Cursor c = downdloadManager.query(query);
			// An empty cursor, meaning no download has that id, leaves everything unchanged.
			if (c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (status) {
				// Paused and pending fall through to the running case, so all three only log and
				// wait for the next broadcast.
				case DownloadManager.STATUS_PAUSED:
					Log.v("down", "STATUS_PAUSED");
				case DownloadManager.STATUS_PENDING:
					Log.v("down", "STATUS_PENDING");
				case DownloadManager.STATUS_RUNNING:
					// 正在下载，不做任何事情
					Log.v("down", "STATUS_RUNNING");
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					// 完成
					Log.v("down", "下载完成");
					// filePath is null when this instance never enqueued a download, and then
					// nothing is opened.
					if (filePath != null) {
						updateSoft(filePath);
					}
					break;
				case DownloadManager.STATUS_FAILED:
					// 清除已下载的内容
					Log.v("down", "STATUS_FAILED");
					// Removes the failed entry from DownloadManager using the saved id.
					downdloadManager.remove(SystemConfig.getLong(act, DL_ID, 0));
					break;
				default:
					break;
				}
			}
		}
	}

	public void updateSoft(String filePath) {
		
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "";
		File f = new File(filePath);
		// For an .apk path this yields the package-archive type, so the installer handles the
		// intent.
		type = getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);// 设置intent的data和Type属性。
		act.startActivity(intent); // 跳转
		// 停止监听
		cancelBrocast();
	}

	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")
				) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}

}
