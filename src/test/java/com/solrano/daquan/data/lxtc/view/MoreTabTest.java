/*
 * Robolectric tests for the More tab of Home, the settings screen, and the boutique software lists
 * with their detail page, each run from a freshly reset state. The static helpers home, next,
 * click and dialog are shared with MoreServicesTest. click always idles the main looper after the
 * tap, and next empties the queue of started activities, so each check sees only what the latest
 * action opened.
 */
package com.solrano.daquan.data.lxtc.view;

import static org.junit.Assert.*;
import static solrano.sjdq.AppRun.until;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.download.manager.DloadMainAct;
import com.solrano.download.manager.utils.DownConfig;
import com.solrano.login.LoginAct;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import solrano.sjdq.AppRun;
import solrano.sjdq.SquareAct;

/** The More tab of Home: each row, the settings, boutique software with its detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTabTest {
    @org.junit.Before
    public void freshProcess() throws Exception {
        new com.solrano.download.manager.DloadMainActTest().freshProcess();
    }

    /**
     * startNum picks the tab that Home opens on; the tests use 4 for More.
     */
    static Home home(int tab) {
        AppRun.app();
        return AppRun.start(Home.class, new Intent().putExtra("startNum", tab));
    }

    /** The newest activity the app asked to start, dropping the others. */
    static Intent next() {
        // Idles first so that starts posted by the last action are queued before the queue is
        // read.
        ShadowLooper.idleMainLooper();
        Intent i = Shadows.shadowOf(AppRun.app()).getNextStartedActivity();
        while (Shadows.shadowOf(AppRun.app()).getNextStartedActivity() != null) ;
        return i;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Dialog dialog() {
        // Returns the latest dialog shown in the process, which is one left from an earlier step
        // if the last action showed none.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void moreRows() throws Exception {
        // The device model is set so that the my-phone row later reports a phone name ending in
        // A1.
        org.robolectric.shadows.ShadowBuild.setModel("A1");
        Home home = home(4);
        // The More screen is obtained from the app's activity manager under the key more, not from
        // Home.
        MoreAct more = (MoreAct) DaquanApplication.getActivityManager().getActivity("more");
        assertTrue(AppRun.shot(home, "more_tab").contains("夜间模式"));
        // rows and opened are parallel: clicking the i-th row must start the i-th activity class.
        int[][] rows = {{R.id.sidq_more_grzx_rlyt_row_id}, {R.id.sidq_more_sz_rlyt_row_id}, {R.id.sidq_more_ss_rlyt_row_id},
                {R.id.sidq_more_lxdt_rlyt_row_id}, {R.id.sidq_more_jqrj_rlyt_row_id}, {R.id.sidq_more_xzgl_rlyt_row_id},
                {R.id.sidq_more_yjfk_rlyt_row_id}};
        Class<?>[] opened = {LoginAct.class, SettingActivity.class, ShowCollectActivity.class, SquareAct.class,
                BoutiqueSoftAct.class, DloadMainAct.class, WebViewAct.class};
        for (int i = 0; i < rows.length; i++) {
            click(more, rows[i][0]);
            Intent it = next();
            assertEquals(opened[i].getName(), it.getComponent().getClassName());
            // The download manager row also asks the manager to show finished downloads.
            if (opened[i] == DloadMainAct.class) assertTrue(it.getBooleanExtra("isShowLoadedFinish", false));
        }
        // offline download asks first
        click(more, R.id.sidq_more_lxxz_rlyt_row_id);
        // Confirming the prompt starts the offline screen, and the app then reports a download in
        // progress.
        dialog().findViewById(R.id.sjdq_jxpk_tj_btn_id).performClick();
        assertEquals(NotificationUpdateActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(((DaquanApplication) AppRun.app()).isDownload());
        // night mode: stored, and Home starts again in the dark theme
        click(more, R.id.sidq_more_yjms_rlyt_row_id);
        assertFalse(FileUtils.getDayOrNight(AppRun.app()));
        Intent again = next();
        assertEquals(Home.class.getName(), again.getComponent().getClassName());
        Home dark = AppRun.start(Home.class, again);
        MoreAct more2 = (MoreAct) DaquanApplication.getActivityManager().getActivity("more");
        if (more2 == null) {
            dark.changeActivity(4);
            more2 = (MoreAct) DaquanApplication.getActivityManager().getActivity("more");
        }
        // In night mode the row's title offers the way back to day mode.
        assertEquals("白天模式", ((TextView) more2.findViewById(R.id.jidq_more_yjms_mid_title)).getText().toString());
        // my phone: the model found by the phone service opens its detail
        View mine = more.findViewById(R.id.sidq_more_wdjx_rlyt_row_id);
        // The row becomes visible only once the phone service has found a model, so the test polls
        // for it; next() then clears any starts queued meanwhile.
        assertTrue(until(5000, () -> mine.getVisibility() == View.VISIBLE));
        next();
        mine.performClick();
        Intent d = next();
        assertEquals(PhoneDetailsAct.class.getName(), d.getComponent().getClassName());
        assertEquals("myPhone", d.getStringExtra("fromPlace"));
        assertTrue(d.getStringExtra("phonename").endsWith("A1"));
    }

    @Test
    public void settings() throws Exception {
        AppRun.app();
        SettingActivity s = AppRun.start(SettingActivity.class, null);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(AppRun.app());
        // rows and keys are parallel: one tap on each row turns its stored preference on from the
        // default false.
        int[] rows = {R.id.sjdq_more_set_wutu, R.id.sjdq_more_set_exit_warning, R.id.sjdq_more_set_exit_clear_cache};
        String[] keys = {"wutumoshi", "tuichutishi", "clear_cache_preference"};
        for (int i = 0; i < rows.length; i++) {
            click(s, rows[i]);
            assertTrue(keys[i], p.getBoolean(keys[i], false));
        }
        assertTrue(FileUtils.getPicOrNoPic(s));
        // opened again, a switch shows what is stored and one tap turns it off
        SettingActivity s2 = AppRun.start(SettingActivity.class, null);
        // A newly opened screen shows the stored value as the switch's selected state.
        assertTrue(s2.findViewById(R.id.sjdq_more_set_wutu).findViewById(R.id.sjdq_more_set_item_wtms_btn_id).isSelected());
        click(s2, R.id.sjdq_more_set_wutu);
        assertFalse(p.getBoolean("wutumoshi", true));
        // push off, then on again
        click(s, R.id.sjdq_more_set_if_info_notify);
        assertFalse(FileUtils.getBoolean(s, "if_send_info", true));
        click(s, R.id.sjdq_more_set_if_info_notify);
        assertTrue(FileUtils.getBoolean(s, "if_send_info", false));
        // rotation: lock portrait; font: small
        click(s, R.id.sjdq_more_set_screen_rote);
        // The middle choice stores 1 under pingmuxuanzuan and applies the portrait lock at once.
        dialog().findViewById(R.id.sjdq_more_middle_layout_id).performClick();
        assertEquals("1", p.getString("pingmuxuanzuan", ""));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, s.getRequestedOrientation());
        click(s, R.id.sjdq_more_set_font_seting);
        // The small choice stores font state 2.
        dialog().findViewById(R.id.sjdq_more_small_layout_id).performClick();
        assertEquals(2, FileUtils.getFrontState(s));
        // clear caches: the offline files go
        java.io.File f = new java.io.File(FileUtils.getSaveDirectory(FileUtils.getObjectSDPath()), "x.dat");
        assertTrue(f.createNewFile());
        click(s, R.id.sjdq_more_set_clear_cache);
        dialog().findViewById(R.id.sjdq_jxpk_tj_btn_id).performClick();
        assertFalse(f.exists());
        // SMS share, about
        click(s, R.id.sjdq_more_set_reconmand);
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body must carry the share link.
        assertTrue(sms.getStringExtra("sms_body").contains("http://share.example/"));
        click(s, R.id.sjdq_more_set_about);
        assertEquals(AboutAct.class.getName(), next().getComponent().getClassName());
        AppRun.start(AboutAct.class, null);
        // Home reads them: rotation on resume, the exit prompt on back
        Home home = AppRun.start(Home.class, new Intent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        // update check: already newest, then an offer whose download goes to the manager
        click(s, R.id.sjdq_more_set_check_updating);
        assertTrue(until(5000, () -> dialog() != null && dialog().isShowing()
                && "已经是最新版本".equals(Shadows.shadowOf((android.app.AlertDialog) dialog()).getTitle().toString())));
        System.setProperty("stubs.file.newmore/update.json", "newmore/update-offer.json");
        try {
            click(s, R.id.sjdq_more_set_check_updating);
            assertTrue(until(5000, () -> dialog().findViewById(R.id.sjdq_common_update_content_sure) != null));
            assertEquals("2.0版：离线下载显示进度，修正若干问题。",
                    ((TextView) dialog().findViewById(R.id.sjdq_common_update_content)).getText().toString());
            dialog().findViewById(R.id.sjdq_common_update_content_sure).performClick();
        } finally {
            System.clearProperty("stubs.file.newmore/update.json");
        }
        assertTrue(until(8000, () -> DownConfig.dloadedadapter.list.stream().anyMatch(c -> "http://updates.example/down/sjdq2.0.apk".equals(c.fileUrl))));
    }

    @Test
    public void boutiqueAndDetail() throws Exception {
        AppRun.app();
        BoutiqueSoftAct b = AppRun.start(BoutiqueSoftAct.class, null);
        ListView hot = b.findViewById(R.id.sjdq_more_jprj_hotdownlist);
        ListView newest = b.findViewById(R.id.sjdq_more_jprj_newestuploadinglist);
        // Both lists fill after loading, so the test polls until each has items.
        assertTrue(until(5000, () -> hot.getAdapter().getCount() > 0 && newest.getAdapter().getCount() > 0));
        // most downloaded first, newest first: two different lists of the same apps
        assertEquals(hot.getAdapter().getCount(), newest.getAdapter().getCount());
        com.solrano.daquan.data.lxtc.bean.AdinfoBean h0 = (com.solrano.daquan.data.lxtc.bean.AdinfoBean) hot.getAdapter().getItem(0);
        com.solrano.daquan.data.lxtc.bean.AdinfoBean n0 = (com.solrano.daquan.data.lxtc.bean.AdinfoBean) newest.getAdapter().getItem(0);
        // The lists hold the same apps in different orders: their first items differ, and no later
        // hot item has more downloads than the first.
        assertNotEquals(h0.appid, n0.appid);
        for (int i = 1; i < hot.getAdapter().getCount(); i++)
            assertTrue(((com.solrano.daquan.data.lxtc.bean.AdinfoBean) hot.getAdapter().getItem(i)).downcount <= h0.downcount);
        // The right header button opens the download manager.
        click(b, R.id.sidq_more_jprj_set_right_id);
        assertEquals(DloadMainAct.class.getName(), next().getComponent().getClassName());
        // Tapping the first hot item starts its detail page with the app's name.
        hot.performItemClick(null, 0, 0);
        Intent it = next();
        assertEquals(h0.title, it.getStringExtra("app_name"));
        AppDeatailAct d = AppRun.start(AppDeatailAct.class, it);
        TextView remark = d.findViewById(R.id.neirong);
        assertTrue(until(5000, () -> remark.getText().length() > 0));
        // Once loaded, the detail text begins with the app's title.
        assertTrue(remark.getText().toString().startsWith(h0.title));
        // The expected download URL is the store's down path followed by appid and filename.
        String url = "http://softstore.example/cpic/down/" + h0.appid + "/" + h0.filename;
        click(d, R.id.sjdq_more_jprj_xiazai_btn_id);
        assertTrue(until(8000, () -> DownConfig.dloadedadapter.list.stream().anyMatch(c -> url.equals(c.fileUrl))));
        // the same again asks: download again or open the manager
        click(d, R.id.sjdq_more_jprj_xiazai_btn_id);
        dialog().findViewById(com.solrano.download.manager.R.id.ace_white_dialog_negative_btn).performClick();
        Intent m = next();
        assertEquals(DloadMainAct.class.getName(), m.getComponent().getClassName());
    }
}
