/*
 * Drives the app's phone screens under Robolectric: the catalogue with keyword search, paging and
 * filters, the phone detail tabs, the PK list with comparison and voting, the choosers that fill
 * an empty PK slot, the PK adapter's row alignment and the device-model row of the More tab. The
 * static helpers read and tap ListView rows with the header count added, so row 0 always means the
 * first data row, and bottom() clicks the adapter's last view as the footer that loads the next
 * page. Started activities are read one by one from MoreTabTest.next(). A chooser's result is
 * passed back to the PK screen by hand with receiveResult.
 */
package com.solrano.daquan.data.lxtc.view;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.solrano.daquan.data.lxtc.adapter.PKInfoExpandableListAdapter;
import com.solrano.daquan.data.lxtc.bean.HotPhoneBean;
import com.solrano.daquan.data.lxtc.bean.PhonesPKInfo;
import com.solrano.daquan.data.lxtc.bean.TypeInfoBean;
import com.solrano.daquan.data.lxtc.model.DeatilModel;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.daquan.data.lxtc.bean.PhoneCommentBean;
import com.solrano.daquan.data.lxtc.bean.SerchBean;
import com.solrano.login.utils.LoginHelper;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.data.RegLoginOperate;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import solrano.sjdq.AppRun;
import solrano.sjdq.phone.ImgGalleryAct;

/** The phone jobs of Home: catalogue, phone detail, PK list and compare, phone choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneJobsTest {

    /**
     * Adds the header count to reach data item i and casts it to HotPhoneBean, so an adapter
     * holding another bean type throws ClassCastException.
     */
    static HotPhoneBean row(ListView l, int i) {
        return (HotPhoneBean) l.getAdapter().getItem(i + l.getHeaderViewsCount());
    }

    /**
     * Counts data rows only: for example 20 items plus one header and one "more" footer gives 22 −
     * 1 − 1 = 20.
     */
    static int rows(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Taps row i (below the headers) as the list would, with its view. */
    static void tap(ListView l, int i) {
        // With the header offset, the position matches the one the list's own click would report
        // for data row i.
        int pos = i + l.getHeaderViewsCount();
        // Builds a fresh row view so the listener gets a real view; the id is always passed as 0.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0);
        // Runs the work posted to the main looper so the listener's effects, such as a started
        // activity or a refreshed adapter, are visible to the caller's next check.
        ShadowLooper.idleMainLooper();
    }

    /** The bottom "more" of a DropDownListView. */
    static void bottom(ListView l) {
        // Relies on the footer being the adapter's last position; clicking that view loads the
        // next page, which is not the same as an item click.
        l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).performClick();
    }

    @Test
    public void catalogue() throws Exception {
        MoreTabTest.home(2);
        HotPhoneAct hot = (HotPhoneAct) DaquanApplication.getActivityManager().getActivity("hotphone");
        ListView list = hot.findViewById(R.id.sjdq_jxdq_page_ltvw_id);
        // The same count as rows(list); the first page must reach 50 data rows within the 8000
        // limit given to until.
        assertTrue(AppRun.until(8000, () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 50));
        AppRun.shot(hot, "hotphone");
        // keyword: the brand's English name and a model letter
        ((EditText) hot.findViewById(R.id.sjdq_jxdq_search_ed_id)).setText("nokia");
        MoreTabTest.click(hot, R.id.sjdq_jxdq_search_btn_id);
        // The keyword "nokia" must yield 诺基亚 as the first row's brand name, and then a page of 20.
        assertTrue(AppRun.until(5000, () -> "诺基亚".equals(row(list, 0).ppname)));
        assertTrue(AppRun.until(5000, () -> rows(list) == 20));
        bottom(list);
        assertTrue(AppRun.until(5000, () -> rows(list) == 23));
        // The second page adds 3 rows for 23 in all, and every row keeps ppid 2, so paging kept
        // the search.
        for (int i = 0; i < 23; i++) assertEquals(2, row(list, i).ppid);
        // the same search again: its first page, and "more" again
        MoreTabTest.click(hot, R.id.sjdq_jxdq_search_btn_id);
        // Searching again starts over at the first page of 20 and does not append to the 23
        // already shown.
        assertTrue(AppRun.until(5000, () -> rows(list) == 20));
        bottom(list);
        assertTrue(AppRun.until(5000, () -> rows(list) == 23));
        // a filter of "more": system, Android
        MoreTabTest.click(hot, R.id.sjdq_jxdq_tab_more_llyt_text_id);
        ListView parents = hot.findViewById(R.id.sjdq_jxdq_listleft_ltvw_id), children = hot.findViewById(R.id.sjdq_jxdq_listright_ltvw_id);
        // The filter panel has 12 parent entries; the wait also needs the child list to have
        // items.
        assertTrue(AppRun.until(5000, () -> parents.getAdapter() != null && parents.getAdapter().getCount() == 12 && children.getAdapter().getCount() > 0));
        tap(parents, 1);
        // Parent 1 gives 7 children, and child 1 has parentid 2, so the child list was refilled
        // for the tapped parent.
        assertTrue(AppRun.until(5000, () -> children.getAdapter().getCount() == 7 && ((SerchBean) children.getAdapter().getItem(1)).parentid == 2));
        tap(children, 1);
        // Choosing the child reloads the catalogue to 20 rows, and the first row is no longer the
        // 诺基亚 result.
        assertTrue(AppRun.until(5000, () -> rows(list) == 20 && !"诺基亚".equals(row(list, 0).ppname)));
        // then a brand from the letter groups, kept with the system filter
        MoreTabTest.click(hot, R.id.sjdq_jxdq_tab_llyt_pinpai_text_id);
        // The brand tab must show 4 letter groups at once, with no wait.
        assertEquals(4, parents.getAdapter().getCount());
        tap(parents, 2);
        assertTrue(AppRun.until(5000, () -> children.getAdapter().getCount() == 4));
        tap(children, 0);
        // The first and the last data row are both 摩托罗拉, so the whole page is that one brand.
        assertTrue(AppRun.until(5000, () -> "摩托罗拉".equals(row(list, 0).ppname) && "摩托罗拉".equals(row(list, rows(list) - 1).ppname)));
        tap(list, 0);
        Intent d = MoreTabTest.next();
        assertEquals(PhoneDetailsAct.class.getName(), d.getComponent().getClassName());
        // A catalogue row opens the detail screen with fromPlace set to hotPhone.
        assertEquals("hotPhone", d.getStringExtra("fromPlace"));
    }

    /**
     * Builds the extras the detail screen reads: the given pid, a fixed ppid of "1", an int price,
     * a small-picture URL built from pid, fromPlace hotPhone and the display name.
     */
    static Intent detailIntent(String pid, int price, String name) {
        return new Intent().putExtra("pid", pid).putExtra("ppid", "1").putExtra("price", price)
                .putExtra("picsmall", "http://images.example/phone/phonesmall/" + pid + ".jpg").putExtra("fromPlace", "hotPhone")
                .putExtra("phonename", name);
    }

    /**
     * Wraps AppRun.shot so it can be called inside until lambdas, which can't throw checked
     * exceptions; any failure becomes an IllegalStateException and fails the test.
     */
    static String shot(android.app.Activity a, String name) {
        try {
            return AppRun.shot(a, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Renders a fresh view for tip row i, header offset included, and returns the text of its
     * title view.
     */
    static String tip(ListView l, int i) {
        return ((TextView) l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l).findViewById(R.id.sjdq_jxdq_sjxq_baodian_item_text_id)).getText().toString();
    }

    /** The HTML a tip's article shows in its WebView. */
    static String bible(android.app.Activity a) {
        // Scans only the direct children of the content layout, not deeper levels.
        android.view.ViewGroup c = a.findViewById(R.id.sjdq_sjzx_con_layout);
        for (int i = 0; i < c.getChildCount(); i++)
            if (c.getChildAt(i) instanceof android.webkit.WebView)
                return Shadows.shadowOf((android.webkit.WebView) c.getChildAt(i)).getLastLoadDataWithBaseURL().data;
        // Returns the empty string when no WebView child exists, so the caller's contains check
        // stays false.
        return "";
    }

    /**
     * The id must resolve to a TextView in a; a missing view throws NullPointerException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneDetail() throws Exception {
        AppRun.app();
        // Logs in as 20001 and takes the first user returned; storing it as the common user and in
        // preferences lets the comment form below post as that user.
        BaseUserBean user = new RegLoginOperate(AppRun.app()).Login("20001", "yun123", "", true).userlist.get(0);
        LoginHelper.setCommonUser(user);
        LoginHelper.setUserPreference(AppRun.app(), user);
        PhoneDetailsAct d = AppRun.start(PhoneDetailsAct.class, detailIntent("1", 1999, "摩托罗拉A1"));
        // The intent carried 1999, yet the view must show 2199, so that figure comes from loaded
        // data and not from the extra.
        assertTrue(AppRun.until(5000, () -> text(d, R.id.sjdq_jxdq_sjxq_sjbj_num02_id).contains("2199")));
        assertTrue(AppRun.until(5000, () -> shot(d, "detail-params").contains("操作系统")));
        // prices: two pages, a row opens the shop page, the phone button dials
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_tab_baojia_text_id);
        ListView prices = d.findViewById(R.id.sjdq_jxdq_sjxq_baojia_ltvw_id);
        assertTrue(AppRun.until(5000, () -> prices != null && rows(prices) == 20));
        bottom(prices);
        assertTrue(AppRun.until(5000, () -> rows(prices) == 23));
        // A single view of data row 0 serves both clicks: its shop area opens WebViewAct and its
        // dial button sends ACTION_DIAL.
        View r0 = prices.getAdapter().getView(prices.getHeaderViewsCount(), null, prices);
        r0.findViewById(R.id.sjdq_jxdq_sjxq_baojia_rel_id).performClick();
        Intent web = MoreTabTest.next();
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        r0.findViewById(R.id.sjdq_jxdq_sjxq_baojia_item_boda_id).performClick();
        assertEquals(Intent.ACTION_DIAL, MoreTabTest.next().getAction());
        // comments with scores; a logged-in user posts one, it shows on top of a fresh list; liking one counts
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_tab_dianping_text_id);
        ListView comments = d.findViewById(R.id.sjdq_jxdq_sjxq_dianping_ltvw_id);
        // The list needs 6 comments, and the fourth score count must read 2人.
        assertTrue(AppRun.until(5000, () -> rows(comments) == 6 && text(d, R.id.sjdq_jxdq_sjxq_dianping_item_ren_num4_id).equals("2人")));
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_dianping_item_xiedianp_id);
        // The write button opens a dialog and no activity, so next() must be null.
        assertNull(MoreTabTest.next());
        android.app.Dialog w = MoreTabTest.dialog();
        ((EditText) w.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_youdian_ed_id)).setText("待机长，信号好，屏幕细腻");
        ((EditText) w.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_quedian_ed_id)).setText("机身偏厚，充电时发热");
        ((RatingBar) w.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_rbtn_id)).setRating(4);
        w.findViewById(R.id.sjdq_jxdq_sjxq_dianping_fbdp_btn_tijiao_id).performClick();
        // Posting reloads the list to 7 rows, with the new comment first, as its defect text
        // shows.
        assertTrue(AppRun.until(5000, () -> rows(comments) == 7));
        assertEquals("机身偏厚，充电时发热", ((PhoneCommentBean) comments.getAdapter().getItem(comments.getHeaderViewsCount())).defect);
        // Keeps the bean of the second row so the like can be checked by its rid against a fresh
        // fetch.
        PhoneCommentBean second = (PhoneCommentBean) comments.getAdapter().getItem(comments.getHeaderViewsCount() + 1);
        View like = comments.getAdapter().getView(comments.getHeaderViewsCount() + 1, null, comments).findViewById(R.id.sjdq_jxdq_btn_zan_id);
        like.performClick();
        assertTrue(AppRun.until(5000, () -> "(1)".equals(((TextView) like).getText().toString())));
        // A fresh fetch with arguments "1", "20", "1" must give support 1 for that rid; get()
        // throws if the rid is missing.
        assertEquals(1, new DeatilModel().getPhoneCommentByNet(new String[]{"1", "20", "1"}).list.stream()
                .filter(c -> c.rid == second.rid).findFirst().get().support);
        // tips by category, three pages (44 of the brand); a row opens its own tip as an article
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_tab_baodian_text_id);
        ListView tips = d.findViewById(R.id.sjdq_jxdq_sjxq_baodian_ltvw_id);
        // Titles in the default category end with 值不值得买; after switching category they end with
        // 评测.
        assertTrue(AppRun.until(5000, () -> rows(tips) == 20 && tip(tips, 0).endsWith("值不值得买")));
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_baodian_tab_pingce_id);
        assertTrue(AppRun.until(5000, () -> rows(tips) == 20 && tip(tips, 0).endsWith("评测")));
        bottom(tips);
        assertTrue(AppRun.until(5000, () -> rows(tips) == 40));
        bottom(tips);
        // Pages of 20, 20 and 4 give 44; row 20 differs from row 0, so later pages add new tips
        // and don't repeat the first page.
        assertTrue(AppRun.until(5000, () -> rows(tips) == 44));
        assertNotEquals(tip(tips, 0), tip(tips, 20));
        tap(tips, 0);
        Intent article = MoreTabTest.next();
        assertEquals(1, article.getIntExtra("isbible", 0));
        // The article intent sets isbible to 1, and its title is the row text without the [评测]
        // prefix.
        assertEquals(tip(tips, 0), "[评测]" + article.getStringExtra("title"));
        PhoneInformationDetail tipPage = AppRun.start(PhoneInformationDetail.class, article);
        // Starts the article screen for real; its WebView HTML must contain the title inside an
        // h3.
        assertTrue(AppRun.until(5000, () -> bible(tipPage).contains("<h3>" + article.getStringExtra("title") + "</h3>")));
        // pictures: recommended ones; a picture opens the viewer
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_tab_tupian_text_id);
        android.widget.ExpandableListView pics = d.findViewById(R.id.sjdq_image_listview);
        // Waits for at least one picture group and for a rendering that shows the caption 摩托罗拉A1
        // 6.
        assertTrue(AppRun.until(5000, () -> pics.getExpandableListAdapter() != null && pics.getExpandableListAdapter().getGroupCount() > 0
                && shot(d, "detail-pictures").contains("摩托罗拉A1 6")));
        // Builds the first child view of group 0 directly and clicks its first image; the viewer
        // gets a URL array, and only its first element is checked.
        pics.getExpandableListAdapter().getChildView(0, 0, false, null, pics).findViewById(R.id.sjdq_jxdq_sjxq_tupian_img01_id).performClick();
        Intent viewer = MoreTabTest.next();
        assertEquals(ImgGalleryAct.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://img.phone-cdn.example/phone/pic/1/0_1.jpg", viewer.getStringArrayExtra(ImgGalleryAct.KEY_IMG_URL_ARRAY_BUNDLE)[0]);
        // a picture class from the scene menu: 外观's pictures of this phone
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_tupian_tab_llyt_scene_id);
        // The scene menu is a popup window; its list is found through the latest popup and entry 0
        // is tapped.
        tap(Shadows.shadowOf(AppRun.app()).getLatestPopupWindow().getContentView().findViewById(R.id.sjdq_jxdq_tupian_tab_listview_id), 0);
        // Picking the class resets the pages to 1/3, and the same first image now has a different
        // URL.
        assertTrue(AppRun.until(5000, () -> text(d, R.id.sjdq_btn_pagenum_id).equals("1/3") && shot(d, "detail-pictures-class").contains("外观")));
        pics.getExpandableListAdapter().getChildView(0, 0, false, null, pics).findViewById(R.id.sjdq_jxdq_sjxq_tupian_img01_id).performClick();
        assertEquals("http://img.phone-cdn.example/phone/pic/1/1_1.jpg", MoreTabTest.next().getStringArrayExtra(ImgGalleryAct.KEY_IMG_URL_ARRAY_BUNDLE)[0]);
        // forum (no forum app: the tip, then the web page) and PK with this phone
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_btn_luntan_id);
        // The dialog's button starts the web page, and its Url must end with pid=1.
        MoreTabTest.dialog().findViewById(R.id.sjdq_jxpk_qx_btn_id).performClick();
        assertTrue(MoreTabTest.next().getStringExtra("Url").endsWith("pid=1"));
        MoreTabTest.click(d, R.id.sjdq_jxdq_sjxq_btn_jxpk);
        Intent pk = MoreTabTest.next();
        // PK started from the detail screen passes one phone, pid 1, in slot 1.
        assertEquals(1, pk.getIntExtra("phoneNum", 0));
        assertEquals(1, pk.getIntExtra("phone1_pid", 0));
    }

    @Test
    public void pkListCompareAndChoice() throws Exception {
        MoreTabTest.home(3);
        PhonePKListAct pkList = (PhonePKListAct) DaquanApplication.getActivityManager().getActivity("phonePK");
        ListView pairs = pkList.findViewById(R.id.sjdq_jxpk_tjpklb_lvtw_id);
        // The recommended list must hold 6 pairs.
        assertTrue(AppRun.until(8000, () -> rows(pairs) == 6));
        // Clicks the pair frame of data row 0; the intent carries two phones, and phone2_pid is
        // 23.
        pairs.getAdapter().getView(pairs.getHeaderViewsCount(), null, pairs).findViewById(R.id.sjdq_jxpk_tjpklb_item_flyt_id).performClick();
        Intent it = MoreTabTest.next();
        assertEquals(2, it.getIntExtra("phoneNum", 0));
        assertEquals(23, it.getIntExtra("phone2_pid", 0));
        PhonesPKDetailsAct pk = AppRun.start(PhonesPKDetailsAct.class, it);
        // parameters side by side and the votes of both
        assertTrue(AppRun.until(8000, () -> shot(pk, "pk-compare").contains("操作系统") && shot(pk, "pk-compare").contains("%")));
        // a vote for the left phone on quality is stored
        int before = new DeatilModel().getDeatilPKVoteList("1").vote.quality;
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_zrdb_left_btn_tp_id);
        android.app.Dialog vote = MoreTabTest.dialog();
        vote.findViewById(R.id.sjdq_jxpk_zl_yes_btn_id).performClick();
        vote.findViewById(R.id.sjdq_jxpk_tj_btn_id).performClick();
        // Reads the count again on every check until it is before + 1; a failed read counts as
        // false, so the wait goes on.
        assertTrue(AppRun.until(5000, () -> {
            try {
                return new DeatilModel().getDeatilPKVoteList("1").vote.quality == before + 1;
            } catch (Exception e) {
                return false;
            }
        }));
        // the right phone goes; a phone with the same system is chosen in its place
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_right_sjm_btn_del_id);
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_right_pkl_img_shoujitu_id);
        MoreTabTest.dialog().findViewById(R.id.sjdq_jxpk_xzpkfs_txtpk_text_id).performClick();
        Intent choose = MoreTabTest.next();
        // The chooser receives index 3 for the slot that was tapped.
        assertEquals(3, choose.getIntExtra("index", -1));
        ChooseBrandPhoneAct c = AppRun.start(ChooseBrandPhoneAct.class, choose);
        ListView found = c.findViewById(R.id.choose_brand_list);
        // 79 phones must match.
        assertTrue(AppRun.until(5000, () -> found.getAdapter() != null && rows(found) == 79));
        // a row's own PK button hands the phone on for the slot that was tapped
        found.getAdapter().getView(0, null, found).findViewById(R.id.sjdq_jxpk_list_item_btn_pk_id).performClick();
        org.robolectric.shadows.ShadowActivity sc = Shadows.shadowOf(c);
        assertTrue(c.isFinishing());
        // An activity started by hand doesn't deliver its result to pk, so the chooser's result
        // code and intent are passed in directly.
        Shadows.shadowOf(pk).receiveResult(choose, sc.getResultCode(), sc.getResultIntent());
        String name = sc.getResultIntent().getStringExtra("phonename");
        // In the shot, both columns show 安卓(Android) around the 操作系统 label, and the chosen phone's
        // name appears.
        assertTrue(AppRun.until(8000, () -> shot(pk, "pk-chosen").contains(name) && shot(pk, "pk-chosen").contains("安卓(Android)\n操作系统\n安卓(Android)")));
        // 价格相近 takes the price of a phone from a chooser: the one chosen above, then one from the hot list
        String chosenPrice = ((com.solrano.daquan.data.lxtc.bean.ChooseBrandBean) found.getAdapter().getItem(0)).price;
        assertNotNull(chosenPrice);
        // With the left phone gone, only the chosen right phone is left, and the 价格相近 option must
        // pass its chooser price as pk_equalPrice.
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_left_sjm_btn_del_id);
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_left_pkl_img_shoujitu_id);
        MoreTabTest.dialog().findViewById(R.id.sjdq_jxpk_xzpkfs_tjgpk_text_id).performClick();
        assertEquals(chosenPrice, MoreTabTest.next().getStringExtra("pk_equalPrice"));
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_left_pkl_img_shoujitu_id);
        MoreTabTest.dialog().findViewById(R.id.sjdq_jxpk_xzpkfs_qtpbjx_text_id).performClick();
        Intent other = MoreTabTest.next();
        // The left slot is still empty, and this option's intent starts the hot list, which runs
        // here as a chooser.
        HotPhoneAct hot = AppRun.start(HotPhoneAct.class, other);
        ListView list = hot.findViewById(R.id.sjdq_jxdq_page_ltvw_id);
        assertTrue(AppRun.until(8000, () -> rows(list) == 50));
        tap(list, 0);
        // Tapping row 0 gives the hot list a result, which is handed to pk for the left slot.
        Shadows.shadowOf(pk).receiveResult(other, Shadows.shadowOf(hot).getResultCode(), Shadows.shadowOf(hot).getResultIntent());
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_right_sjm_btn_del_id);
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_right_pkl_img_shoujitu_id);
        MoreTabTest.dialog().findViewById(R.id.sjdq_jxpk_xzpkfs_tjgpk_text_id).performClick();
        // With the right slot emptied, pk_equalPrice must equal row 0's int price as a string.
        assertEquals(String.valueOf(row(list, 0).price), MoreTabTest.next().getStringExtra("pk_equalPrice"));
        // and a phone from the 同品牌 pages
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_right_pkl_img_shoujitu_id);
        MoreTabTest.dialog().findViewById(R.id.sjdq_jxpk_xzpkfs_tppjx_text_id).performClick();
        Intent brand = MoreTabTest.next();
        ChooseBrandPhoneAct b = AppRun.start(ChooseBrandPhoneAct.class, brand);
        // Reaches the list by position: pager child 1, then that container's first child.
        ListView page = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) b.findViewById(R.id.sjdq_jxdq_more_jprj_vPager)).getChildAt(1)).getChildAt(0);
        assertTrue(AppRun.until(5000, () -> page.getAdapter().getCount() > 0));
        // Clicks position 1 with a null view and id 1.
        page.performItemClick(null, 1, 1); // row 0 is the phone on the left
        Shadows.shadowOf(pk).receiveResult(brand, Shadows.shadowOf(b).getResultCode(), Shadows.shadowOf(b).getResultIntent());
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_left_sjm_btn_del_id);
        MoreTabTest.click(pk, R.id.sjdq_jxpk_qtjxpk_left_pkl_img_shoujitu_id);
        MoreTabTest.dialog().findViewById(R.id.sjdq_jxpk_xzpkfs_tjgpk_text_id).performClick();
        // That row's price must be non-empty and must become pk_equalPrice once the left phone is
        // removed.
        String brandPrice = ((com.solrano.daquan.data.lxtc.bean.ChooseBrandBean) page.getAdapter().getItem(1)).price;
        assertFalse(brandPrice.isEmpty());
        assertEquals(brandPrice, MoreTabTest.next().getStringExtra("pk_equalPrice"));
    }

    /** One parameter category of a phone as the PK page gets it, from name/value pairs. */
    static List<PhonesPKInfo> params(String... nameValue) {
        // Makes a single 基本参数 category in which names and values alternate; an odd number of
        // arguments throws ArrayIndexOutOfBoundsException when reading the last value.
        PhonesPKInfo g = new PhonesPKInfo();
        g.typename = "基本参数";
        g.paramlist = new ArrayList<>();
        for (int i = 0; i < nameValue.length; i += 2) {
            TypeInfoBean t = new TypeInfoBean();
            t.parametername = nameValue[i];
            t.parametervalues = nameValue[i + 1];
            g.paramlist.add(t);
        }
        return new ArrayList<>(Arrays.asList(g));
    }

    @Test
    public void pkSideWithoutAParameterKeepsItsRows() {
        // The adapter starts with empty lists and a true flag, and no view is attached.
        PKInfoExpandableListAdapter a = new PKInfoExpandableListAdapter(android.view.LayoutInflater.from(AppRun.app()), new ArrayList<>(), new ArrayList<>(), true);
        a.updateLeftChild(params("操作系统", "安卓(Android)", "屏幕尺寸", "6.1英寸", "电池容量", "4000mAh"));
        // the right phone has no screen size: its battery stays on the battery row, the screen row is empty
        a.updateRightChild(params("操作系统", "塞班(Symbian)", "电池容量", "1500mAh"));
        // The right rows follow the left names in order, so the missing 屏幕尺寸 becomes an empty
        // string between the system and the battery.
        assertEquals(Arrays.asList("塞班(Symbian)", "", "1500mAh"), a.getRightChild().get(0));
        // the same right phone loaded again gives the same rows
        a.updateRightChild(params("操作系统", "塞班(Symbian)", "电池容量", "1500mAh"));
        // A second load must neither append nor shift rows.
        assertEquals(Arrays.asList("塞班(Symbian)", "", "1500mAh"), a.getRightChild().get(0));
    }

    @Test
    public void myPhoneFromMore() throws Exception {
        // Sets the device model before the home screen starts, so the More tab finds Nokia N10.
        org.robolectric.shadows.ShadowBuild.setModel("Nokia N10");
        MoreTabTest.home(4);
        MoreAct more = (MoreAct) DaquanApplication.getActivityManager().getActivity("more");
        View mine = more.findViewById(R.id.sidq_more_wdjx_rlyt_row_id);
        assertTrue(AppRun.until(5000, () -> mine.getVisibility() == View.VISIBLE));
        // Drops one already started activity, so the next() call after the click reads the intent
        // that click starts.
        MoreTabTest.next();
        mine.performClick();
        Intent d = MoreTabTest.next();
        assertEquals("myPhone", d.getStringExtra("fromPlace"));
        // The model Nokia N10 maps to the phone name 诺基亚N10.
        assertEquals("诺基亚N10", d.getStringExtra("phonename"));
        PhoneDetailsAct detail = AppRun.start(PhoneDetailsAct.class, d);
        assertTrue(AppRun.until(5000, () -> shot(detail, "my-phone").contains("塞班(Symbian)")));
    }

    @Test
    public void failedVoteCallEndsTheVoteWait() throws Exception {
        AppRun.app();
        // Sets this property only for this test and clears it in finally, so later tests don't see
        // it.
        System.setProperty("stubs.file.oldphones/votes.json", "oldphones/none.json");
        try {
            Intent it = new Intent().putExtra("phoneNum", 2).putExtra("fromPlace", "pkPhone");
            int[] pids = {44, 66};
            // Fills the keys phone1_ and phone2_ by hand: pid 44 or 66, ppid 2, the same name,
            // price "999" and a picture URL.
            for (int i = 0; i < 2; i++)
                it.putExtra("phone" + (i + 1) + "_pid", pids[i]).putExtra("phone" + (i + 1) + "_ppid", 2)
                        .putExtra("phone" + (i + 1) + "_name", "诺基亚").putExtra("phone" + (i + 1) + "_price", "999")
                        .putExtra("phone" + (i + 1) + "_img", "http://img.phone-cdn.example/phone/phonesmall/" + pids[i] + ".jpg");
            PhonesPKDetailsAct pk = AppRun.start(PhonesPKDetailsAct.class, it);
            // The parameters must still load.
            assertTrue(AppRun.until(5000, () -> shot(pk, "pk-novotes").contains("操作系统")));
            // Passes once no live thread has a stack frame from a class whose name ends with
            // UpdateVoteData.
            assertTrue(AppRun.until(5000, () -> Thread.getAllStackTraces().values().stream().noneMatch(
                    st -> java.util.Arrays.stream(st).anyMatch(f -> f.getClassName().endsWith("UpdateVoteData")))));
        } finally {
            System.clearProperty("stubs.file.oldphones/votes.json");
        }
    }
}
