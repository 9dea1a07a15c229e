/*
 * Tests the news article screen and its comments page under Robolectric. open() starts an article
 * with its extras and then settles. menu() taps the header's settings button and picks an entry
 * from the list in the latest popup. picture() and find() search the view tree depth-first for the
 * first clickable picture and the first ListView. The checks read state back from FileUtils, from
 * a new activity started with the captured intent, and from the vote database.
 */
package com.solrano.daquan.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.view.ShowCollectActivity;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.view.PhoneInformationComment;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.sjgsparts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import solrano.sjdq.AppRun;

/** The article (content.aspx): text, pictures, hot topics, menu (share, collect, font size, night/day), a posted comment; its comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleCommentsTest {

    /**
     * The collect extra tells the screen whether the article is already collected, which decides
     * what menu entry 3 does.
     */
    private static PhoneInformationDetail open(int textid, String title, int collect) {
        Intent in = new Intent().putExtra("textid", textid).putExtra("title", title).putExtra("collect", collect);
        PhoneInformationDetail d = AppRun.start(PhoneInformationDetail.class, in);
        // Waits 1500 so the article content is loaded before any check.
        AppRun.settle(1500);
        return d;
    }

    private static void menu(Activity a, int item) {
        a.findViewById(R.id.sjdq_zx_head_btn_set_id).performClick();
        PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Prefers a visible DropDownListView in the popup and falls back to any ListView; the
        // position and the id both equal item.
        ListView l = NewsKit.list(w.getContentView()) != null ? NewsKit.list(w.getContentView()) : find(w.getContentView());
        l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
        AppRun.settle(300);
    }

    /** The first tappable picture of the article's text. */
    static android.widget.ImageView picture(android.view.View v) {
        // Accepts a shown, clickable ImageView that is not an ImageButton and not the back or
        // settings button, so header icons are skipped.
        if (v instanceof android.widget.ImageView && !(v instanceof android.widget.ImageButton) && v.hasOnClickListeners() && v.getId() != R.id.sjdq_sjzx_btn_back_id
                && v.getId() != R.id.sjdq_zx_head_btn_set_id && v.isShown()) return (android.widget.ImageView) v;
        // Searches children in order, depth-first, and returns null when nothing matches.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ImageView p = picture(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    /**
     * Returns the first ListView met depth-first, or null.
     */
    private static ListView find(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    @Test
    public void articleMenuCollectAndPostedComment() throws Exception {
        NewsKit.app();
        NewsKit.signIn(10001, "tester");
        PhoneInformationDetail d = open(204601, "本周手机价格走势", 0);
        String texts = AppRun.shot(d, "article");
        // The whole rendered text is the failure message; it must hold body text, the hot-topic
        // text and 评论3.
        assertTrue(texts, texts.contains("双核机型运行更流畅") && texts.contains("热门机型降价速报") && texts.contains("评论3"));

        android.widget.ImageView pic = picture(d.getWindow().getDecorView());
        pic.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.jdq_sjzx_content_click_show_btn).performClick();
        // The picture's dialog save button must show a toast containing 成功保存.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("成功保存"));
        dialog.dismiss();

        android.content.pm.ResolveInfo sharer = new android.content.pm.ResolveInfo();
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "share.example";
        sharer.activityInfo.name = "share.example.Share";
        // A registered ACTION_SEND text/plain target gives share something to start; entry 2 must
        // start an intent whose extras hold textid=204601.
        Shadows.shadowOf(d.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        menu(d, 2);
        Intent share = Shadows.shadowOf(d).getNextStartedActivity();
        assertTrue(String.valueOf(share.getExtras()), String.valueOf(share.getExtras()).contains("textid=204601"));
        menu(d, 3);
        // Entry 3 on an uncollected article adds it, and the favourites screen lists it.
        assertTrue(new FileUtils().ifCollectExist(204601, "本周手机价格走势"));
        ShowCollectActivity fav = AppRun.start(ShowCollectActivity.class, new Intent());
        AppRun.settle(300);
        assertTrue(AppRun.shot(fav, "favourites").contains("本周手机价格走势"));
        // Reopening with collect 1 makes entry 3 remove the article.
        PhoneInformationDetail again = open(204601, "本周手机价格走势", 1);
        menu(again, 3);
        assertFalse(new FileUtils().ifCollectExist(204601, "本周手机价格走势"));

        ((EditText) d.findViewById(R.id.sjdq_sjzx_comment_search_ed_id)).setText("涨价了吗");
        d.findViewById(R.id.sjdq_sjzx_btn_publish_id).performClick();
        AppRun.settle(1500);
        // Posting on the first screen raises the head count from 评论3 to 评论4.
        assertEquals("评论4", ((TextView) d.findViewById(R.id.sjdq_btn_head_review_id)).getText().toString());
        d.findViewById(R.id.sjdq_btn_head_review_id).performClick();
        Intent next = Shadows.shadowOf(d).getNextStartedActivity();
        PhoneInformationComment c = AppRun.start(PhoneInformationComment.class, next);
        AppRun.settle(1500);
        assertTrue(AppRun.shot(c, "article-comments").contains("涨价了吗"));
    }

    @Test
    public void menuFontSizeAndNightDay() throws Exception {
        NewsKit.app();
        PhoneInformationDetail d = open(204601, "本周手机价格走势", 0);
        TextView text = d.findViewById(R.id.sjdq_sjzx_content_text_id);
        // Text sizes are read in pixels, so sp values are scaled by scaledDensity: 16sp by
        // default, 20sp after the big option.
        float sp = d.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(16 * sp, text.getTextSize(), 0.01);
        menu(d, 1);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sjdq_more_big_layout_id).performClick();
        assertEquals(20 * sp, text.getTextSize(), 0.01);
        // The big option stores font state 0, and a newly opened article starts at 20sp.
        assertEquals(0, FileUtils.getFrontState(d));
        TextView reopened = open(204601, "本周手机价格走势", 0).findViewById(R.id.sjdq_sjzx_content_text_id);
        assertEquals(20 * sp, reopened.getTextSize(), 0.01);

        menu(d, 0);
        assertFalse(FileUtils.getDayOrNight(d));
        // Entry 0 switches to night: getDayOrNight turns false and the screen finishes, which is
        // why the restart is taken from the next started activity.
        assertTrue(d.isFinishing());
        PhoneInformationDetail night = AppRun.start(PhoneInformationDetail.class, Shadows.shadowOf(d).getNextStartedActivity());
        AppRun.settle(1500);
        android.util.TypedValue v = new android.util.TypedValue();
        night.getTheme().resolveAttribute(R.attr.sjzx_title_color, v, true);
        // The restarted screen's theme resolves sjzx_title_color to primaryColorn, and its text
        // color differs from the day color.
        assertEquals(night.getResources().getColor(R.color.primaryColorn), v.data);
        int nightText = ((TextView) night.findViewById(R.id.sjdq_sjzx_content_text_id)).getCurrentTextColor();
        assertTrue(nightText != text.getCurrentTextColor());
        menu(night, 0);
        assertTrue(FileUtils.getDayOrNight(night));
        PhoneInformationDetail day = AppRun.start(PhoneInformationDetail.class, Shadows.shadowOf(night).getNextStartedActivity());
        AppRun.settle(1500);
        // Switching back gives true, and the day text color equals the first screen's.
        assertEquals(text.getCurrentTextColor(), ((TextView) day.findViewById(R.id.sjdq_sjzx_content_text_id)).getCurrentTextColor());
    }

    @Test
    public void commentsPageReplyToFloorAndVote() throws Exception {
        NewsKit.app();
        NewsKit.signIn(10002, null);
        // With relynum 25, the first page shows 20 rows and the bottom row loads the other 5.
        Intent in = new Intent().putExtra("newsid", 199701).putExtra("relynum", 25);
        PhoneInformationComment c = AppRun.start(PhoneInformationComment.class, in);
        AppRun.settle(3000);
        ListView l = c.findViewById(R.id.sjdq_sjzx_comment_ltvw_id);
        assertEquals(20, NewsKit.rows(l));
        NewsKit.bottom(l, 1000);
        assertEquals(25, NewsKit.rows(l));

        android.view.View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        row.findViewById(R.id.sjdq_sjzx_btn_caozhuo_id).performClick();
        // Reply on the top row prefills 回复25楼:, so the top row is floor 25.
        assertEquals("回复25楼:", ((EditText) c.findViewById(R.id.sjdq_sjzx_comment_search_ed_id)).getText().toString());
        TextView good = row.findViewById(R.id.sjdq_sjzx_btn_zan_id);
        assertEquals("(2)", good.getText().toString());
        good.performClick();
        AppRun.settle(1000);
        assertEquals("(3)", good.getText().toString());
        // The vote row is keyed by rid and userid and must have isvotegood 1; try-with-resources
        // closes the cursor and then the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("SJDQ_VOTE.db").getPath(), null, 0);
             Cursor k = db.rawQuery("select isvotegood from comment_vote_records where rid=? and userid=?", new String[]{"199701025", "10002"})) {
            assertTrue(k.moveToFirst());
            assertEquals(1, k.getInt(0));
        }
        row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        // A freshly built row has no click listener on the vote button once the user has voted.
        assertFalse(row.findViewById(R.id.sjdq_sjzx_btn_zan_id).hasOnClickListeners());
    }
}
