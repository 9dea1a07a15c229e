/*
 * Downloads offline news in the background and shows its progress in a notification. A bound
 * client calls DownloadBinder.start, which resets the counters, posts an ongoing notification and
 * starts a worker that requests one list per menuIds entry. Each list result and each image entry
 * it holds adds one to the shared finishCount. updateProgress turns that count into a percentage
 * and sends it to mHandler. The handler redraws the notification, swaps in a completion
 * notification at 100 and stops the service, and it keeps the application's download flag in step.
 */
package com.solrano.daquan.data.lxtc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.solrano.daquan.data.lxtc.view.NotificationUpdateActivity;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.bean.NewsToptopicBean;
import com.solrano.daquan.information.lxtc.bean.TopicBean;
import com.solrano.daquan.information.lxtc.controller.PhoneInformationController;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

import java.io.File;
import java.util.List;

/**
 * 离线资讯下载服务
 */
public class DownloadService extends Service {
	/**
	 * Binding is the only way in: the returned DownloadBinder is created in onCreate and is what
	 * starts, cancels and watches a download.
	 */
	public IBinder onBind(Intent intent) {
		System.out.println("是否执行了 onBind");
		return binder;
	}

	public void onDestroy() {
		super.onDestroy();
		System.out.println("downloadservice ondestroy");
		// Clearing the application's download flag here means a service stopped mid-download or
		// after completion no longer reports itself as downloading.
		myApp.setDownload(false);
	}

	public boolean onUnbind(Intent intent) {
		System.out.println("downloadservice onUnbind");
		return super.onUnbind(intent);
	}

	public void onRebind(Intent intent) {
		super.onRebind(intent);
		System.out.println("downloadservice onRebind");
	}

	/**
	 * Set only when the progress message reaches 100, just before stopSelf, and read by clients
	 * through DownloadBinder.serviceIsDestroy.
	 */
	private boolean serviceIsDestroy = false;
	private DaquanApplication myApp;

	private Context mContext = this;
	private DownloadBinder binder;
	private NotificationManager mNotificationManager;
	private PhoneInformationController phoneInformation;

	private static final int NOTIFY_ID = 0;
	private static final String CHANNEL = "offline";
	/**
	 * Set by cancel, by a missing connection or by completion; once true, updateProgress reports
	 * nothing, though requests already issued still run and still raise finishCount.
	 */
	private boolean canceled;
	private int progress;
	Notification mNotification;

	private Thread downLoadThread;
	private FileUtils fileUtils;

	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder();
		mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		phoneInformation = new PhoneInformationController(mContext);
		fileUtils = new FileUtils();
		myApp = (DaquanApplication) getApplication();
	}

	private void startDownload() {
		canceled = false;
		downloadApk();
	}

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void setUpNotification() {
		int icon = R.drawable.daquan_icon_main;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		// From API 26 a notification must name a channel, so the low-importance "offline" channel
		// is created before building it.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			mNotificationManager.createNotificationChannel(new android.app.NotificationChannel(CHANNEL, "离线资讯",
					NotificationManager.IMPORTANCE_LOW));
			mNotification = new Notification.Builder(this, CHANNEL).setSmallIcon(icon).setTicker(tickerText).setWhen(when).build();
		} else
		mNotification = new Notification(icon, tickerText, when);
		// 放置在"正在运行"栏目中
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;

		// The custom layout holds the name, the percentage text and the progress bar that mHandler
		// later rewrites in place.
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, "离线资讯 正在下载...");
		mNotification.contentView = contentView;

		Intent intent = new Intent(this, NotificationUpdateActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		mNotification.contentIntent = contentIntent;

		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	/**
	 * Built without a Looper argument, so it runs on the thread that constructs the service, and
	 * every notification change happens there rather than on the download threads. Message 0 means
	 * finished, 1 carries a percentage in arg1, 2 means no connection or a cancel request.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				myApp.setDownload(false);
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			case 1:
				int rate = msg.arg1;
				myApp.setDownload(true);
				// Below 100 the same RemoteViews is edited and posted again; at 100 the ongoing
				// notification is replaced by a dismissable completion notification.
				if (rate < 100) {
					RemoteViews contentview = mNotification.contentView;
					contentview.setTextViewText(R.id.tv_progress, rate + "%");
					contentview.setProgressBar(R.id.progressbar, 100, rate, false);
				} else {
					System.out.println("下载完毕!!!!!!!!!!!");
					// 下载完毕后变换通知形式
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotification.contentView = null;
					Intent intent = new Intent(mContext, NotificationUpdateActivity.class);
					intent.putExtra("completed", "yes");
					// 更新参数,注意flags要使用FLAG_UPDATE_CURRENT
					PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					// The channel id is only passed from API 26, where the channel already exists
					// from setUpNotification.
					mNotification = (android.os.Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(mContext, CHANNEL)
							: new Notification.Builder(mContext)).setSmallIcon(R.drawable.daquan_icon_main)
							.setContentTitle("下载完成").setContentText("文件已下载完毕").setContentIntent(contentIntent)
							.setAutoCancel(true).build();
					// Set before stopSelf so a bound client polling serviceIsDestroy can see that
					// the download ended.
					serviceIsDestroy = true;
					stopSelf();// 停掉服务自身
				}
				// Both branches post under NOTIFY_ID, so the new notification replaces the earlier
				// one.
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				break;
			case 2:
				myApp.setDownload(false);
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			default:
				break;
			}
		}
	};
	private int lastRate = 0;

	/**
	 * Issues one list request per menuIds entry and passes its position as the last argument.
	 * Without a connection it queues message 2 and sets canceled, so no progress is reported.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			if (PhoneStateUtil.hasInternet(mContext)) {
				for (int i = 0; i < menuIds.length; i++) {
					// Only the 0 entry passes 1 as the third argument; every other entry passes 0.
					if (menuIds[i] == 0) {
						phoneInformation.getViewPagerShow(new UpdateDataResult(), menuIds[i], 1, i);
					} else {
						phoneInformation.getViewPagerShow(new UpdateDataResult(), menuIds[i], 0, i);
					}
				}
			} else {
				mHandler.sendEmptyMessage(2);
				canceled = true;
			}
		}
	};
	private static final int[] menuIds = new int[] { 0, 1997, 2046, 2187, 2207, 2026 };

	/**
	 * Static and shared by all request callbacks; progress is measured as this count against 126.
	 */
	private static Integer finishCount = 0;
	private NotificationUpdateActivity.ICallbackResult callback;

	public void updateProgress() {
		if (canceled)
			return;
		synchronized (finishCount) {
			finishCount.notify();
		}

		synchronized (finishCount) {
			Message msg = mHandler.obtainMessage();
			// Integer percentage of 126, truncated: finishCount 63 gives 63/126*100 = 50, and 2
			// gives 1.58, which becomes 1.
			progress = (int) ((float) finishCount / 126 * 100);
			msg.what = 1;// 标志为更新进度条
			msg.arg1 = progress;
			// A message is sent only when the whole percentage rises at least one above lastRate,
			// so many callbacks within the same percent cause one notification update and one
			// callback call.
			if (progress >= (lastRate + 1)) {
				mHandler.sendMessage(msg);// 发送通知
				lastRate = progress;

				// The callback runs directly on the thread that called updateProgress, not through
				// mHandler.
				if (callback != null) {
					callback.OnBackResult(progress);
				}
			}
			// At 126 the message 0 is queued after any progress message from this call, so the
			// handler handles that final step before clearing the notification and the download
			// flag. The count is reset and canceled set so later callbacks stop reporting.
			if (finishCount >= 126) {
				mHandler.sendEmptyMessage(0);
				ToastHelper.showShortMsg(mContext, "下载完成！");
				finishCount = 0;
				canceled = true;
			}
		}

	}

	/**
	 * 下载图片
	 */
	public void downloadBitmap(String url, int index) {
		// Each call adds one to finishCount and reports progress. A null or empty url is still
		// counted.
		finishCount = finishCount + 1;
		updateProgress();

		System.out.println("finishCount:" + finishCount);

		File imageFile;
		// An image is requested only when url is non-empty, no file exists at the path from
		// getImagePath, and a connection is up; an image already on disk is skipped but still
		// counted above.
		if ((url != null) && !(url.equals(""))) {
			imageFile = new File(fileUtils.getImagePath(url));// 获取该路径下的文件
			if ((imageFile == null) || (!imageFile.exists())) {
				if ((imageFile != null) && (!imageFile.exists())) {
					if (PhoneStateUtil.hasInternet(mContext)) {
						// The result goes to UpdateBitmapResult, which does nothing with the
						// bitmap and only reports failures.
						phoneInformation.getBitmapShow(new UpdateBitmapResult(), url, index);
					}
				}
			}
		}
	}

	public class DownloadBinder extends Binder {

		public void start() {
			// While the download thread is alive a second start does nothing, so counters and the
			// notification are not reset mid-download.
			if (downLoadThread == null || !downLoadThread.isAlive()) {
				// Progress and the count of finished items are reset and the notification posted
				// before the worker thread begins.
				progress = 0;
				finishCount = 0;
				lastRate = 0;
				setUpNotification();
				// This thread only runs startDownload, which clears canceled and starts a further
				// thread for mdownApkRunnable; that inner thread is the one kept in
				// downLoadThread.
				new Thread() {
					public void run() {
						startDownload();
					}
				}.start();
			}

		}

		public void cancel() {
			// Only sets the flag; no thread is interrupted and no request is withdrawn.
			canceled = true;
		}

		public int getProgress() {
			return progress;
		}

		public boolean isCanceled() {
			return canceled;
		}

		public boolean serviceIsDestroy() {
			return serviceIsDestroy;
		}

		public void cancelNotification() {
			// Message 2 cancels the notification and clears the download flag without touching the
			// counters.
			mHandler.sendEmptyMessage(2);
		}

		// 接口回调函数，当子线程收到数据并处理完毕后就调用回调函数实现界面更新功能
		public void addCallback(NotificationUpdateActivity.ICallbackResult callback) {
			DownloadService.this.callback = callback;
		}
	}

	/**
	 * Receives each list result: it adds one to finishCount even for an empty result, but only a
	 * non-empty result calls updateProgress and queues its images. Value 0 holds the topic list,
	 * and value 3, when present, holds top-topic entries.
	 */
	class UpdateDataResult extends BaseController.CommonUpdateViewAsyncCallback<MapEntity> {

		@SuppressWarnings("unchecked")
		@Override
		public void onPostExecute(MapEntity result) {
			System.out.println("finishCount:" + finishCount);
			synchronized (finishCount) {
				finishCount = finishCount + 1;
			}

			if ((result != null) && (!result.isEmpty())) {
				List<TopicBean> topics = (List<TopicBean>) result.getValue(0);

				updateProgress();

				int i = 0;
				for (i = 0; i < topics.size(); i++) {
					// Topic images get the current time truncated to int as their index; top-topic
					// images below get 99 plus their position.
					downloadBitmap(topics.get(i).prevpath, (int) System.currentTimeMillis());
				}

				if (result.getValue(3) != null) {
					List<NewsToptopicBean> ntb = (List<NewsToptopicBean>) result.getValue(3);
					for (i = 0; i < ntb.size(); i++) {
						downloadBitmap(ntb.get(i).imgpath, 99 + i);
					}
				}
			}
		}

		/** 异常回调，这里可以进行异常的处理 */
		@Override
		public void onException(IException ie) {
			// A failed list request only shows a toast and does not raise finishCount.
			ToastHelper.showShortMsg(mContext, "有文件下载失败！");
		}
	}

	/**
	 * Receives each image request; success is ignored, and a failure shows the same toast as a
	 * failed list request.
	 */
	class UpdateBitmapResult extends BaseController.CommonUpdateViewAsyncCallback<Bitmap> {
		@Override
		public void onPostExecute(Bitmap result) {
		}

		/** 异常回调，这里可以进行异常的处理 */
		@Override
		public void onException(IException ie) {
			ToastHelper.showShortMsg(mContext, "有文件下载失败！");
		}
	}
}
