/*
 * Changes SettingAct's preferences through their Preference objects and checks where each takes
 * effect. Night mode flips DQApp's isLight, the screen mode sets the orientation of the settings
 * screen and of activities started later, the text size is stored in BllData.TEXT_SIZE, and
 * turning on load_img_preference empties the tmp cache. The second test saves a screen mode first
 * and checks that it is applied at the next start. BllData.SCREEN_ORIENTATION is static, so that
 * test resets it before and after.
 */
package solrano.sjdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import solrano.bll.BllData;
import solrano.config.PathConfig;

/** SettingAct's keys (those BllData reads) and where each takes effect. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void settingsTakeEffect() throws Exception {
        PreferenceActivity set = (PreferenceActivity) MoreRun.open(MoreRun.more(), "软件设置");
        assertTrue(AppRun.shot(set, "settings").contains("夜间模式"));

        ((CheckBoxPreference) set.findPreference("night_model_preference")).setChecked(true);
        assertFalse(DQApp.getContext().isLight());
        ((CheckBoxPreference) set.findPreference("night_model_preference")).setChecked(false);
        assertTrue(DQApp.getContext().isLight());

        ((ListPreference) set.findPreference("screen_model_preference")).setValue("2");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, set.getRequestedOrientation());
        ProposeAct other = AppRun.start(ProposeAct.class, null);
        // A screen started after the change must pick up the same orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, other.getRequestedOrientation());
        ((ListPreference) set.findPreference("screen_model_preference")).setValue("1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, set.getRequestedOrientation());

        ((ListPreference) set.findPreference("text_size_preference")).setValue("7");
        // The text-size value 7 must set BllData.TEXT_SIZE to 24.
        assertEquals(24, BllData.TEXT_SIZE);

        File cached = new File(PathConfig.getExistPath("tmp/"), "old.jpg");
        // createNewFile returns false if the file already exists, so the test needs a cache folder
        // without old.jpg.
        assertTrue(cached.createNewFile());
        ((CheckBoxPreference) set.findPreference("load_img_preference")).setChecked(true);
        assertTrue(AppRun.until(3000, () -> !cached.exists()));
    }

    @Test
    public void savedScreenModeIsAppliedAtTheNextStart() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit()
                .putString(BllData.KEY_SCREEN_MODEL, "2").commit();
        // The reset here means a landscape result can only come from the saved preference read at
        // start; the reset after the check keeps later tests in portrait.
        BllData.SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, MoreRun.home().getRequestedOrientation());
        BllData.SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
