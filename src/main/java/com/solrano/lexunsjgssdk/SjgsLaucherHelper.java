/*
 * Launches a companion app by its package name with optional extras, and offers to download its
 * APK through DownloadManager when it is not installed. One process-wide instance holds the
 * Context, a reusable Bundle and two receivers. After the download is queued, CompleteReceiver
 * waits for that download to finish and opens the installer. InstallReceiver waits for the package
 * to be added and then retries the launch with the same Bundle. The download id is kept in the
 * default SharedPreferences so the completion broadcast can be matched to this request.
 */
package com.solrano.lexunsjgssdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SjgsLaucherHelper {
	/**
	 * Created on the first getInstance call; later calls return it and ignore their Context
	 * argument.
	 */
	private static SjgsLaucherHelper _instance = null;
	private Context context;
	private CompleteReceiver receiver;
	private InstallReceiver iReceiver;
	private static String ID_KEY = "downloadId";
	/**
	 * One Bundle is reused across launches: extras put by one call stay for later calls unless
	 * overwritten, and InstallReceiver relaunches with it.
	 */
	private Bundle bundle;

	private SjgsLaucherHelper(Context context) {
		this.context = context;
		receiver = new CompleteReceiver();
		iReceiver = new InstallReceiver();
		bundle=new Bundle();
	}

	public static SjgsLaucherHelper getInstance(Context context) {
		if (_instance == null) {
			_instance = new SjgsLaucherHelper(context);
		}
		return _instance;
	}

	public void startSjgsMain() {
		startSjgsMain(null);
	}
	
	public void startSjgsMain(int pid,int forumid,String title) {
		bundle.putInt("forumid", forumid);
		bundle.putInt("pid", pid);
		bundle.putString("title", title);
		startSjgsMain(bundle);
	}

	/**
	 * The parameter hides the field, and null means launch without extras. With no launch intent
	 * the user is asked first, and only the "是" button starts downFile.
	 */
	private void startSjgsMain(Bundle bundle) {
		if (context != null) {
			Intent intent = getIntent();
			if (intent == null) {
				new AlertDialog.Builder(context)
						.setTitle("温馨提示")
						.setMessage("未检测到安装手机高手，是否立即下载？")
						.setNegativeButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								downFile(context);
							}
						}).setPositiveButton("否", null).show();
			} else {
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				context.startActivity(intent);
			}
		}
	}

	private Intent getIntent() {
		if (context == null) {
			return null;
		}
		// Returns null when that package is absent or has no launcher activity, which is what
		// leads to the download prompt.
		return context.getPackageManager().getLaunchIntentForPackage(
				"com.solrano.sjgs");
	}

	private static String URL = "http://d2.apphost.example/d21/act/20141021/15/com.solrano.sjgs_91993384.apk";

	@SuppressLint("NewApi")
	private void downFile(Context context) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (dm != null) {
			Uri uri = Uri.parse(URL);
			DownloadManager.Request request = new DownloadManager.Request(uri);

			// 允许通过WiFi和移动网络下载
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
			request.setAllowedOverRoaming(false);
			// 先根据url中的后缀判断文件类型

			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			String mimeString = mimeTypeMap
					.getMimeTypeFromExtension(MimeTypeMap
							.getFileExtensionFromUrl(URL));

			request.setMimeType(mimeString);
			request.setShowRunningNotification(true);
			request.setVisibleInDownloadsUi(true);
			// Saves the file as sjgs.apk under the public download directory; CompleteReceiver
			// later reads the real path back from the download record rather than rebuilding it.
			request.setDestinationInExternalPublicDir("/download/", "sjgs.apk");
			request.setTitle("手机高手下载中...");
			// The id is stored before the receivers are registered so that completions of other
			// downloads can be told apart and ignored.
			long id = dm.enqueue(request);
			getPres(context).edit().putLong(ID_KEY, id).commit();

			IntentFilter filter = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			// Each receiver stays registered until it sees its own event and then unregisters
			// itself in onReceive.
			context.registerReceiver(receiver, filter);

			IntentFilter filter1 = new IntentFilter(
					Intent.ACTION_PACKAGE_ADDED);
			context.registerReceiver(iReceiver, filter1);
		}
	}

	public static String encodeGB(String string) {
		String[] split = string.split("/");
		for (int i = 1; i < split.length; i++) {
			try {
				split[i] = URLEncoder.encode(split[i], "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			split[0] = split[0] + "/" + split[i];
		}
		split[0] = split[0].replaceAll("\\+", "%20");
		return split[0];
	}

	private SharedPreferences getPres(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	class CompleteReceiver extends BroadcastReceiver {
		private DownloadManager downloadManager;

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (context == null
					|| !action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				return;
			}
			long completeDownloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);

			// Reads preferences through the helper's own Context; a stored id of 0 (the default)
			// or any other mismatch makes the broadcast count as unrelated.
			SharedPreferences pres = getPres(SjgsLaucherHelper.this.context);
			if (pres != null) {
				long downloadId = pres.getLong(ID_KEY, 0);
				if (downloadId != completeDownloadId) {
					return;
				}
			}

			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(completeDownloadId);

			downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor cursor = downloadManager.query(query);

			// 通过cursor读取column
			int columnCount = cursor.getColumnCount();
			String localUri = null;
			// Walks every column of the matching row, keeps local_uri and prints each column to
			// standard output.
			while (cursor.moveToNext()) {
				for (int j = 0; j < columnCount; j++) {
					String columnName = cursor.getColumnName(j);
					String columnValue = cursor.getString(j);
					if (columnName.equals("local_uri")) {
						localUri = columnValue;
					}
					if (columnValue != null) {
						System.out.println(columnName + ": " + columnValue);
					} else {
						System.out.println(columnName + ": " + "null");
					}
				}
			}
			cursor.close();

			if (localUri == null) {
				return;
			}

			// A content: URI is resolved through its provider, and the _data column is taken as
			// the file path.
			if (localUri.startsWith("content:")) {
				cursor = context.getContentResolver().query(Uri.parse(localUri),
						null, null, null, null);
				columnCount = cursor.getColumnCount();
				while (cursor.moveToNext()) {
					for (int j = 0; j < columnCount; j++) {
						String columnName = cursor.getColumnName(j);
						String columnValue = cursor.getString(j);
						if (columnValue != null) {
							System.out.println(columnName + ": " + columnValue);
							if (columnName.equals("_data")) {
								localUri = columnValue;
							}
						} else {
							System.out.println(columnName + ": " + "null");
						}
					}
				}
				cursor.close();
			}

			if (localUri.startsWith("file://")) {
				localUri = localUri.substring(7);
			}

			if (SjgsLaucherHelper.this.context != null) {
				// Unregistered only after a matching completion, so unrelated downloads leave the
				// receiver listening.
				SjgsLaucherHelper.this.context.unregisterReceiver(receiver);
			}

			Uri uri = Uri.fromFile(new File(localUri));
			Intent it = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the receiver's Context is not an Activity.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(it);
		}
	}

	class InstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Package data has the form package:<name>; the part after the colon is the name, or
			// the whole string when there is no colon.
			String installPkgs = intent.getDataString();
			String pkgName = null;
			if (installPkgs != null) {
				String[] datas = installPkgs.split(":");
				if (datas.length > 1) {
					pkgName = datas[1];
				} else {
					pkgName = datas[0];
				}
			}

			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				String packageName = intent.getDataString();
				// Either the raw data string or the parsed name may match. On a match the launch
				// is retried with the stored Bundle, and this receiver then unregisters itself.
				if ("com.solrano.sjgs".equals(packageName)|| "com.solrano.sjgs".equals(pkgName)) {
					SjgsLaucherHelper.this.startSjgsMain(bundle);
					SjgsLaucherHelper.this.context.unregisterReceiver(iReceiver);
				}
			}
		}
	}
}
