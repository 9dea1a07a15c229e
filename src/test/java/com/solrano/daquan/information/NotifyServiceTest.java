/*
 * Starts InformationNotifyService directly and reads notification id 1000 after each start command
 * through check. check cancels all notifications first, so a null result means that start posted
 * nothing. The first test shows each topic is announced once, that each notification opens its own
 * topic, and that sent ids build up in the daquan_send preference. The second test shows the
 * settings switch removes the service's scheduled alarm, and that turning it back on starts the
 * send service again.
 */
package com.solrano.daquan.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solrano.daquan.data.lxtc.service.InformationNotifyService;
import com.solrano.daquan.data.lxtc.view.SettingActivity;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import solrano.sjdq.AppRun;

/** The send service: one notification per new topic, each opening its own topic; the settings switch. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    @After
    public void restore() {
        // Clearing the property after each test keeps the notice-file setting of the first test
        // from reaching the next one.
        System.clearProperty("stubs.file.newnews/notice.json");
    }

    private static Notification check(ServiceController<InformationNotifyService> s, int startId) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll first means a notification left from an earlier start can't be taken for a new
        // one.
        nm.cancelAll();
        // The action intent is attached on every start, and each call passes its own startId.
        s.withIntent(new Intent("com.solrano.information.send.service")).startCommand(0, startId);
        AppRun.settle(1500);
        return Shadows.shadowOf(nm).getNotification(1000);
    }

    @Test
    public void eachNewTopicOnceOpeningItself() {
        NewsKit.app();
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<InformationNotifyService> s = Robolectric.buildService(InformationNotifyService.class).create();
        Notification first = check(s, 1);
        assertEquals(199701, Shadows.shadowOf(first.contentIntent).getSavedIntent().getIntExtra("textid", 0));
        // A second start with the same notice posts nothing, since 199701 was already sent.
        assertEquals(null, check(s, 2));
        // With this property set, the next check sees topic 204601 as new.
        System.setProperty("stubs.file.newnews/notice.json", "newnews/notice-204601.json");
        Notification second = check(s, 3);
        assertEquals(204601, Shadows.shadowOf(second.contentIntent).getSavedIntent().getIntExtra("textid", 0));
        // Sent ids are kept comma-joined in the order they were sent.
        assertEquals("199701,204601", FileUtils.getString(app, "daquan_send", ""));
    }

    @Test
    public void settingsSwitchTurnsItOffAndOn() {
        NewsKit.app();
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(InformationNotifyService.class).create(); // sets the hourly alarm
        org.robolectric.shadows.ShadowAlarmManager alarms = Shadows.shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // After create, exactly one alarm is scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        SettingActivity set = AppRun.start(SettingActivity.class, new Intent());
        // The first click turns notifications off: if_send_info becomes false and the scheduled
        // alarm is removed.
        set.findViewById(R.id.sjdq_more_set_if_info_notify).performClick();
        assertFalse(FileUtils.getBoolean(app, "if_send_info", true));
        assertEquals(0, alarms.getScheduledAlarms().size());
        // The second click turns them back on, and the next started service carries the send
        // service's action.
        set.findViewById(R.id.sjdq_more_set_if_info_notify).performClick();
        assertTrue(FileUtils.getBoolean(app, "if_send_info", false));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.solrano.information.send.service", started.getAction());
    }
}
