/*
 * Drives the news screen PhoneInformation and reaches each tab's list through the
 * PhoInfFragmentPre fragment's getFragmentsList, switching tabs with the ViewPager. The first test
 * walks one session in order: the newest tab; refresh and load-more on the second tab; a tap that
 * opens a topic and leaves a read mark in READ.db; then the More tab's type lists and its search
 * box. The second test turns on the no-picture setting, then reopens the screen with no active
 * network and expects the second tab to fill from what the first visit stored. Every action is
 * followed by AppRun.settle so that posted work and responses finish before rows are counted.
 */
package com.solrano.daquan.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.daquan.information.lxtc.fragment.PhoInfBaseFragment;
import com.solrano.daquan.information.lxtc.fragment.PhoInfFragmentPre;
import com.solrano.daquan.information.lxtc.view.PhoneInformation;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.sjgsparts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import solrano.sjdq.AppRun;

/** The news tab: its pages from list.aspx, refresh and load more, read marks, the More page's types and search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTabsTest {

    @Test
    public void pagesRefreshLoadMoreReadMarksMoreAndSearch() throws Exception {
        NewsKit.app();
        PhoneInformation act = AppRun.start(PhoneInformation.class, new Intent());
        AppRun.settle(2000);
        PhoInfFragmentPre pre = (PhoInfFragmentPre) act.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ListView newest = NewsKit.list(pre.getFragmentsList().get(0).getView());
        assertEquals(21, NewsKit.rows(newest)); // the head slider row, then 20 topics
        assertTrue(AppRun.shot(act, "news-newest").contains("千元智能机怎么选"));

        ViewPager pager = act.findViewById(R.id.sjdq_sjzx_vPager);
        // Passing false jumps straight to the page without animation, so the settle only has to
        // cover the tab's first load.
        pager.setCurrentItem(1, false);
        AppRun.settle(1500);
        PhoInfBaseFragment guide = pre.getFragmentsList().get(1);
        ListView l = NewsKit.list(guide.getView());
        assertEquals(20, NewsKit.rows(l));
        ((cn.trinea.android.common.view.DropDownListView) l).onDropDown();
        AppRun.settle(1000);
        // After a refresh the fragment's field p reads 2. The load-more that follows then adds the
        // remaining 6 rows, taking the list from 20 to 26.
        assertEquals(2, guide.p);
        NewsKit.bottom(l, 1000);
        assertEquals(26, NewsKit.rows(l));
        // a refresh after the last page: "more" comes back
        ((cn.trinea.android.common.view.DropDownListView) l).onDropDown();
        AppRun.settle(1000);
        assertEquals(20, NewsKit.rows(l));
        // The adapter's last position is the footer, which lies past the 20 rows that NewsKit.rows
        // counts, so its label is read straight from getView.
        assertEquals("更多", ((TextView) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l)).getText().toString());
        NewsKit.bottom(l, 1000);
        // A second load-more reaches the same 26 rows, so the refresh reset paging instead of
        // leaving the list at its end.
        assertEquals(26, NewsKit.rows(l));
        assertTrue(AppRun.shot(act, "news-guide").contains("导购频道"));

        // Tapping row 2 starts the detail screen with this topic's textid. The same id is then the
        // pageid of the read record checked below.
        NewsKit.tap(l, 2);
        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(PhoneInformationDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(199703, next.getIntExtra("textid", 0));
        // The database is opened directly with flags 0, which is read-write, so the test proves
        // the mark was stored and not only drawn. Try-with-resources closes both the cursor and
        // the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("READ.db").getPath(), null, 0);
             Cursor c = db.rawQuery("select ifread from readrecords where pageid=? and itemid=?", new String[]{"199703", "1"})) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }

        pager.setCurrentItem(6, false);
        AppRun.settle(1500);
        ListView more = NewsKit.list(pre.getFragmentsList().get(6).getView());
        // Tab 6 is the More page, which starts with 2 type rows.
        assertEquals(2, NewsKit.rows(more));
        NewsKit.tap(more, 1); // a one-page type first
        AppRun.settle(1000);
        // The one-page type shows its 4 rows.
        assertEquals(4, NewsKit.rows(more));
        // Back on the activity leaves a type list for the 2 type rows instead of closing the
        // screen; the loop below asserts this after each round.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.settle(300);
        // Row 0 is entered twice to show that leaving a type resets its paging. Each round sees 20
        // rows, then 22 after load-more, not the previous round's 22.
        for (int round = 0; round < 2; round++) {
            NewsKit.tap(more, 0);
            AppRun.settle(1000);
            assertEquals(20, NewsKit.rows(more));
            NewsKit.bottom(more, 1000);
            assertEquals(22, NewsKit.rows(more));
            act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AppRun.settle(300);
            assertEquals(2, NewsKit.rows(more));
        }
        ((EditText) act.findViewById(R.id.sjdq_sjzx_more_key)).setText("苹果");
        // Search results use the same list view, so its 4 rows replace the type rows.
        act.findViewById(R.id.sjdq_sjzx_more_do_search).performClick();
        AppRun.settle(1000);
        assertEquals(4, NewsKit.rows(more));
        assertTrue(AppRun.shot(act, "news-search").contains("苹果手机越狱须知"));
    }

    @Test
    public void noPictureModeAndCachedPagesOffline() throws Exception {
        NewsKit.app();
        // The no-picture preference is written before the activity starts, so the lists already
        // see it when they build their first rows.
        com.solrano.daquan.information.lxtc.util.FileUtils.putBoolean(RuntimeEnvironment.getApplication(), "wutumoshi", true);
        PhoneInformation act = AppRun.start(PhoneInformation.class, new Intent());
        AppRun.settle(2000);
        PhoInfFragmentPre pre = (PhoInfFragmentPre) act.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ((ViewPager) act.findViewById(R.id.sjdq_sjzx_vPager)).setCurrentItem(1, false);
        AppRun.settle(1500);
        ListView l = NewsKit.list(pre.getFragmentsList().get(1).getView());
        // The first row after the header views must have its image view GONE.
        assertEquals(android.view.View.GONE, l.getAdapter().getView(l.getHeaderViewsCount(), null, l)
                .findViewById(R.id.sjdq_sjzx_zuixin_item_img_id).getVisibility());
        act.finish();
        AppRun.start(com.solrano.daquan.data.lxtc.view.MoreAct.class, new Intent()); // its model caches in internal storage; the news cache must still be found

        // Clearing the active network info makes the device look offline. The reopened tab can
        // then only fill from what the first visit stored.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) act.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        act = AppRun.start(PhoneInformation.class, new Intent());
        AppRun.settle(1000);
        pre = (PhoInfFragmentPre) act.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ((ViewPager) act.findViewById(R.id.sjdq_sjzx_vPager)).setCurrentItem(1, false);
        AppRun.settle(1000);
        // Offline, the tab still shows the same 20 rows of the first page.
        assertEquals(20, NewsKit.rows(NewsKit.list(pre.getFragmentsList().get(1).getView())));
    }
}
