/*
 * Static entry point for the download manager: initDownLoad loads stored task lists, picks a
 * thread pool and builds the downloading and downloaded adapters, all kept in DownConfig. addTask
 * and stopAllDownload then work through those shared adapters, so initDownLoad must run first.
 * addTask starts a download directly, or when a copy already exists shows a DialogBox offering a
 * re-download or the manager screen. CreateNewDownLoad is an older path that starts a DLoadThread
 * itself using SavePath.
 */
package com.solrano.lexundownmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.solrano.lexundownmanager.adapter.dloadedAdapter;
import com.solrano.lexundownmanager.adapter.dloadingAdapter;
import com.solrano.lexundownmanager.bean.CDFile;
import com.solrano.lexundownmanager.db.CDManager;
import com.solrano.lexundownmanager.service.NotificationService;
import com.solrano.lexundownmanager.utils.DownConfig;
import com.solrano.lexundownmanager.utils.Msg;
import com.solrano.sjgsparts.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CDownload {

	public interface AddDownloadListener {
		void onAdd(boolean isSuccess);
	}

	/**
	 * Used only by CreateNewDownLoad; an empty value there is replaced by a solranoDownLoad folder
	 * on external storage.
	 */
	public static String SavePath = "";
	/**
	 * This flag and haveNet are set to true by isHaveNetwork when the active network qualifies.
	 */
	public static boolean isWifi = false;
	public static boolean haveNet = false;

	/**
	 * 初始化下载控制类 提供管理类，提供Handler
	 * 
	 */
	public static void initDownLoad(Application app, ExecutorService _pool,
			String _savepath) {

		// Assigned before the try, so the save path is kept even if loading lists or building
		// adapters fails.
		DownConfig.savePath = _savepath;

		try {
			// Lists must be loaded before initDownLoadAdapter, which hands them to the adapters.
			getDownLoadList(app);
			DownConfig.pool = _pool;
			if (DownConfig.pool == null) {
				// With an unbounded LinkedBlockingQueue, extra tasks wait in line behind three
				// threads instead of reaching the discard policy.
				int num = 3;
				// 没有池使用，则开新的，否则使用已被实始化的
				DownConfig.pool = new ThreadPoolExecutor(num, num, 0L,
						TimeUnit.MILLISECONDS,
						new LinkedBlockingQueue<Runnable>(),
						new ThreadPoolExecutor.DiscardOldestPolicy());
			}

			initDownLoadAdapter(app);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 停止所有下载
	 * 
	 */
	public static void stopAllDownload() {
		// Returns quietly when initDownLoad has not built the adapter or its list.
		if (DownConfig.dloadingadapter == null) {
			return;
		}
		if (DownConfig.dloadingadapter.list == null) {
			return;
		}

		for (CDFile cdfile : DownConfig.dloadingadapter.list) {
			// Only entries in state 1 that have a thread object are told to stop; others are
			// skipped.
			if (cdfile != null && cdfile.thread != null && cdfile.state == 1) {
				Log.v("HXY", "暂停下载,下载地址是:" + cdfile.fileUrl);
				cdfile.thread.stopdownload();
			}
		}
	}

	/**
	 * 添加一个下载任务
	 * 
	 * @param app
	 * @param context
	 * @param fileurl
	 * @return
	 */
	public static boolean addTask(Application app, final Context context,
			String fileurl) {
		// The overloads chain down to the full form, defaulting force to false and both
		// notification icons to 0.
		return addTask(app, context, fileurl, false);
	}

	public static boolean addTask(Application app, final Context context,
			String fileurl, int notifyImgRid_small, int notifyImgRid_big) {
		return addTask(app, context, fileurl, false, notifyImgRid_small,
				notifyImgRid_big);
	}

	public static boolean addTask(final Application app, final Context context,
			String _fileurl, final boolean force) {
		return addTask(app, context, _fileurl, force, 0, 0);
	}

	public static boolean addTask(final Application app, final Context context,
			String _fileurl, final boolean force, int notifyImgRid_small,
			int notifyImgRid_big) {
		try {
			// These are static, so every call overwrites the icons used for all notifications.
			NotificationService.notifyImgRid_small = notifyImgRid_small;
			NotificationService.notifyImgRid_big = notifyImgRid_big;
			CDManager ado = new CDManager();
			// The decoded URL is the key for both existence checks and the adapter calls; for
			// example "a%20b" becomes "a b".
			final String fileurl = URLDecoder.decode(_fileurl);
			boolean isexist = ado.isExistsDownloaded(app, fileurl);
			boolean result = false;
			Log.v("lxceshi", "开始");
			if (!isexist) {
				DownConfig.dloadingadapter.StartNewDownLoad(fileurl);
				result = true;
			} else {
				if (isexist) {
					// An existing download without force leaves result false and falls through to
					// the dialog below.
					if (!force) {
					} else {
						// 访问download
						DownConfig.dloadingadapter.reDownLoadFile(fileurl);
						result = true;
					}
				}
			}
			Log.v("lxceshi", "结束");
			// A started or restarted task shows a success message and returns true; only this path
			// returns true.
			if (result) {
				Msg.show(context,
						context.getString(R.string.download_addtask_success));
				return result;
			}
			// isFinish picks the dialog's texts: a finished file offers "download again" and
			// "manager", an unfinished one offers "ok" and "cancel".
			final boolean isFinish = ado.isFinishDownloaded(app, fileurl);
			String title = "";
			String okText = "";
			String s = "";
			if (isFinish) {
				title = context.getString(R.string.download_down_again);
			} else {
				title = context.getString(R.string.download_down_loading);
			}

			if (isFinish) {
				okText = context.getString(R.string.download_down_load_again_btn);
			} else {
				okText = context.getString(R.string.download_down_load_ok_btn);
			}
			if (isFinish) {
				s = context.getString(R.string.download_down_load_manager_btn);
			} else {
				s = context.getString(R.string.download_down_load_cancel_btn);
			}
			// Casts the context to Activity; any other context throws, is caught below and yields
			// false.
			final DialogBox box = new DialogBox((Activity) context, title);
			box.setOkText(okText);
			box.setCancelText(s);
			box.setListener(new DialogBox.OnDialogBoxButtonClick() {
				@Override
				public void onOk() {
					if (isFinish) {
						// Calls back into addTask with force true, so the existing file goes
						// through reDownLoadFile.
						CDownload.addTask(app, context, fileurl, true,
								NotificationService.notifyImgRid_small,
								NotificationService.notifyImgRid_big);
					} else {
						Intent intent = new Intent(app, DloadMainAct.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						app.startActivity(intent);
					}
					box.dialogMiss();
				}

				@Override
				public void onCancel() {
					// For a finished file, cancel opens the manager with the finished list shown;
					// otherwise it only closes the dialog.
					if (isFinish) {
						Intent intent = new Intent(app, DloadMainAct.class);
						intent.putExtra("isShowLoadedFinish", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						app.startActivity(intent);
					}
					box.dialogMiss();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached whenever the dialog was shown or an exception occurred.
		return false;
	}

	/**
	 * 初始化下载的列表
	 */
	private static void initDownLoadAdapter(Application app) {

		// Both adapters share the same pool, so downloads from either list compete for the same
		// threads.
		DownConfig.dloadedadapter = new dloadedAdapter(app,
				DownConfig.listDownloaded, DownConfig.pool);
		DownConfig.dloadingadapter = new dloadingAdapter(app,
				DownConfig.listDownloading, DownConfig.pool);
	}

	/**
	 * 取得缓存的列表
	 * 
	 */
	private static void getDownLoadList(Application app) {
		CDManager ado = new CDManager();

		Context context = app.getApplicationContext();

		DownConfig.listDownloading = ado.getAllDownLoadingFile(app, context);
		DownConfig.listDownloaded = ado.getAllDownLoadedFile(app, context);

		// Null lists from CDManager become empty lists, so the adapters and stopAllDownload can
		// iterate without null checks.
		if (DownConfig.listDownloaded == null) {
			DownConfig.listDownloaded = new ArrayList<CDFile>();
		}
		if (DownConfig.listDownloading == null) {
			DownConfig.listDownloading = new ArrayList<CDFile>();
		}
	}

	/*********************** 老版本调用的方法 **********************************/
	/**
	 * 老版本调用的方法
	 * 
	 * @param fileUrl
	 *            文件下载路径
	 * @param mContext
	 *            当前上下文对象
	 * @param handler
	 *            下载时的Handler(更新UI)，可置null
	 * @return 下载创建任务是否成功
	 */
	public static boolean CreateNewDownLoad(String fileUrl, Context mContext,
			Handler handler, Application app) {

		if ("".equals(SavePath)) {
			SavePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/solranoDownLoad/";
		}
		CDManager ado = new CDManager();

		// Without a pool, stored downloading records are reset before a fixed 10-thread pool is
		// created.
		if (DownConfig.pool == null) {
			ado.resetDownloadingfile(app, mContext);
			DownConfig.pool = Executors.newFixedThreadPool(10);
		}

		boolean result = false;

		// 检测当前存在下载完成的文件
		if (!ado.isExistsDownloaded(app, fileUrl)) {
			// 不存在则进行下载 线程池下载的方式创建一个文件下载程序
			new DLoadThread(SavePath, fileUrl, mContext, handler, DownConfig.pool,app);
			result = true;
		}

		return result;
	}

	// 下载前先判断网络状态
	public static boolean isHaveNetwork(Context context) {
		boolean flag = true;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			String name = info.getTypeName();
			if (name.toLowerCase().contains("wifi")) {
				isWifi = true;
			}
			haveNet = true;
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

}
