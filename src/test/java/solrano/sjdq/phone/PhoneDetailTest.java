/*
 * Walks through the detail screen of the title bar's own phone (pid 1): the spec table, the prices
 * with their shop, dial and forum links, writing a star review, the article filter, and the
 * picture pages with the gallery's save button. It ends with the two PK choosers that the right
 * title button offers. Every network load is waited on with PhoneKit.until, and each started
 * activity is read with PhoneKit.next or run with PhoneKit.follow. The steps share one detail
 * activity d, so their order matters: for example, the review count is read before the new review
 * is posted.
 */
package solrano.sjdq.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solrano.sjdq.phone.PhoneKit.click;
import static solrano.sjdq.phone.PhoneKit.phones;
import static solrano.sjdq.phone.PhoneKit.until;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import solrano.object.phone.Phone;
import solrano.object.phone.PhoneComment;
import solrano.sjdq.AppRun;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ItemHintMoreView5;
import solrano.sjdq.coustom.view.LinearBar;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.sjnews.TopicContentAct;

/** Job 11 (and 16): the detail of "my phone" with its five tabs, writing a review, the picture gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneDetailTest {

    @Test
    public void myPhoneTabsReviewAndPictures() throws Exception {
        HottestModelAct hot = (HottestModelAct) PhoneKit.tab(1);
        ((TitleBarC) hot.findViewById(R.id.phone_titlebar)).mButtonLeft.performClick();
        PhonesDetailsAct2 d = PhoneKit.follow(PhonesDetailsAct2.class);
        assertEquals(1, d.getCurrentPid());
        // The spec adapter is set only after the load ends, so the test waits for it before
        // reading seven groups; child 4 of group 0 holds the operating system.
        assertTrue(until(() -> d.mEListView.getExpandableListAdapter() != null));
        assertEquals(7, d.mEListView.getExpandableListAdapter().getGroupCount());
        Object os = d.mEListView.getExpandableListAdapter().getChild(0, 4);
        assertEquals("安卓(Android)", ((Map<?, ?>) os).get("value"));

        d.mPrice.performClick();
        // The price tab loads on its first click; five shop prices come back, the first one 1899.
        assertTrue(until(() -> d.mPriceAdapter != null && d.mPriceAdapter.mBllPrice.mPhonePrices.size() == 5));
        assertEquals(1899, d.mPriceAdapter.mBllPrice.mPhonePrices.get(0).getPrice());
        ListView prices = PhoneKit.find(d.mFlipper.getChildAt(1), ListView.class);
        ((ItemHintMoreView5) prices.getAdapter().getView(0, null, prices)).mBtn.performClick();
        // The row's button opens the shop's item page for pid 1, while a click on the row itself
        // dials the shop's number.
        assertTrue(PhoneKit.next().getStringExtra("url").startsWith("http://shop.example/item.aspx?shop=1&pid=1"));
        click(prices, 0);
        Intent dial = PhoneKit.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55500101", dial.getDataString());
        d.findViewById(R.id.disscuss_btn).performClick(); // 论坛讨论: the phone's threads
        // The forum button's URL is fetched directly, and the page must carry the phone's forum
        // heading and one of its threads.
        HttpURLConnection bbs = (HttpURLConnection) new URL(PhoneKit.next().getStringExtra("url")).openConnection();
        String threads = new String(bbs.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(threads, threads.contains("摩托罗拉A1 论坛讨论") && threads.contains("A1 刷机后续航变长了"));

        d.mComment.performClick();
        assertTrue(until(() -> d.mCommentAdapter != null && d.mCommentAdapter.mBllComment.mScore != null));
        // mScore is indexed from zero by star count, so index 3 holds the number of four-star
        // reviews; the fourth star image below must raise exactly that count by one.
        int before = d.mCommentAdapter.mBllComment.mPhoneComments.size(), fours = d.mCommentAdapter.mBllComment.mScore[3];
        assertTrue(before >= 6);
        d.findViewById(R.id.star_button).performClick();
        Dialog star = ShadowDialog.getLatestDialog();
        star.findViewById(R.id.star_dialog_image_4).performClick();
        ((EditText) star.findViewById(R.id.star_dialog_input1)).setText("信号好");
        ((EditText) star.findViewById(R.id.star_dialog_input2)).setText("偏重");
        star.findViewById(R.id.star_dialog_ok).performClick();
        assertTrue(until(() -> d.mCommentAdapter.mBllComment.mPhoneComments.size() == before + 1));
        // The new review is inserted at index 0 and gets floor before+1, one past the old total.
        PhoneComment mine = d.mCommentAdapter.mBllComment.mPhoneComments.get(0);
        assertEquals("信号好", mine.getMerit());
        assertEquals(4, mine.getStar());
        assertEquals(before + 1, mine.getFloor());
        assertEquals(fours + 1, d.mCommentAdapter.mBllComment.mScore[3]);

        d.mArticle.performClick();
        assertTrue(until(() -> d.mArticleAdapter != null && d.mArticleAdapter.bllTopic.Topics.size() == 2));
        d.findViewById(R.id.attche_menu_b).performClick();
        // attche_menu_b switches the article filter to category 5, which leaves one of the two
        // articles.
        assertTrue(until(() -> d.mArticleAdapter.showCategory == 5 && d.mArticleAdapter.bllTopic.Topics.size() == 1));
        assertEquals("[评测]", d.mArticleAdapter.bllTopic.Topics.get(0).getUsernick());
        click(PhoneKit.find(d.mFlipper.getChildAt(2), ListView.class), 0);
        Intent article = PhoneKit.next();
        assertEquals(TopicContentAct.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("bible", 0));
        TopicContentAct art = AppRun.start(TopicContentAct.class, article);
        AppRun.settle(1500);
        assertTrue(AppRun.shot(art, "phone-article").contains("摩托罗拉A系列全面评测。本文从机型文章角度"));

        d.mImages.performClick();
        TextView info = d.findViewById(R.id.info_center);
        // Twelve pictures fill two pages; the page text updates synchronously after btn_next.
        assertTrue(until(() -> info.getText().toString().equals("1页/2页(共12张)")));
        d.findViewById(R.id.btn_next).performClick();
        assertEquals("2页/2页(共12张)", info.getText().toString());
        d.findViewById(R.id.img_12).performClick();
        ImgGalleryAct gallery = PhoneKit.follow(ImgGalleryAct.class);
        assertEquals(12, gallery.getIntent().getStringArrayExtra("IMG_URL_ARRAY").length);
        // img_12 on the second page opens the gallery at index 10 of the twelve URLs.
        assertEquals(10, gallery.getIntent().getIntExtra("SELECTION", -1));
        ViewGroup frame = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        View save = ((ViewGroup) frame.getChildAt(1)).getChildAt(0);
        // The click is repeated inside the wait, because the save may only succeed once the
        // picture has loaded, and only the toast shows that it worked.
        assertTrue(until(() -> {
            save.performClick();
            return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("原图已保存到");
        }));
        assertTrue(AppRun.shot(d, "phone_detail").length() > 0);

        // PK, "same brand": the brand's phones newest first, then hottest, then a keyword within the brand
        d.mTitleBarc.mButtonRight.performClick();
        PhoneKit.pick(0);
        ChooseBrandPhoneAct brand = PhoneKit.follow(ChooseBrandPhoneAct.class);
        // Dialog row 0 asks for the phone's own brand, and the chooser receives brand value "1".
        assertEquals("1", brand.getIntent().getStringExtra("value"));
        ListViewLM blv = brand.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> phones(blv).size() == 22));
        assertEquals("2011-12-02", phones(blv).get(0).getAddTime());
        ((LinearBar) brand.findViewById(R.id.linearbar)).getChildAt(1).performClick();
        // LinearBar child 1 re-sorts by popularity, which puts pid 15 first and keeps all 22 rows.
        assertTrue(until(() -> phones(blv).size() == 22 && phones(blv).get(0).getPid() == 15));
        // a search with more than one page: the footer brings the search's next page
        ((EditText) brand.findViewById(R.id.search_input)).setText("摩托罗拉");
        brand.findViewById(R.id.search_btn).performClick();
        assertTrue(until(() -> phones(blv).size() == 20));
        // With exactly 20 rows shown, position 20 is the load-more footer, so this click fetches
        // the search's second page.
        click(blv, 20);
        assertTrue(until(() -> phones(blv).size() == 22));
        for (Phone p : phones(blv)) assertEquals(1, p.getPpid());
        ((EditText) brand.findViewById(R.id.search_input)).setText("x");
        brand.findViewById(R.id.search_btn).performClick();
        assertTrue(until(() -> phones(blv).size() == 5));
        click(blv, 0);
        PhonesPkAct pk = PhoneKit.follow(PhonesPkAct.class);
        // The PK screen gets the detail's phone as pk1 and the picked row as pk2.
        assertEquals(1, pk.getIntent().getBundleExtra("pk1").getInt("id"));
        assertEquals(phones(blv).get(0).getPid(), pk.getIntent().getBundleExtra("pk2").getInt("id"));

        // PK, "same price": pk2 carries the picked phone's own brand
        d.mTitleBarc.mButtonRight.performClick();
        PhoneKit.pick(1);
        ListViewLM slv = PhoneKit.follow(ChooseBrandPhoneAct.class).findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> phones(slv).size() == 20));
        int row = 0;
        while (phones(slv).get(row).getPpid() == 1) row++;
        int ppid = phones(slv).get(row).getPpid();
        click(slv, row);
        // Here the pk2 bundle's "pid" holds the picked phone's brand id, not a phone id.
        assertEquals(ppid, PhoneKit.next().getBundleExtra("pk2").getInt("pid"));
    }
}
