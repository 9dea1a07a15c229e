/*
 * Robolectric tests for the offline download screen and its notification, the in-app browsers with
 * their download hook, and the duties Home runs when it starts and when it is destroyed. Every
 * test begins from the reset used by the download manager tests and starts activities through
 * AppRun. The main looper is driven by hand, and the tests poll with until and settle wherever the
 * app works in the background. click, next and dialog are the shared helpers from MoreTabTest.
 */
package com.solrano.daquan.data.lxtc.view;

import static com.solrano.daquan.data.lxtc.view.MoreTabTest.*;
import static org.junit.Assert.*;
import static solrano.sjdq.AppRun.until;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.service.DownloadService;
import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.lxtc.db.IfReadDBManager;
import com.solrano.daquan.information.lxtc.db.bean.IfReadBean;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.view.WebViewShowActivity;
import com.solrano.download.manager.utils.DownConfig;
import com.solrano.sjgsparts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import solrano.sjdq.AppRun;
import solrano.sjdq.MessageExceptionHandler;

/** Offline download, the browsers, and Home's start-up duties (crash log, update after 8 s, 30-day clean). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreServicesTest {
    @org.junit.Before
    public void freshProcess() throws Exception {
        // Reuses DloadMainActTest's reset so each test here starts the same way as the download
        // manager's tests.
        new com.solrano.download.manager.DloadMainActTest().freshProcess();
    }

    /**
     * Creates a real DownloadService and registers its binder with the shadow application, so the
     * activity's bindService reaches this instance; this has to happen before the activity starts.
     */
    static NotificationUpdateActivity offlineScreen(Context app) {
        DownloadService svc = Robolectric.buildService(DownloadService.class).create().get();
        Shadows.shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), svc.onBind(null));
        return AppRun.start(NotificationUpdateActivity.class, null);
    }

    @Test
    public void offlineDownloadCancelProgressDone() throws Exception {
        Context app = AppRun.app();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancel: the notification goes and stays gone, the screen closes
        NotificationUpdateActivity a1 = offlineScreen(app);
        // Idling lets the screen post its notification before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(offline(nm));
        click(a1, R.id.sjdq_more_lxxz_cancel_btn_id);
        assertTrue(a1.isFinishing());
        // Waits so that a late repost of the notice would show up; the notification must still be
        // absent after the delay.
        AppRun.settle(1500);
        assertFalse(offline(nm));
        // a full run: progress in the notification and on screen, then done
        NotificationUpdateActivity a = offlineScreen(app);
        TextView text = a.findViewById(R.id.sjdq_more_lxxz_text_id);
        // An array so the anonymous watcher can set it; it becomes true only if a percent text
        // appears while the offline notification is present.
        boolean[] progress = {false};
        text.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                progress[0] |= s.toString().endsWith("%") && offline(nm);
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        // the done notice is posted (run message by message: it goes again with the next one)
        long end = System.currentTimeMillis() + 60000;
        while (!(offline(nm) && "下载完成".equals(String.valueOf(Shadows.shadowOf(nm).getNotification(0).extras
                .getCharSequence(android.app.Notification.EXTRA_TITLE)))) && System.currentTimeMillis() < end) {
            if (ShadowLooper.shadowMainLooper().isIdle()) Thread.sleep(5);
            else ShadowLooper.shadowMainLooper().runOneTask();
        }
        // Fails if the loop ended by timeout rather than by seeing the done notice.
        assertTrue(System.currentTimeMillis() < end);
        assertTrue(until(5000, () -> "下载完成".equals(text.getText().toString())));
        assertTrue(progress[0]);
        // The downloaded images land in the folder that getImagePath resolves, so that folder must
        // now hold at least one file.
        assertTrue(new File(new FileUtils().getImagePath("x")).getParentFile().list().length > 0);
        // done: the notification goes; the screen opened from it shows the done state
        AppRun.settle(300);
        assertFalse(offline(nm));
        // With the completed extra set to yes, the screen opens directly in the done state.
        NotificationUpdateActivity done = AppRun.start(NotificationUpdateActivity.class, new Intent().putExtra("completed", "yes"));
        assertEquals("下载完成", ((TextView) done.findViewById(R.id.sjdq_more_lxxz_text_id)).getText().toString());
    }

    /** The offline download's notification (id 0), with an icon and a channel of its own. */
    static boolean offline(NotificationManager nm) {
        android.app.Notification n = Shadows.shadowOf(nm).getNotification(0);
        // All four conditions must hold; a missing icon, a different channel id or an unregistered
        // channel all count as no offline notification.
        return n != null && n.getSmallIcon() != null && "offline".equals(n.getChannelId()) && nm.getNotificationChannel("offline") != null;
    }

    @Test
    public void browsers() throws Exception {
        AppRun.app();
        WebViewAct w = AppRun.start(WebViewAct.class, new Intent().putExtra("Url",
                "http://forum.example/bbs_listbymodel.php?forumid=20199").putExtra("title", "问题反馈"));
        assertEquals("问题反馈", ((TextView) w.findViewById(R.id.sjdq_more_llq_head_text_id)).getText().toString());
        WebView web = w.findViewById(R.id.mWebView);
        // The activity appends an lxt parameter to the given URL, so only the part up to lxt= is
        // compared.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://forum.example/bbs_listbymodel.php?forumid=20199&lxt="));
        // Fetches the loaded URL to confirm the server returns the feedback page under that
        // address.
        try (Scanner page = new Scanner(new URL(Shadows.shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<title>问题反馈</title>"));
        }
        click(w, R.id.sjdq_more_llq_foot_btn3_id);
        assertEquals(1, Shadows.shadowOf(web).getReloadInvocations());
        // The view is first marked as able to go back, and pressing the back button is then
        // expected to call goBack once.
        Shadows.shadowOf(web).setCanGoBack(true);
        click(w, R.id.sjdq_more_llq_foot_btn1_id);
        assertEquals(1, Shadows.shadowOf(web).getGoBackInvocations());
        click(w, R.id.sjdq_more_llq_foot_btn4_id);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        click(w, R.id.sjdq_more_llq_foot_btn5_id);
        assertEquals(solrano.sjdq.SquareAct.class.getName(), next().getComponent().getClassName());
        // a download link goes to the download manager
        String url = "http://softstore.example/cpic/down/2/app02.apk";
        // Simulates the WebView reporting an apk download; within 8 s the listener must have put
        // the URL in the download manager's list.
        Shadows.shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        assertTrue(until(8000, () -> DownConfig.dloadedadapter.list.stream().anyMatch(c -> url.equals(c.fileUrl))));
        click(w, R.id.sjdq_more_llq_btn_back_id);
        assertTrue(w.isFinishing());

        // WebViewShowActivity loads its url extra unchanged, without the lxt parameter.
        WebViewShowActivity s = AppRun.start(WebViewShowActivity.class, new Intent().putExtra("url", "http://forum.example/bbs_listbymodel.php?forumid=20199"));
        assertEquals("http://forum.example/bbs_listbymodel.php?forumid=20199",
                Shadows.shadowOf((WebView) s.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void homeStartUpDuties() throws Exception {
        Context app = AppRun.app();
        // a crash is written to the log and handed on (the app ends instead of hanging)
        MessageExceptionHandler h = MessageExceptionHandler.getInstance(app);
        Throwable[] handed = new Throwable[1];
        // Swaps the handler's private previous handler, by reflection, for one that records the
        // throwable, so the crash is handed on without ending the test; the old value is restored
        // in finally.
        java.lang.reflect.Field prev = MessageExceptionHandler.class.getDeclaredField("previous");
        prev.setAccessible(true);
        Object old = prev.get(h);
        prev.set(h, (Thread.UncaughtExceptionHandler) (t, e) -> handed[0] = e);
        // nanoTime makes the message unique, so the uploaded log can be matched to this crash.
        RuntimeException boom = new RuntimeException("boom-" + System.nanoTime());
        try {
            h.uncaughtException(Thread.currentThread(), boom);
        } finally {
            prev.set(h, old);
        }
        assertSame(boom, handed[0]);
        File log = new File(SystemUtil.errorMessageSavePath(app), MessageExceptionHandler.ErrorFileName);
        assertTrue(log.exists());
        // read records older than 30 days
        IfReadDBManager read = new IfReadDBManager(app, "READ.db", 1);
        read.addReadInfo(new IfReadBean(5, 2, true));
        read.closeDatabase();
        FileUtils.putLong(app, "readDb", System.currentTimeMillis() - 31L * 24 * 3600 * 1000);

        // The property makes the server answer the update request with the offer file; it is
        // cleared in finally so later tests get the default answer.
        System.setProperty("stubs.file.newmore/update.json", "newmore/update-offer.json");
        ActivityController<Home> c;
        com.solrano.daquan.information.lxtc.util.GetTipDialog tip;
        try {
            AppRun.app();
            // setup runs create, start and resume, which starts the log upload and the delayed
            // update check.
            c = Robolectric.buildActivity(Home.class, new Intent()).setup();
            // the log goes up and is deleted
            assertTrue(until(5000, () -> !log.exists()));
            // Reading the error endpoint must show the message of the crash uploaded above.
            try (Scanner logs = new Scanner(new URL("http://errors.example/error.aspx").openStream(), "UTF-8")) {
                assertTrue(logs.useDelimiter("\\A").next().contains(boom.getMessage()));
            }
            // the update is offered 8 s after the start
            java.lang.reflect.Field d = Home.class.getDeclaredField("updateDialog");
            d.setAccessible(true);
            // At 6 s the private updateDialog field is still null, and polling up to 5 s more must
            // then find it set, bracketing the 8 s delay.
            AppRun.settle(6000);
            assertNull(d.get(c.get()));
            assertTrue(until(5000, () -> {
                try {
                    return d.get(c.get()) != null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }));
            tip = (com.solrano.daquan.information.lxtc.util.GetTipDialog) d.get(c.get());
        } finally {
            System.clearProperty("stubs.file.newmore/update.json");
        }
        assertTrue(tip.getDialog().isShowing());
        assertTrue(AppRun.shot(c.get(), "home_update").length() > 0);
        android.view.View sure = tip.getSureButton();
        // Confirming the offer queues the 2.0 apk in the download manager's list.
        sure.performClick();
        assertTrue(until(8000, () -> DownConfig.dloadedadapter.list.stream()
                .anyMatch(f -> "http://updates.example/down/sjdq2.0.apk".equals(f.fileUrl))));
        // leaving Home clears the read and vote records once 30 days have passed
        c.pause().stop().destroy();
        IfReadDBManager again = new IfReadDBManager(app, "READ.db", 1);
        assertFalse(again.queryIfRead(5, 2));
        again.closeDatabase();
        assertTrue(System.currentTimeMillis() - FileUtils.getLong(app, "readDb", 0) < 60000);
    }
}
