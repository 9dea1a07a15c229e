/*
 * Settings screen built from an XML preference resource; it acts on each preference change while
 * in the foreground. Changes switch the app-wide skin, reapply the screen orientation or text
 * size, or start a background task that deletes the temporary files directory. The change listener
 * is registered in onResume and removed in onPause.
 */
package solrano.sjdq;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.util.Log;

import java.io.File;

import solrano.bll.BllData;
import solrano.config.PathConfig;
import solrano.task.BaseTask;
import solrano.utils.FileUtils;

//设置列表
public class SettingAct extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private boolean mClearImg;
    private CheckBoxPreference mNightModlePreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // setKeys[3] is the night-mode checkbox key; keeping the preference lets the handler read
        // its checked state directly.
        mNightModlePreference = (CheckBoxPreference) getPreferenceScreen().findPreference(BllData.setKeys[3]);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if (key.equals(BllData.setKeys[3])) {
            // Checked means night mode, so changeSkin receives false, which stands for light off.
            if (mNightModlePreference.isChecked()) {
            	DQApp.getContext().changeSkin(false);
            } else {
            	DQApp.getContext().changeSkin(true);
            }
        } else if (key.equals("screen_model_preference")) {
            BllData.setScreenOrientation(this);
            setRequestedOrientation(BllData.SCREEN_ORIENTATION);
        } else if(key.equals("text_size_preference")) {
        	BllData.setTextSize(this);
        } else if (!mClearImg && key.equals(BllData.setKeys[0]) && sharedPreferences.getBoolean(key, false)) {
            new ClearTask().execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the shared stop flag is set, the screen finishes instead of staying open.
        if (BaseActivity.mIsStopProsses) {
            finish();
        }
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setRequestedOrientation(BllData.SCREEN_ORIENTATION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    class ClearTask extends BaseTask {
        @Override
        protected String doInBackground(String... params) {
            Log.d("llf", "clear task start");
            // Removes everything under the tmp/ path that PathConfig resolves, off the main
            // thread.
            FileUtils.deleteFile(new File(PathConfig.getExistPath("tmp/")));
            return super.doInBackground(params);
        }
    }
}
