/*
 * Checks the phone-side parsers and screens against fixed inputs. Phone parameter XML must yield
 * groups plus system and resolution ids, phone list XML is read attribute by attribute in order,
 * the shop filter screen turns row picks into a bundle of ids, and the details screen maps a price
 * to a bracket id. The parser tests build their XML in memory through stream and call Read
 * directly, while the screen tests go through AppRun first to get a running application. Each test
 * stands alone and shares no state with the others.
 */
package solrano.sjdq.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solrano.sjdq.phone.PhoneKit.click;

import android.os.Bundle;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import solrano.bll.phone.BllPhone;
import solrano.bll.phone.BllPhoneInfo;
import solrano.sjdq.AppRun;
import solrano.sjdq.R;

/** The rules the phone jobs rest on: reading parameters and lists, the filter builder's ids, price brackets. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRulesTest {

    @Test
    public void parametersGiveSystemAndResolutionIds() throws Exception {
        // The ids 2 and 4 asserted below come from this phone's own system and resolution text,
        // the same mapping that info exercises on bare inputs.
        BllPhoneInfo a1 = BllPhoneInfo.GetPhoneInfo(AppRun.app(), null, 1);
        assertEquals(7, a1.PhoneInfos.size());
        assertEquals("基本属性", a1.PhoneInfos.get(0).getTitle());
        assertEquals("型号", a1.PhoneInfos.get(0).getPros().get(1).getName());
        assertEquals("A1", a1.PhoneInfos.get(0).getPros().get(1).getValue());
        assertEquals("2", a1.mOperation);
        assertEquals("4", a1.mScreenSize);
        assertEquals(6, a1.mVotes.length);
        assertArrayEquals(new String[] {"7", "7"}, info("苹果(Apple)", "960x640"));
        // 800X480 with a capital X still maps to an id, so at least here the resolution match does
        // not depend on the case of the separator.
        assertArrayEquals(new String[] {"3", "4"}, info("Windows Phone 7", "800X480"));
        // an unknown system falls back to id 1, an unlisted resolution to none
        assertArrayEquals(new String[] {"1", ""}, info("Bada", "1024x600"));
    }

    /**
     * Builds the smallest XML that carries only a system and a resolution, reads it, and returns
     * the two ids in that order, so each assertion above pins one input pair.
     */
    private static String[] info(String os, String res) throws Exception {
        BllPhoneInfo b = new BllPhoneInfo(stream("<r><基本属性><操作系统>" + os + "</操作系统></基本属性><显示屏幕><主屏分辨率>"
                + res + "</主屏分辨率></显示屏幕></r>"));
        b.Read();
        return new String[] {b.mOperation, b.mScreenSize};
    }

    @Test
    public void phoneListsReadAttributesByPosition() throws Exception {
        // The attributes are named a to k and are taken by position: the first phone stops at i,
        // so it has no add time, while the second adds j and k for its date and star level.
        BllPhone b = new BllPhone(stream("<r><resultinfo a=\"1\" b=\"\" c=\"0\" d=\"0\"/><key>A,E</key>"
                + "<phone a=\"5\" b=\"E1\" c=\"2\" d=\"0\" e=\"3\" f=\"B\" g=\"\" h=\"\" i=\"\"><imgurl>u</imgurl></phone>"
                + "<phone a=\"6\" b=\"A2\" c=\"1\" d=\"0\" e=\"3\" f=\"B\" g=\"900\" h=\"1000\" i=\"800\" j=\"2011-01-02\" k=\"4\"/>"
                + "<page a=\"1\" b=\"2\" c=\"3\" d=\"1\"/></r>"));
        b.Read();
        assertEquals("A,E", b.firstLetterCollect);
        assertEquals(2, b.Phones.size());
        assertEquals("E1", b.Phones.get(0).getPhonename());
        assertEquals("u", b.Phones.get(0).getImgurl());
        assertNull(b.Phones.get(0).getAddTime());
        assertEquals("2011-01-02", b.Phones.get(1).getAddTime());
        assertEquals("4", b.Phones.get(1).getmStarLevel());
        // resultinfo's first attribute gives Result 1, and page a=1 b=2 c=3 d=1 is read as having
        // a next page.
        assertEquals(1, b.Result.Result);
        assertTrue(b.Page.hasNextPage());
    }

    @Test
    public void filterRowsGiveIdsAndResetClears() {
        AppRun.app();
        ShopCenterAct shop = Robolectric.buildActivity(ShopCenterAct.class).setup().get();
        ListView rows = shop.findViewById(R.id.shop_listview);
        // Each pair is a row position in the shop list to click, then the option index passed to
        // PhoneKit.pick right after that click.
        int[][] picks = {{0, 1}, {3, 4}, {4, 2}, {5, 3}, {12, 4}};
        for (int[] p : picks) {
            click(rows, p[0]);
            PhoneKit.pick(p[1]);
        }
        Bundle b = shop.getBundle();
        assertEquals("诺基亚", b.getString("brand"));
        assertEquals("7", b.getString("os"));
        assertEquals("2", b.getString("style"));
        assertEquals("3", b.getString("pixel"));
        assertEquals("4", b.getString("distingwish"));
        assertEquals("", b.getString("price"));
        // The bundle holds 17 keys, more than were picked, so keys nobody chose are present as
        // empty strings, as price is here.
        assertEquals(17, b.size());
        // The title bar button resets the filter; afterwards every key, the picked ones included,
        // must read as an empty string.
        shop.findViewById(R.id.titlebar_c_b).performClick();
        for (String k : shop.getBundle().keySet()) assertEquals(k, "", shop.getBundle().getString(k));
    }

    @Test
    public void samePriceUsesTheBracketAboveThePrice() {
        AppRun.launch();
        PhonesDetailsAct2 d = Robolectric.buildActivity(PhonesDetailsAct2.class).get();
        // A price on a bracket's lower bound already belongs to the higher bracket: 999 gives 1,
        // but 1000 gives 2, and 1999 stays in 2. Prices above the top bracket, an empty string and
        // non-numeric text all give an empty id rather than throwing.
        assertEquals("1", d.getPriceParamValue("999"));
        assertEquals("2", d.getPriceParamValue("1000"));
        assertEquals("2", d.getPriceParamValue("1999"));
        assertEquals("4", d.getPriceParamValue("3000"));
        assertEquals("", d.getPriceParamValue("20000000"));
        assertEquals("", d.getPriceParamValue(""));
        assertEquals("", d.getPriceParamValue("@"));
    }

    /**
     * The XML carries Chinese tags and values, so the bytes are fixed to UTF-8 instead of the
     * platform default charset.
     */
    private static ByteArrayInputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
