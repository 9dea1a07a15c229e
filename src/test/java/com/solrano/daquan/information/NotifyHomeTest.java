/*
 * Follows the program's own route from a notification to Home. The service registered for the
 * com.solrano.information.send.service action is resolved and started. The test then polls for its
 * notification with id 1000 and starts PhoneInformationDetail with the intent that notification
 * carries. Back from the article must land on Home, where each of the four footer tabs leaves
 * exactly one child in the content layout. Last, a later article's picture is saved through its
 * dialog after Home's first run cleared the caches.
 */
package com.solrano.daquan.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.solrano.daquan.data.lxtc.view.Home;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import solrano.sjdq.AppRun;
import solrano.sjdq.BaseApplication;

/** The program's own path to Home: the send service's new-topic notification, the article, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotifyHomeTest {

    @Test
    @SuppressWarnings("unchecked")
    public void notificationOpensTopicThenHomeWithFourTabs() throws Exception {
        Application app = AppRun.app();
        // Storage is reported as mounted for the whole flow, which includes the picture save at
        // the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(app instanceof BaseApplication);
        // The service class is found through the package manager by its action, so the test
        // follows the manifest's mapping instead of naming a class.
        Intent start = new Intent("com.solrano.information.send.service").setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveService(start, 0);
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(ri.serviceInfo.name);
        // startCommand is called with no flags and start id 1.
        Robolectric.buildService(cls, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification n = null;
        // Polls every 100 ms while settling, so the service's work can post the notification. The
        // loop stops at the first non-null result or after 15000 ms, and assertNotNull then
        // reports the timeout.
        for (long end = System.currentTimeMillis() + 15000; n == null && System.currentTimeMillis() < end; AppRun.settle(100))
            n = Shadows.shadowOf(nm).getNotification(1000);
        assertNotNull(n);
        // getSavedIntent reads the Intent inside the PendingIntent without sending it, so the
        // detail screen is started by hand with that Intent.
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(199701, open.getIntExtra("textid", 0));
        PhoneInformationDetail detail = AppRun.start(PhoneInformationDetail.class, open);
        AppRun.settle(1500);
        assertTrue(AppRun.shot(detail, "notify-detail").contains("千元智能机怎么选"));
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The activity reached after back comes from AppRun.follow with a 5000 limit. If it is not
        // Home, the assert message shows what was found.
        Activity home = AppRun.follow(5000);
        assertTrue(String.valueOf(home), home instanceof Home);
        AppRun.settle(1500);
        LinearLayout content = home.findViewById(com.solrano.sjgsparts.R.id.sjdq_activity_home_llyt_id);
        int[] tabs = {com.solrano.sjgsparts.R.id.sjdq_footer_sjzx_text_id, com.solrano.sjgsparts.R.id.sjdq_footer_jxdq_text_id,
                com.solrano.sjgsparts.R.id.sjdq_footer_jxpk_text_id, com.solrano.sjgsparts.R.id.sjdq_footer_more_text_id};
        // Tabs are clicked from last to first, so the first tab ends up selected and its content
        // holds the title the screenshot checks. After every click the content layout must hold
        // one child, meaning the tab's view replaced the previous one instead of stacking on it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            assertTrue(home.findViewById(tabs[i]).isShown());
            home.findViewById(tabs[i]).performClick();
            AppRun.settle(300);
            assertEquals(1, content.getChildCount());
        }
        assertTrue(AppRun.shot(home, "home").contains("千元智能机怎么选"));
        // Home's first run cleared the caches; a later article's picture is fetched again and saved
        PhoneInformationDetail later = AppRun.start(PhoneInformationDetail.class, new Intent().putExtra("textid", 204601));
        AppRun.settle(1500);
        // ArticleCommentsTest.picture finds the picture in the article's view tree. The dialog's
        // show button then saves the picture, and the toast reports the outcome.
        ArticleCommentsTest.picture(later.getWindow().getDecorView()).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.solrano.sjgsparts.R.id.jdq_sjzx_content_click_show_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("成功保存"));
    }
}
