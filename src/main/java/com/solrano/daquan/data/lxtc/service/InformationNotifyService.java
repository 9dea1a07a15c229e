/*
 * Polls for a topic to announce and posts it as a notification, once per topic. onCreate starts an
 * alarm through TimerUtils. Each start with a non-null intent and a connection asks the controller
 * for a SendTopicBean. InformationThread skips a topic whose id is already in the comma-separated
 * "daquan_send" preference; otherwise it fills one shared notification with the title and
 * description and posts it. It then appends the id to that list. The notification object and its
 * RemoteViews are built once and reused, and every post uses the same id, so a new topic replaces
 * the one already shown.
 */
package com.solrano.daquan.data.lxtc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.lxtc.bean.SendTopicBean;
import com.solrano.daquan.information.lxtc.controller.PhoneInformationController;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.TimerUtils;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.sjgsparts.R;

public class InformationNotifyService extends Service {
    private String TAG = "InformationNotifyService";
    private TimerUtils timerUtils;
    private PhoneInformationController phoneInformation;

    private NotificationManager notifyManager_topic = null;
    private PendingIntent pIntent_topic = null;
    private NotificationInfo info_topic;

    private int notifyId = 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        phoneInformation = new PhoneInformationController(this);
        timerUtils = new TimerUtils();
        timerUtils.startAlarm(this);
    }
    
    /**
     * Public so callers holding the service can re-arm the alarm; it does nothing before onCreate
     * has created timerUtils.
     */
    public void startAlarm()
    {
        if (timerUtils != null) {
            timerUtils.startAlarm(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "onStartCommand...          ");
        // A null intent starts no request; with no connection the start is ignored too, so nothing
        // is fetched until the next start command.
        if (intent != null) {
            if (PhoneStateUtil.hasInternet(this)) {
                try {
                    // The current time, truncated to int, is passed as the request argument; any
                    // exception thrown while issuing the request is printed and the start
                    // continues.
                    phoneInformation.getSendMsg(new InformationThread(), (int) System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public class InformationThread extends BaseController.CommonUpdateViewAsyncCallback<SendTopicBean> {
        @Override
        public void onPostExecute(SendTopicBean result) {
            if (result != null) {
                // A topic already recorded in "daquan_send" is dropped silently, so repeated polls
                // returning the same topic post it only once.
                if (!isTopicNoticeSended(result.topicid)) {
                    {

                        Intent PIintent_topic = null;

                        PIintent_topic = new Intent(
                                InformationNotifyService.this,
                                PhoneInformationDetail.class);
                        PIintent_topic.putExtra("fromNotify", true);
                        PIintent_topic.putExtra("textid", result.topicid);
                        PIintent_topic.putExtra("title", result.topictitle);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
                        // each new topic overwrites the extras of the previous one.
                        pIntent_topic = PendingIntent.getActivity(
                                InformationNotifyService.this, 0,
                                PIintent_topic,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    }
                    // The manager and the notification holder are created on the first topic and
                    // kept for later ones.
                    if (notifyManager_topic == null) {
                        notifyManager_topic = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    }
                    if (info_topic == null) {
                        info_topic = initNotify(getString(R.string.solrano_sjdq_app_name));
                    }
                    info_topic.view.setTextViewText(R.id.solrano_sjdq_info_title,
                            result.topictitle);
                    info_topic.view.setTextViewText(R.id.solrano_sjdq_info_info,
                            result.topicdes);

                    info_topic.notification.flags |= Notification.FLAG_AUTO_CANCEL;// 自动断开
                    info_topic.notification.contentIntent = pIntent_topic;
                    info_topic.notification.contentView = info_topic.view;
                    // Assigning defaults replaces any earlier value, leaving sound as the only
                    // default.
                    info_topic.notification.defaults = Notification.DEFAULT_SOUND;

                    try {
                        notifyManager_topic.notify(info_topic.notify_id,info_topic.notification);
                        //保存记录已推送消息的ID
                        String ids = FileUtils.getString(getApplication(),"daquan_send", "");
                        // Worked example: an empty list with topic 12 becomes "12", then topic 34
                        // makes it "12,34". The id is saved only when notify did not throw.
                        if(!TextUtils.isEmpty(ids)){
                            ids = ids+","+result.topicid;
                        }
                        else
                            ids = result.topicid+"";
                        FileUtils.putString(getApplicationContext(), "daquan_send", ids);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onException(IException ie) {
            System.out.println("获取通知信息出错！");
            ie.printStackTrace();
        }
    }

    /**
     * Matches whole comma-separated entries by their string form: with "12,34" saved, 34 matches
     * but 3 does not. An empty list or any exception gives false.
     */
    private boolean isTopicNoticeSended(int topicNoticeId) {
        boolean isSended = false;
        try {
            String ids = FileUtils.getString(getApplication(),"daquan_send", "");
            if (!TextUtils.isEmpty(ids)) {
                String[] idArray = ids.split(",");
                if (idArray != null && idArray.length > 0) {
                    String idStr = topicNoticeId + "";
                    for (String id : idArray) {
                        if (!TextUtils.isEmpty(id)) {
                            if (idStr.equals(id))
                                return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSended;
    }

    /**
     * notify init
     * 
     * @param msgTitle
     */
    private NotificationInfo initNotify(String msgTitle) {
        NotificationInfo info = new NotificationInfo();
        // RemoteViews 中可以包含ProgressBar
        info.notify_id = notifyId;
        // On API 26 and later a channel whose id is TAG and whose name is msgTitle is created at
        // default importance.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new android.app.NotificationChannel(TAG, msgTitle, NotificationManager.IMPORTANCE_DEFAULT));
            info.notification = new Notification.Builder(this, TAG).build();
        } else
        info.notification = new Notification();
        info.notification.icon = R.drawable.daquan_icon_main_small;
        // The ticker text is set only for a non-empty title.
        if (!TextUtils.isEmpty(msgTitle)) {
            info.notification.tickerText = msgTitle;
        }

        info.view = new RemoteViews(getPackageName(),
                R.layout.daquan_notify_information_item);
        return info;
    }
    
    /**
     * Holds the notification id, the notification and its custom view together, so later topics
     * can rewrite the view and post again.
     */
    class NotificationInfo {
        int notify_id;
        Notification notification;
        RemoteViews view = null;
    }

}
