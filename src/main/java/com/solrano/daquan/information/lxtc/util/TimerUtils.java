/*
 * Schedules and cancels an hourly wake-up alarm that starts a service by action, inside the app's
 * own package. The PendingIntent and AlarmManager are created on first use and kept on the
 * instance, so startAlarm followed by stopTicker on the same object cancels the same pending
 * intent.
 */
package com.solrano.daquan.information.lxtc.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TimerUtils {

	AlarmManager mAlarmManager;

	PendingIntent topicPendingIntent;

	public static int TOPIC_INTENT = 2;

	public void startAlarm(Context context) {
		
		Log.v("msg", "startAlarm....................");
		// Built once per instance. The type extra carries TOPIC_INTENT, and request code 1 is what
		// stopTicker matches.
		if(topicPendingIntent==null){
			Intent topic_intent = new Intent();
			topic_intent.setAction("com.solrano.information.send.service");
			topic_intent.setPackage(context.getPackageName());
			topic_intent.putExtra("type", TOPIC_INTENT);
			topicPendingIntent = PendingIntent.getService(context, 1, topic_intent,
				Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
		}
		if(mAlarmManager==null){
			mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
		// Clears any earlier schedule for this intent before setting the new one.
		mAlarmManager.cancel(topicPendingIntent);
		// Fires first right away, then every hour, and wakes the device if it is asleep. The
		// system may batch repeating alarms, so the times are not exact.
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1 * 60 * 60 * 1000,
				topicPendingIntent);// 3600000
		
	}

	public void stopTicker(Context context) {
		if(topicPendingIntent==null){
			// When no intent was kept, one is built again with the same action, package and
			// request code. PendingIntent matching ignores extras, so this still matches the one
			// from startAlarm.
			topicPendingIntent = PendingIntent.getService(context, 1, new Intent(
				"com.solrano.information.send.service").setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		}
		if(mAlarmManager==null){
			mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
		mAlarmManager.cancel(topicPendingIntent);
		
	}

}
