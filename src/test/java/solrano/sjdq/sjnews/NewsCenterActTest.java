/*
 * Walks the news tab end to end on a running app and checks its offline download. mainTab is the
 * shared start-up used by the other news tests: it empties the list cache, launches, removes kept
 * articles and favourites, then follows the launch to MainTabAct. news picks the news activity out
 * of the tab host by its tag. The first test moves through menus, paging, types, search and
 * opening an article in one sequence, so each later step depends on the list state the earlier
 * ones leave.
 */
package solrano.sjdq.sjnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import solrano.config.PathConfig;
import solrano.object.sjnews.Topic;
import solrano.sjdq.AppRun;
import solrano.sjdq.MainTabAct;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.sjnews.adapter.TopicContentAdapter;
import solrano.utils.CCache;

/** Tab 1, the news lists: menus, headline, paging, "更多" types, search, visited marks, shortcut, offline download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsCenterActTest {

    /** The app's start: launcher -> MainAct -> MainTabAct, its first tab loaded; no articles or favourites kept from earlier runs. */
    public static MainTabAct mainTab() throws Exception {
        CCache.Clear(); // as in a new process: no lists cached by an earlier test
        AppRun.launch();
        // listFiles gives null when the folder does not exist, and the loop condition checks for
        // that before indexing.
        File[] kept = new File(PathConfig.DATA_TOPICS).listFiles();
        for (int i = 0; kept != null && i < kept.length; i++) kept[i].delete();
        new File(PathConfig.COLLECT_PATH).delete();
        // The launch chain has to end in MainTabAct; the cast fails if any other screen comes up.
        MainTabAct tabs = (MainTabAct) AppRun.follow(20000);
        AppRun.settle(2000);
        return tabs;
    }

    public static NewsCenterAct news(MainTabAct tabs) {
        return (NewsCenterAct) tabs.getLocalActivityManager().getActivity("手机资讯");
    }

    @Test
    public void menusHeadlinePagingTypesSearchAndOpen() throws Exception {
        MainTabAct tabs = mainTab();
        NewsCenterAct news = news(tabs);
        // Accepting the first dialog shown on start sends the launcher's shortcut-install
        // broadcast, the first broadcast the app records.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(AppRun.app()).getBroadcastIntents().get(0).getAction());

        ListViewLM list = news.findViewById(R.id.listview_with_loadmore);
        assertEquals(1 + 19 + 1, list.getCount()); // headline, topics 2..20 of forum 1997, footer
        String texts = AppRun.shot(tabs, "news-1997");
        assertTrue(texts, texts.contains("千元智能机怎么选") && texts.contains("大屏手机选购要点"));
        list.performItemClick(null, 20, 0); // the footer: page 2
        AppRun.settle(1500);
        // Forum 1997 has 26 topics. Topic 1 is the headline, and page one lists 19 more plus the
        // footer. Page two adds the last 6, giving 1+25 rows, and with no next page the footer is
        // gone.
        assertEquals(1 + 25, list.getCount());

        news.findViewById(R.id.menu_b).performClick();
        AppRun.settle(1500);
        assertEquals(1 + 20 + 1, list.getCount());
        assertTrue(AppRun.shot(tabs, "news-2046").contains("本周手机价格走势"));
        list.setSelection(21); // scrolled to the end: the next page loads by itself
        AppRun.shot(tabs, "news-2046-end");
        AppRun.settle(1500);
        // The count is twenty-three topic rows with no footer row, so the page that loaded by
        // itself was the last.
        assertEquals(1 + 23, list.getCount());

        news.findViewById(R.id.menu_f).performClick();
        AppRun.settle(1500);
        assertTrue(AppRun.shot(tabs, "news-types").contains("苹果专区"));
        list.performItemClick(null, 2, 0);
        AppRun.settle(1500);
        assertEquals(1 + 3, list.getCount()); // forum 3102: 3 topics, no next page
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((EditText) news.findViewById(R.id.search_input)).setText("双核");
        news.findViewById(R.id.search_btn).performClick();
        AppRun.settle(1500);
        assertTrue(AppRun.shot(tabs, "news-search").contains("双核旗舰全面评测 第2期"));
        // These are the same two results NewsXmlTest gets for this keyword.
        assertEquals(1 + 2, list.getCount());

        news.findViewById(R.id.menu_a).performClick();
        // Position 0 is the headline, so position 1 is the first listed topic, 199702. Opening it
        // marks the topic visited and writes its id between pipes into the visit record.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(AppRun.app()).getNextStartedActivity();
        Topic topic = (Topic) open.getSerializableExtra("TOPIC");
        assertEquals(TopicContentAct.class.getName(), open.getComponent().getClassName());
        assertEquals(199702, topic.getTopicid());
        assertTrue(topic.isVisited());
        assertEquals("|199702|", news.getSharedPreferences("solrano_sjdq_shortcut1", 0).getString("solrano.record", ""));
    }

    @Test
    public void offlineDownloadFetchesListedTopicsWithNotification() throws Exception {
        NewsCenterAct news = news(mainTab());
        // The picture is deleted first, so a non-empty file afterwards proves this download wrote
        // it.
        File pic = new File(TopicContentAdapter.mImgSaveDir + "19970202.jpg");
        pic.delete();
        // Menu entry 1 starts the offline download of the listed topics.
        news.dealMenuClick(1);
        AppRun.settle(4000);
        NotificationManager nm = (NotificationManager) news.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
        assertEquals(R.layout.state_off_down, n.contentView.getLayoutId());
        // The PendingIntent must be immutable and the notification must name an existing channel.
        // Newer Android releases reject a PendingIntent without a mutability flag and drop
        // notifications posted to a missing channel.
        assertTrue(n.contentIntent.isImmutable() && nm.getNotificationChannel(n.getChannelId()) != null);
        assertTrue(pic.length() > 0);
    }
}
