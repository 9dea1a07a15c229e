/*
 * Drives the phone screens under Robolectric with native graphics, so bitmaps get real sizes. Each
 * test opens a screen through PhoneKit and taps its views. It then reads what followed, either
 * from the intent PhoneKit.next returns or from the activity PhoneKit.follow returns. Loaded rows
 * are read as Phone lists through phones, and each asynchronous load is checked through until,
 * whose result must be true. The detail check writes a picture into the app's tmp/img cache, so
 * that folder is state shared with the app under test.
 */
package solrano.sjdq.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static solrano.sjdq.phone.PhoneKit.click;
import static solrano.sjdq.phone.PhoneKit.phones;
import static solrano.sjdq.phone.PhoneKit.until;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import solrano.config.PathConfig;
import solrano.object.phone.BrandPhone;
import solrano.object.phone.Phone;
import solrano.sjdq.AppRun;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.LinearBar;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.NoticeBar;
import solrano.sjdq.coustom.view.TitleBarC;

/** Jobs 6-10: hot models, the catalogue with brand lists, keyword search and the filter builder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneListsTest {

    /**
     * The hot list first shows the rank order. LinearBar children 1 to 3 then switch to
     * newest-first, open the PK list and open the shop.
     */
    @Test
    public void hotModelsSortAndOpenDetailPkAndSearch() throws Exception {
        Activity hot = PhoneKit.tab(1);
        ListViewLM lv = hot.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> phones(lv).size() == 50));
        List<Phone> hottest = phones(lv);
        // Row i must hold rank i+1, so row 0 is rank 1 and row 49 is rank 50, with no gaps or
        // repeats.
        for (int i = 0; i < 50; i++) assertEquals(i + 1, hottest.get(i).getRank());
        // the top 50 is one page: no "load more" row under a full list
        assertEquals(0, lv.getFooterViewsCount());
        LinearBar bar = hot.findViewById(R.id.linearbar);
        bar.getChildAt(1).performClick();
        // The reference check relies on phones returning the same list object until the list
        // reloads. A reload is therefore noticed even if its 50 rows equal the old ones.
        assertTrue(until(() -> phones(lv) != hottest && phones(lv).size() == 50));
        List<Phone> newest = phones(lv);
        // Newest first compares addTime values as strings, and equal times are allowed.
        for (int i = 1; i < 50; i++) assertTrue(newest.get(i - 1).getAddTime().compareTo(newest.get(i).getAddTime()) >= 0);
        // The first row must read "1." followed by brand name and model name with nothing between
        // them.
        assertTrue(AppRun.shot(hot, "phone_hot").contains("1." + newest.get(0).getPpname() + newest.get(0).getPhonename()));
        click(lv, 0);
        Intent detail = PhoneKit.next();
        assertEquals(PhonesDetailsAct2.class.getName(), detail.getComponent().getClassName());
        // The detail receives the pid as a String extra, not an int.
        assertEquals(String.valueOf(newest.get(0).getPid()), detail.getStringExtra("id"));
        // the detail shows the phone's own cached picture (<pid>.jpg), not the one of the phone whose id is its brand's
        Files.copy(Paths.get("stubs/data/oldphones/img/act.png"),
                Paths.get(PathConfig.getExistPath("tmp/img/") + newest.get(0).getPpid() + ".jpg"), StandardCopyOption.REPLACE_EXISTING);
        // The detail is started from the captured intent itself, so it gets exactly the extras the
        // hot list sent.
        ImageView picture = AppRun.start(PhonesDetailsAct2.class, detail).findViewById(R.id.phone_image);
        // If the detail loaded <ppid>.jpg it would show the copied act.png. A width of 60 means it
        // used its own picture.
        assertTrue(until(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 60)); // phone.png, 60x80
        bar.getChildAt(2).performClick();
        // Each PhoneKit.next() here reads the intent started by the click just before it.
        assertEquals(PhonePkList.class.getName(), PhoneKit.next().getComponent().getClassName());
        bar.getChildAt(3).performClick();
        assertEquals(ShopCenterAct.class.getName(), PhoneKit.next().getComponent().getClassName());
    }

    /**
     * The catalogue has 11 rows and four region menus that swap in brand adapters. It also has
     * brand lists with paging, price sort and a letter filter.
     */
    @Test
    public void catalogueRankingsBrandsSortsPagesAndLetters() throws Exception {
        Activity center = PhoneKit.tab(3);
        ListViewLM lv = center.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 11));
        click(lv, 4);
        PhonesListAct android = PhoneKit.follow(PhonesListAct.class);
        // Row 4 opens the Android list, identified by pid -5 rather than a brand id.
        assertEquals(-5, android.getIntent().getIntExtra("pid", 0));
        ListViewLM alv = android.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> phones(alv).size() == 20));

        // regions and sizes pair by index: menu_a gives 4 brands, menu_c 1, menu_d 2 and menu_b 3.
        // Each tap must change the count, so a stale adapter fails the wait.
        int[] regions = {R.id.menu_a, R.id.menu_c, R.id.menu_d, R.id.menu_b}, sizes = {4, 1, 2, 3};
        for (int i = 0; i < 4; i++) {
            center.findViewById(regions[i]).performClick();
            // The lambda needs an effectively final copy, because i changes inside the loop.
            int size = sizes[i];
            assertTrue(until(() -> PhoneKit.adapter(lv) instanceof PhonesCenterAct.MyAdapter
                    && ((PhonesCenterAct.MyAdapter) PhoneKit.adapter(lv)).mBrandPhone.BrandPhones.size() == size));
        }
        List<BrandPhone> brands = ((PhonesCenterAct.MyAdapter) PhoneKit.adapter(lv)).mBrandPhone.BrandPhones;
        assertEquals("三星", brands.get(0).getPpname());
        // 22 is the count the Samsung list reaches below: a first page of 20 plus 2 after load
        // more.
        assertEquals(22, brands.get(0).getAmount());
        // a refresh still loading when a loaded region is shown: the title bar's spinner stops and stays so
        TitleBarC bar = center.findViewById(R.id.phone_titlebar);
        bar.mProgressButton.performClick();
        assertTrue(bar.isProgress());
        center.findViewById(R.id.menu_a).performClick();
        // By then the refresh started at the title bar may have finished, but the spinner must
        // already be off and stay off.
        AppRun.settle(1500);
        assertFalse(bar.isProgress());
        center.findViewById(R.id.menu_b).performClick();
        click(lv, 0);
        PhonesListAct samsung = PhoneKit.follow(PhonesListAct.class);
        ListViewLM slv = samsung.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> phones(slv).size() == 20));
        assertEquals(1, slv.getFooterViewsCount());
        // Rows 0 to 19 are phones, so position 20 is the load-more footer.
        click(slv, 20);
        assertTrue(until(() -> phones(slv).size() == 22));
        // Every loaded row, including the second page, belongs to brand 10.
        for (Phone p : phones(slv)) assertEquals(10, p.getPpid());

        ((LinearBar) samsung.findViewById(R.id.linearbar)).getChildAt(2).performClick();
        // The price sort reloads 20 rows. The wait also needs a non-empty first price, because
        // parseInt below fails on "".
        assertTrue(until(() -> phones(slv).size() == 20 && phones(slv).get(0).getPrice().length() > 0));
        List<Phone> cheap = phones(slv);
        for (int i = 1; i < 20; i++)
            assertTrue(Integer.parseInt(cheap.get(i - 1).getPrice()) <= Integer.parseInt(cheap.get(i).getPrice()));

        GridView letters = PhoneKit.find(samsung.findViewById(R.id.linearlayout_addin), GridView.class);
        assertEquals("G", letters.getAdapter().getItem(0));
        int s = 0;
        while (!"S".equals(letters.getAdapter().getItem(s))) s++;
        click(letters, s);
        // Fewer than 20 rows proves the filter replaced the full page instead of adding to it.
        assertTrue(until(() -> !phones(slv).isEmpty() && phones(slv).size() < 20));
        for (Phone p : phones(slv)) assertTrue(p.getPhonename(), p.getPhonename().startsWith("S"));

        // back on the Android list under the Samsung one: its row opens its own phone, not the newer list's
        click(alv, 0);
        assertEquals(String.valueOf(phones(alv).get(0).getPid()), PhoneKit.next().getStringExtra("id"));
    }

    /**
     * Keyword search pages like the brand list does. A search with no match closes itself with a
     * toast. The filter builder limits results by price.
     */
    @Test
    public void filterBuilderAndKeywordSearch() throws Exception {
        Activity center = PhoneKit.tab(3);
        ((EditText) center.findViewById(R.id.search_input)).setText("三星");
        center.findViewById(R.id.search_btn).performClick();
        SearchRsAct samsung = PhoneKit.follow(SearchRsAct.class);
        ListViewLM slv = samsung.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> phones(slv).size() == 20));
        assertEquals(1, slv.getFooterViewsCount());
        click(slv, 20);
        assertTrue(until(() -> phones(slv).size() == 22));

        // The activity is started with "KEY" in its intent rather than through the search box.
        SearchRsAct none = AppRun.start(SearchRsAct.class, new Intent(center, SearchRsAct.class).putExtra("KEY", "zzz"));
        assertTrue(until(none::isFinishing));
        // The toast is the only trace of the empty result, since the activity finishes.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("抱歉, 没有找到"));

        // the hot models tab's "选机搜索" opens the builder this way
        ShopCenterAct shop = AppRun.start(ShopCenterAct.class, new Intent(center, ShopCenterAct.class));
        ListView rows = shop.findViewById(R.id.shop_listview);
        click(rows, 1);
        // Rows 1 and 3 each open a picker, and option 2 is chosen in both. Together the picks must
        // limit results to prices from 1000 up to 1999.
        PhoneKit.pick(2);
        click(rows, 3);
        PhoneKit.pick(2);
        shop.findViewById(R.id.chkText).performClick();
        SearchRsAct found = PhoneKit.follow(SearchRsAct.class);
        ListViewLM flv = found.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> !phones(flv).isEmpty()));
        for (Phone p : phones(flv)) {
            int price = Integer.parseInt(p.getPrice());
            assertTrue(p.getPhonename() + " " + price, price >= 1000 && price < 2000);
        }
        String notice = ((NoticeBar) found.findViewById(R.id.noticeBar)).mTextViewNotice.getText().toString();
        // The notice text is read from the NoticeBar's inner TextView and must begin with the
        // result-count wording.
        assertTrue(notice, notice.startsWith("符合条件机型的共"));
    }
}
