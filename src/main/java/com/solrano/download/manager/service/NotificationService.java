/*
 * Posts one "download finished" notification for a CDFile. Tapping it opens DloadMainAct with
 * isShowLoadedFinish set to true. Both static icon ids are read on every call, so custom icons
 * must be assigned before notifyFinish runs.
 */
package com.solrano.download.manager.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.solrano.download.manager.DloadMainAct;
import com.solrano.download.manager.bean.CDFile;

/** 下载完成通知，图标由CDownload.addTask传入(0为系统图标) */
public class NotificationService {
	public static int notifyImgRid_small;
	public static int notifyImgRid_big;

	public static final String CHANNEL = "download";

	public static void notifyFinish(Context context, CDFile file) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder b;
		// Channels exist only from API 26. The channel is registered again with low importance on
		// every call, and builders on older versions take no channel id.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "下载",
					NotificationManager.IMPORTANCE_LOW));
			b = new Notification.Builder(context, CHANNEL);
		} else {
			b = new Notification.Builder(context);
		}
		Intent intent = new Intent(context, DloadMainAct.class);
		intent.putExtra("isShowLoadedFinish", true);
		// This flag is required when the Context passed in is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// file.fileid is both the PendingIntent request code and the notification id. Each file
		// keeps its own tap intent, and a repeat for the same fileid replaces the earlier
		// notification. FLAG_UPDATE_CURRENT refreshes the extras of an existing intent.
		b.setSmallIcon(notifyImgRid_small != 0 ? notifyImgRid_small
				: android.R.drawable.stat_sys_download_done)
				.setContentTitle(file.fileName)
				.setContentText("下载完成")
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, file.fileid, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// With id 0 no bitmap is decoded and the notification has no large icon.
		if (notifyImgRid_big != 0)
			b.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifyImgRid_big));
		nm.notify(file.fileid, b.build());
	}
}
