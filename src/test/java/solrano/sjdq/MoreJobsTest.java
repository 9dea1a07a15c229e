/*
 * Drives the More tab: its rows and the screens they start, the invite SMS, the about text, the
 * update check and feedback. Tests choose the update answer by setting the system property
 * stubs.file.old/update.json to a stub file name before the check runs; the @After method clears
 * the property again. The two update tests start MainAct directly, because the check runs as the
 * app starts. Waits for intents go through MoreRun.started, which keeps unmatched intents queued
 * for later waits.
 */
package solrano.sjdq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import solrano.sjdq.ads.AdsListAct;
import solrano.sjdq.coustom.view.SimpleDialog;

/** The More tab: its rows, the update check (none, optional, forced), feedback and the about screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreJobsTest {

    @After
    public void serveNoUpdate() {
        System.clearProperty("stubs.file.old/update.json");
    }

    @Test
    public void moreRowsOpenTheirScreensAndSmsCarriesTheText() throws Exception {
        CheckMoreAct more = MoreRun.more();
        // shot returns the visible texts, so each row is checked by its label.
        String texts = AppRun.shot(more, "more");
        for (String row : new String[] {"精品软件", "软件设置", "帐号管理", "我的收藏", "检测升级", "意见反馈", "推荐好友", "关于我们"})
            assertTrue(row, texts.contains(row));
        Object[][] rows = {{"精品软件", AdsListAct.class}, {"软件设置", SettingAct.class}, {"帐号管理", AccountAct.class},
                {"我的收藏", FavoriteAct.class}, {"意见反馈", ProposeAct.class}};
        for (Object[] row : rows) {
            // All rows are tapped on the same More activity. started(Class) takes only the intent
            // it matched and leaves the rest queued.
            MoreRun.tap(more.getWindow().getDecorView(), (String) row[0]);
            assertNotNull((String) row[0], MoreRun.started((Class<?>) row[1]));
        }
        MoreRun.tap(more.getWindow().getDecorView(), "推荐好友");
        // The invite row sends an SMS through ACTION_SENDTO with an empty smsto: address and the
        // text in the sms_body extra.
        Intent sms = MoreRun.started(2000, i -> Intent.ACTION_SENDTO.equals(i.getAction()));
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("手机大全"));

        Activity about = MoreRun.open(more, "关于我们");
        String shown = AppRun.shot(about, "about");
        assertTrue(shown, shown.contains("手机版本: android 1.0") && shown.contains("wap.vendor.example"));
    }

    @Test
    public void updateCheckFromMoreWithNoUpdateStaysQuiet() throws Exception {
        System.setProperty("stubs.file.old/update.json", "old/update-offer.json"); // 1.1 offered to older versions
        // The installed versionName is set to 1.1, the version the stub offers, so the check must
        // show no SimpleDialog and start nothing.
        Shadows.shadowOf(AppRun.app().getPackageManager()).getInternalMutablePackageInfo("solrano.sjdq").versionName = "1.1";
        CheckMoreAct more = MoreRun.more();
        MoreRun.tap(more.getWindow().getDecorView(), "检测升级");
        AppRun.settle(1500);
        // dialog() returns the latest dialog even if it came from an earlier step, so the check is
        // on its type, not on null.
        assertFalse(MoreRun.dialog() instanceof SimpleDialog);
        assertNull(MoreRun.started(500, i -> true));
    }

    @Test
    public void optionalUpdateDownloadsThenOpensTheApkAndGoesOn() throws Exception {
        System.setProperty("stubs.file.old/update.json", "old/update-offer.json");
        Activity main = AppRun.start(MainAct.class, new Intent(AppRun.app(), MainAct.class));
        assertTrue(AppRun.until(10000, () -> MoreRun.dialog() instanceof SimpleDialog && MoreRun.dialog().isShowing()));
        Dialog offer = MoreRun.dialog();
        assertNotNull(MoreRun.find(offer.getWindow().getDecorView(), "升级提示"));
        // Accepting the optional offer lets the app go on: MainTabAct starts and MainAct finishes
        // while the download continues in the background.
        offer.findViewById(R.id.dialog_ok).performClick();
        assertNotNull(MoreRun.started(MainTabAct.class));
        assertTrue(main.isFinishing());
        Intent install = MoreRun.started(10000, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString(), install.getDataString().endsWith("sjdq1.1.apk"));
        // The path inside the install intent's URI must point to a copy of the stub server's APK,
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/old/down/sjdq1.1.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void forcedUpdateShowsProgressThenCloses() throws Exception {
        System.setProperty("stubs.file.old/update.json", "old/update-forced.json");
        Activity main = AppRun.start(MainAct.class, new Intent(AppRun.app(), MainAct.class));
        assertTrue(AppRun.until(10000, () -> MoreRun.dialog() instanceof SimpleDialog && MoreRun.dialog().isShowing()));
        MoreRun.dialog().findViewById(R.id.dialog_ok).performClick();
        // After the forced offer is accepted, the progress bar must be inside the latest dialog.
        assertNotNull(MoreRun.dialog().findViewById(R.id.download_ProgressBar));
        Intent install = MoreRun.started(10000, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(install.getDataString(), install.getDataString().endsWith("sjdq1.2.apk"));
        assertTrue(AppRun.until(3000, main::isFinishing));
        // On the forced path MainAct finishes without starting MainTabAct.
        assertNull(MoreRun.started(300, i -> i.getComponent() != null && i.getComponent().getClassName().equals(MainTabAct.class.getName())));
    }

    @Test
    public void feedbackIsSentAndEmptyIsRefused() throws Exception {
        Activity propose = MoreRun.open(MoreRun.more(), "意见反馈");
        MoreRun.tap(propose.getWindow().getDecorView(), "确 定 发 送");
        // With the text box empty, the send button only shows this toast and sends nothing.
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) propose.findViewById(R.id.proposal_edittext)).setText("希望增加对比功能 & 夜间模式");
        MoreRun.tap(propose.getWindow().getDecorView(), "确 定 发 送");
        assertTrue(AppRun.until(5000, propose::isFinishing));
        // The stub's ADVICE store must hold the text unchanged, the & included.
        assertTrue(stubs.OldAccount.ADVICE.contains("希望增加对比功能 & 夜间模式"));
    }
}
