package com.solrano.download.manager;

import static org.junit.Assert.*;
import static solrano.sjdq.AppRun.until;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solrano.download.manager.bean.CDFile;
import com.solrano.download.manager.db.CDManager;
import com.solrano.download.manager.utils.DownConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import solrano.sjdq.AppRun;

/** The download manager: add, pause, resume with Range, done, notification, delete, clear history, again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DloadMainActTest {
    static final String URL = "http://updates.example/down/sjdq2.0.apk";

    /** The download manager's state lives in statics for the life of a process: start it as a new process would. */
    @Before
    public void freshProcess() throws Exception {
        java.lang.reflect.Field db = com.solrano.download.manager.db.SQLAdapter.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        db.set(null, null);
        // the file provider keeps the storage roots it first saw; each test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        if (DownConfig.threadMap != null) DownConfig.threadMap.values().forEach(DLoadThread::stopdownload);
        DownConfig.dloadingadapter = null;
        DownConfig.dloadedadapter = null;
        AppRun.app();
        com.solrano.daquan.information.lxtc.util.FileUtils.initDownLoad();
    }

    static View row(ListView l, int i, int id) {
        return l.getAdapter().getView(i, null, l).findViewById(id);
    }

    static CDFile find(java.util.List<CDFile> l) {
        for (CDFile f : l) if (URL.equals(f.fileUrl)) return f;
        return null;
    }

    static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ace_white_dialog_positive_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pauseResumeDoneDeleteClearAgain() throws Exception {
        Context app = AppRun.app();
        assertNotNull("initDownLoad ran at the start", DownConfig.threadMap);
        DloadMainAct act = AppRun.start(DloadMainAct.class, null);
        ListView loading = act.findViewById(R.id.app_listdownloading), loaded = act.findViewById(R.id.app_listdownloaded);
        assertTrue(CDownload.addTask(act.getApplication(), act, URL));
        CDFile f = find(DownConfig.dloadingadapter.list);
        assertEquals(1, loading.getAdapter().getCount());
        assertTrue(until(5000, () -> DownConfig.threadMap.get(URL) != null && DownConfig.threadMap.get(URL).downLoadSize > 0));
        // pause
        row(loading, 0, R.id.down_item_btn).performClick();
        assertEquals(2, f.state);
        long at = DownConfig.threadMap.get(URL).downLoadSize;
        AppRun.settle(300);
        assertTrue(at < 262144);
        assertEquals("继续", ((Button) row(loading, 0, R.id.down_item_btn)).getText().toString());
        // resume: the rest is asked for with Range
        stubs.NewMore.RANGES.clear();
        row(loading, 0, R.id.down_item_btn).performClick();
        assertTrue(until(10000, () -> find(DownConfig.dloadedadapter.list) != null));
        assertTrue(stubs.NewMore.RANGES.stream().anyMatch(r -> r.matches(".*bytes=[1-9]\\d*-262143")));
        assertEquals(0, loading.getAdapter().getCount());
        byte[] b = Files.readAllBytes(new File(find(DownConfig.dloadedadapter.list).SavePath, find(DownConfig.dloadedadapter.list).fileName).toPath());
        assertEquals(262144, b.length);
        for (int i = 0; i < b.length; i++) assertEquals((byte) (i * 31 + i / 251), b[i]);
        // a rename to a name already on disk fails, and the record keeps the name of the file on disk
        CDFile done = find(DownConfig.dloadedadapter.list);
        assertTrue(new File(done.SavePath, "taken.apk").createNewFile());
        assertFalse(new CDManager().RenameFile(act.getApplication(), act, done.fileid, "taken.apk"));
        assertEquals(done.fileName, find(new CDManager().getAllDownLoadedFile(act.getApplication(), act)).fileName);
        // 打开 hands the file on through the app's file provider, readable by the app that opens it
        row(loaded, DownConfig.dloadedadapter.list.indexOf(done), R.id.down_item_btn).performClick();
        Intent open = Shadows.shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        try (java.io.InputStream in = act.getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(b, in.readAllBytes());
        }
        // the progress notification, with an icon and a channel, opens this screen
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = Shadows.shadowOf(nm).getNotification(0x12);
        assertTrue(shown.icon != 0 && nm.getNotificationChannel(shown.getChannelId()) != null);
        android.app.PendingIntent pi = shown.contentIntent;
        assertTrue(Shadows.shadowOf(pi).isActivityIntent());
        assertEquals(DloadMainAct.class.getName(), Shadows.shadowOf(pi).getSavedIntent().getComponent().getClassName());
        // known file: download again
        assertFalse(CDownload.addTask(act.getApplication(), act, URL));
        ok();
        assertTrue(until(10000, () -> find(DownConfig.dloadedadapter.list) != null && DownConfig.threadMap.get(URL) == null));
        assertEquals(1, new CDManager().getAllDownLoadedFile(act.getApplication(), act).stream().filter(c -> URL.equals(c.fileUrl)).count());
        // delete the file, then clear the history
        act.ShowDowndedlist2();
        int n = loaded.getAdapter().getCount();
        int i = DownConfig.dloadedadapter.list.indexOf(find(DownConfig.dloadedadapter.list));
        File file = new File(find(DownConfig.dloadedadapter.list).SavePath, find(DownConfig.dloadedadapter.list).fileName);
        row(loaded, i, R.id.down_item_delete).performClick();
        ok();
        assertEquals(n - 1, loaded.getAdapter().getCount());
        assertFalse(file.exists());
        CDownload.addTask(act.getApplication(), act, "http://softstore.example/cpic/down/1/app01.apk");
        assertTrue(until(8000, () -> DownConfig.dloadedadapter.getCount() > 0));
        act.findViewById(R.id.clean_all).performClick();
        ok();
        assertEquals(0, DownConfig.dloadedadapter.getCount());
        assertTrue(new CDManager().getAllDownLoadedFile(act.getApplication(), act).isEmpty());
    }
}
