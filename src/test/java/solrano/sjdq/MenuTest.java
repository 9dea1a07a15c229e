/*
 * Exercises BaseActivity's popup menu through showMenu and the mPopMenu field: its items, the
 * screens they start, the night/day switch, and exit. menu() opens the popup and taps an item by
 * its exact text. Night mode is checked on every live activity, on DQApp and in the default
 * SharedPreferences, which a new SettingAct then reads. Exit sets the static
 * BaseActivity.mIsStopProsses, and the @After method clears it so it does not carry into later
 * tests.
 */
package solrano.sjdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import solrano.config.PathConfig;

/** The global popup menu of BaseActivity: its screens, night/day on every open screen, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    @After
    public void notExiting() {
        BaseActivity.mIsStopProsses = false;
    }

    private static void menu(BaseActivity act, String item) {
        act.showMenu();
        MoreRun.tap(act.mPopMenu.getContentView(), item);
    }

    /**
     * Assumes the view's background is a ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    private static int bg(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppRun.app());
    }

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        MainTabAct home = MoreRun.home();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        CheckMoreAct more = (CheckMoreAct) home.getLocalActivityManager().getActivity("更多");
        more.showMenu();
        for (String item : new String[] {"刷新", "意见反馈", "示例地图", "夜间模式", "设置", "退出"})
            assertNotNull(item, MoreRun.find(more.mPopMenu.getContentView(), item));
        // A second showMenu while the popup is open closes it and sets mPopMenu to null.
        more.showMenu();
        assertNull(more.mPopMenu);
        Object[][] items = {{"意见反馈", ProposeAct.class}, {"示例地图", SquareAct.class}, {"设置", SettingAct.class}};
        for (Object[] item : items) {
            // Each call reopens the menu, because tapping an item dismisses it.
            menu(more, (String) item[0]);
            assertNotNull((String) item[0], MoreRun.started((Class<?>) item[1]));
        }
        menu(more, "刷新");
        // The refresh item must start no activity within 300 ms.
        assertNull(MoreRun.started(300, i -> true));

        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        BaseActivity news = (BaseActivity) home.getLocalActivityManager().getActivity("手机资讯");
        // The news tab's popup also holds the 离线下载 item, which is looked up by its exact text.
        news.showMenu();
        assertNotNull(MoreRun.find(news.mPopMenu.getContentView(), "离线下载"));
    }

    @Test
    public void nightAndDayReachEveryOpenScreenAndTheSetting() throws Exception {
        CheckMoreAct more = MoreRun.more();
        AccountAct accounts = (AccountAct) MoreRun.open(more, "帐号管理");
        // Both colours are read from resources so the background comparisons are by value, not by
        // resource id.
        int day = more.getResources().getColor(R.color.background), night = more.getResources().getColor(R.color.backgroundn);
        menu(more, "夜间模式");
        assertFalse(DQApp.getContext().isLight());
        assertEquals(night, bg(more.findViewById(R.id.all_act_main)));
        // The account screen is a separate open activity; switching night mode must repaint it as
        // well.
        assertEquals(night, bg(accounts.findViewById(R.id.main)));
        assertTrue(prefs().getBoolean("night_model_preference", false));
        PreferenceActivity set = AppRun.start(SettingAct.class, null);
        assertTrue(((CheckBoxPreference) set.findPreference("night_model_preference")).isChecked());

        // In night mode the menu item's label reads 白天模式, and it is tapped on the account screen
        // to switch back.
        menu(accounts, "白天模式");
        assertTrue(DQApp.getContext().isLight());
        assertEquals(day, bg(more.findViewById(R.id.all_act_main)));
        assertFalse(prefs().getBoolean("night_model_preference", true));
    }

    @Test
    public void exitAsksThenClearsCachesAndEnds() throws Exception {
        CheckMoreAct more = MoreRun.more();
        // With exit_clear_preference on, exit deletes the cache files; the test expects pklist.dat
        // and tmp/a.jpg to go and user.dat to stay.
        prefs().edit().putBoolean("exit_clear_preference", true).commit();
        File cache = new File(PathConfig.DATA_INTERNAL_PATH, "pklist.dat"), user = new File(PathConfig.DATA_INTERNAL_PATH, "user.dat");
        File tmp = new File(PathConfig.getExistPath("tmp/"), "a.jpg");
        // Each file is created with one byte only if it is missing, so every one exists before
        // exit runs.
        for (File f : new File[] {cache, user, tmp}) if (!f.exists()) Files.write(f.toPath(), new byte[1]);
        menu(more, "退出");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(MoreRun.find(ask.getWindow().getDecorView(), "是否退出[" + more.getString(R.string.app_name) + "]？"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The short settle lets the confirm button's work run before the files are checked.
        AppRun.settle(50);
        assertFalse(cache.exists() || tmp.exists());
        assertTrue(user.exists() && more.isFinishing() && BaseActivity.mIsStopProsses);
        // The process kill arrives later than the finish, so it is polled for up to 3 seconds.
        assertTrue(AppRun.until(3000, () -> ShadowProcess.wasKilled(android.os.Process.myPid())));
    }

    @Test
    public void exitWithoutNoteEndsAtOnce() throws Exception {
        CheckMoreAct more = MoreRun.more();
        // Turning off exit_note_preference skips the confirmation dialog, so the finish and the
        // static flag are checked straight after the tap.
        prefs().edit().putBoolean("exit_note_preference", false).commit();
        menu(more, "退出");
        assertTrue(more.isFinishing() && BaseActivity.mIsStopProsses);
    }
}
