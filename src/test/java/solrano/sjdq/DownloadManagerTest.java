package solrano.sjdq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import solrano.object.download.DownloadManager;
import solrano.object.download.FileSeed;
import solrano.object.download.RecodeInfo;
import solrano.sjdq.download.DownloadManagerAct;

/** DownloadManagerAct: a running download stopped and continued (Range), then open, info, rename, again, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadManagerTest {

    private static int index(FileSeed seed, boolean finished) {
        RecodeInfo r = DownloadManager.getInstance().mRecodeInfo;
        for (int i = 0; i < (finished ? r.getFinishCount() : r.getDealingCount()); i++)
            if ((finished ? r.FinishGet(i) : r.NotFinishGet(i)) == seed) return i;
        return -1;
    }

    private static void pick(int item) {
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void stopContinueOpenInfoRenameAgainDelete() throws Exception {
        MoreRun.home();
        byte[] whole = Files.readAllBytes(Paths.get("stubs/data/oldads/files/sample-a.apk"));
        FileSeed seed = new FileSeed("http://adserver.example/cpic/files/sample-a.apk", "dm-test.apk");
        Files.write(Paths.get(seed.getAbsolutePath()), Arrays.copyOf(whole, 1000));
        seed.setLoadedSize(1000);
        assertTrue(DownloadManager.getInstance().mRecodeInfo.downloadFileSeed(seed) == seed);
        DownloadManagerAct act = AppRun.start(DownloadManagerAct.class, null);
        AppRun.settle(1100);
        assertTrue(AppRun.shot(act, "downloads").contains("dm-test.apk"));

        act.chose(index(seed, false));
        pick(0);
        assertEquals(FileSeed.DOWNLOAD_STOP, seed.getState());
        act.chose(index(seed, false));
        pick(0);
        NotificationManager nm = ReflectionHelpers.getField(DownloadManager.getInstance(), "manager");
        Notification shown = Shadows.shadowOf(nm).getNotification("dm-test.apk".hashCode());
        assertTrue(shown.contentIntent.isImmutable() && nm.getNotificationChannel(shown.getChannelId()) != null);
        assertTrue(AppRun.until(10000, () -> index(seed, true) >= 0));
        assertArrayEquals(whole, Files.readAllBytes(Paths.get(seed.getAbsolutePath())));

        act.chose1(index(seed, true));
        pick(4);
        assertTrue(MoreRun.find(MoreRun.dialog().getWindow().getDecorView(), "文件名 :dm-test.apk\n总大小 :"
                + whole.length + "\n已下载 :" + whole.length + "\n路   径 :" + seed.getSavePath()) != null);

        act.chose1(index(seed, true));
        pick(3);
        ((EditText) MoreRun.dialog().findViewById(R.id.custom_dialog_input1)).setText("dm-renamed.apk");
        MoreRun.dialog().findViewById(R.id.custom_dialog_ok).performClick();
        assertEquals("dm-renamed.apk", seed.getFileName());
        assertTrue(new File(seed.getAbsolutePath()).exists());

        act.chose1(index(seed, true));
        pick(0);
        Intent open = MoreRun.started(2000, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // handed on through the app's file provider, readable by the app that opens it
        assertEquals("content://solrano.sjdq.fileprovider" + seed.getAbsolutePath(), open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = act.getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(whole, in.readAllBytes());
        }
        assertEquals("application/vnd.android.package-archive", open.getType());

        act.chose1(index(seed, true));
        pick(2);
        MoreRun.dialog().findViewById(R.id.custom_dialog_ok).performClick();
        assertTrue(AppRun.until(10000, () -> index(seed, true) >= 0));
        assertArrayEquals(whole, Files.readAllBytes(Paths.get(seed.getAbsolutePath())));

        act.chose1(index(seed, true));
        pick(1);
        MoreRun.dialog().findViewById(R.id.custom_dialog_ok).performClick();
        assertEquals(-1, index(seed, true));
        assertFalse(new File(seed.getAbsolutePath()).exists());
        assertNull(DownloadManager.getInstance().mRecodeInfo.isExisted(seed.getURL()));
    }

    @Test
    public void downloadsRunSideBySideAndAWholeAnswerIsWrittenFromTheStart() throws Exception {
        MainTabAct home = MoreRun.home();
        FileSeed a = new FileSeed("http://updates.example/down/sjdq2.0.apk?n=1", "dm-a.apk");
        FileSeed b = new FileSeed("http://updates.example/down/sjdq2.0.apk?n=2", "dm-b.apk");
        DownloadManager.getInstance().downLoad(home, a, false);
        DownloadManager.getInstance().downLoad(home, b, false);
        assertTrue("both files arrive at once", AppRun.until(10000, () -> a.getLoadedSize() > 0 && b.getLoadedSize() > 0
                && !a.isState(FileSeed.DOWNLOAD_FINISH) && !b.isState(FileSeed.DOWNLOAD_FINISH)));
        assertTrue(AppRun.until(10000, () -> index(a, true) >= 0 && index(b, true) >= 0));

        // update.aspx ignores Range: a continued download gets the whole answer, which replaces the part
        String url = "http://updates.example/update.aspx";
        byte[] whole;
        try (InputStream in = new URL(url).openStream()) {
            whole = in.readAllBytes();
        }
        FileSeed c = new FileSeed(url, "dm-update.json");
        Files.write(Paths.get(c.getAbsolutePath()), Arrays.copyOf(whole, 10));
        c.setLoadedSize(10);
        DownloadManager.getInstance().downLoad(home, c, false);
        assertTrue(AppRun.until(10000, () -> index(c, true) >= 0));
        assertArrayEquals(whole, Files.readAllBytes(Paths.get(c.getAbsolutePath())));
        assertEquals(whole.length, c.getFileSize());
    }
}
