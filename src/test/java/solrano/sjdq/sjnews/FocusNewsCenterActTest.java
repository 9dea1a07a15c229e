/*
 * Drives the third tab of the main screen through a real touch swipe and a page click. It reuses
 * NewsCenterActTest.mainTab for start-up, then finds the tab's activity by its tag in the local
 * activity manager, its pager by id, and the page dots as the first child of the bottom bar. The
 * pager and the dots must agree on three pages before the swipe is sent.
 */
package solrano.sjdq.sjnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import solrano.object.sjnews.Topic;
import solrano.sjdq.AppRun;
import solrano.sjdq.MainTabAct;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.PageHintBar;
import solrano.sjdq.coustom.view.WorkSpaceExt;

/** Tab 3, the focus pager: one page per newseye topic, swipe to the next, tap opens the article. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FocusNewsCenterActTest {

    @Test
    public void onePagePerTopicSwipeAndOpen() throws Exception {
        MainTabAct tabs = NewsCenterActTest.mainTab();
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRun.settle(2000);
        FocusNewsCenterAct eye = (FocusNewsCenterAct) tabs.getLocalActivityManager().getActivity("精明眼");
        WorkSpaceExt pager = eye.findViewById(R.id.workspace);
        PageHintBar dots = (PageHintBar) ((LinearLayout) eye.findViewById(R.id.topic_show_bottom)).getChildAt(0);
        assertEquals(3, pager.getChildCount());
        assertEquals(3, dots.getTotal());
        assertTrue(AppRun.shot(tabs, "focus").contains("大屏手机选购要点"));

        // All events share one down time t. The moves run from x 350 down to 50 in steps of 50,
        // with event times t+50 to t+350, so the drag goes 350 pixels left with rising times
        // before the up at t+400.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 200, 0));
        for (int x = 350; x >= 50; x -= 50)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 200, 0));
        // Runs the main-looper work due within one second, so the page change the swipe started
        // can finish before the dots are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppRun.shot(tabs, "focus-swipe");
        AppRun.shot(tabs, "focus-swipe");
        assertEquals(2, dots.getCurrentPage());

        // Clicking the second page opens its article, and the topic travels in the intent's TOPIC
        // extra.
        pager.getChildAt(1).performClick();
        TopicContentAct art = (TopicContentAct) AppRun.follow(5000);
        assertEquals(204601, ((Topic) art.getIntent().getSerializableExtra("TOPIC")).getTopicid());
    }
}
