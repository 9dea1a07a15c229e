/*
 * Helpers shared by the news tests. app() starts the application with external storage reported as
 * mounted. list() and rows() find a visible drop-down list and count its data rows. signIn()
 * stores a user in preferences. bottom() and tap() click the footer or a data row.
 */
package com.solrano.daquan.information;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrano.login.utils.LoginHelper;
import com.solrano.loginlib.bean.BaseUserBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cn.trinea.android.common.view.DropDownListView;
import solrano.sjdq.AppRun;

/** Test helpers for the news screens: the app's caches on the test's own storage, list rows, the list's bottom. */
final class NewsKit {
    private NewsKit() {
    }

    static void app() {
        AppRun.app();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static DropDownListView list(View v) {
        // Skips hidden DropDownListViews, so a visible one further down is found instead.
        if (v instanceof DropDownListView && v.getVisibility() == View.VISIBLE) return (DropDownListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DropDownListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    static int rows(ListView l) {
        ListAdapter a = l.getAdapter();
        // With headers or footers the wrapped adapter counts only data rows; without them the
        // plain count is used.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /** Keeps a signed-in user (lxt "lxt" + userid) as the login library does. */
    static void signIn(int userid, String nick) {
        BaseUserBean u = new BaseUserBean();
        u.userid = userid;
        u.lxt = "lxt" + userid;
        u.nick = nick;
        LoginHelper.setUserPreference(RuntimeEnvironment.getApplication(), u);
    }

    /** Taps the list's bottom ("more") row. */
    static void bottom(ListView l, long ms) {
        ListAdapter a = l.getAdapter();
        // Relies on the footer being the last adapter position, then settles for ms.
        a.getView(a.getCount() - 1, null, l).performClick();
        AppRun.settle(ms);
    }

    /** Taps data row i (after the header rows). */
    static void tap(ListView l, int i) {
        int pos = i + l.getHeaderViewsCount();
        // Passes the adapter's real item id and, unlike the tap in PhoneJobsTest, doesn't run the
        // looper afterwards.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, l.getAdapter().getItemId(pos));
    }
}
