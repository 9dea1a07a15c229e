/*
 * Application singleton that holds the app-wide day/night mode and the screens to notify when it
 * changes. Every launch starts in day mode, and changeSkin notifies each registered listener, in
 * registration order, only when the mode actually flips.
 */
package solrano.sjdq;

import java.util.ArrayList;

import solrano.bll.BllData;
import solrano.utils.Global;
import solrano.utils.Util;

public class DQApp extends BaseApplication {

    public interface SkinChangeListener {
        void onSkinChange(boolean day);
    }

    static private DQApp instance;
    private boolean mSkinMode;// true白天，false夜间
    private ArrayList<SkinChangeListener> mSkinListeners;

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the files directory is already set while the base
        // application's onCreate runs.
        Global.setFilesDir(getFilesDir().toString());
        super.onCreate();
        // Until this line getContext returns null.
        instance = this;
        mSkinListeners = new ArrayList<SkinChangeListener>();
        // 每次启动白天模式
        Util.putBooleanToDefaultPreferences(this, BllData.setKeys[3], false);
        mSkinMode = true;
    }

    static public DQApp getContext() {
        return instance;
    }

    public boolean isLight() {
        return mSkinMode;
    }

    public void registerSkinListener(SkinChangeListener l) {
        // Null is ignored; registering one listener twice adds it twice, so it is notified twice,
        // and unregister removes one occurrence at a time.
        if (l != null) {
            mSkinListeners.add(l);
        }
    }

    public void unregisterSkinListener(SkinChangeListener l) {
        if (l != null) {
            mSkinListeners.remove(l);
        }
    }

    public void changeSkin(boolean day) {
        // Asking for the mode already in effect does nothing and notifies no one.
        if (mSkinMode != day) {
            mSkinMode = day;
            notifySkinChange();
        }
    }

    private void notifySkinChange() {
        for (SkinChangeListener l : mSkinListeners) {
            l.onSkinChange(mSkinMode);
        }
    }
}
