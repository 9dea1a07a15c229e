package solrano.sjdq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import solrano.config.PathConfig;
import solrano.object.sjnews.Topic;
import solrano.sjdq.coustom.view.ItemHintMoreView;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.sjnews.NewsCenterActTest;
import solrano.utils.ObjectIO;

/** Favourites: articles collected in TopicContentAct, listed from More, opened, deleted one, deleted all. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteActTest {

    @Test
    public void collectedArticlesOpenDeleteOneDeleteAll() throws Exception {
        MainTabAct tabs = NewsCenterActTest.mainTab();
        ListView news = NewsCenterActTest.news(tabs).findViewById(R.id.listview_with_loadmore);
        for (int row = 1; row <= 2; row++) {
            news.performItemClick(null, row, 0);
            Activity art = AppRun.follow(5000);
            art.findViewById(R.id.collect).performClick();
            art.finish();
        }
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        tabs.getLocalActivityManager().getActivity("更多").findViewById(R.drawable.collect).performClick();
        FavoriteAct fav = (FavoriteAct) AppRun.follow(5000);
        ListViewLM list = fav.findViewById(R.id.listview_with_loadmore);
        assertEquals(2, list.getCount());
        // night skin with the rows shown: each shown row takes the night text colour
        fav.showMenu();
        MoreRun.tap(fav.mPopMenu.getContentView(), "夜间模式");
        AppRun.settle(100);
        int night = fav.getResources().getColor(R.color.primaryColorn), rows = 0;
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof ItemHintMoreView) {
                rows++;
                assertEquals(night, ((ItemHintMoreView) list.getChildAt(i)).mInfo.getCurrentTextColor());
            }
        assertEquals(2, rows);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(199703, ((Topic) open.getSerializableExtra("TOPIC")).getTopicid());

        longPressChoose(list, 0, 0); // 删除此条收藏
        assertEquals(1, list.getCount());
        assertEquals(199702, ((Topic) list.getAdapter().getItem(0)).getTopicid());
        longPressChoose(list, 0, 1); // 删除全部收藏
        assertEquals(0, list.getCount());
        new Instrumentation().callActivityOnStop(fav); // onStop saves the list
        assertEquals(0, ObjectIO.ReadFile(PathConfig.COLLECT_PATH).size());
        assertEquals("the list file is closed after each read", "[]", AppRun.openFiles(PathConfig.COLLECT_PATH).toString());
    }

    private static void longPressChoose(ListView list, int row, int item) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(null, item, item);
    }

    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
