package com.solrano.daquan.data.lxtc.model;

import static org.junit.Assert.*;

import com.solrano.daquan.data.lxtc.bean.ChooseBrandBean;
import com.solrano.daquan.data.lxtc.bean.HotPhoneBean;
import com.solrano.daquan.data.lxtc.bean.SerchBean;
import com.solrano.daquan.data.lxtc.jsonbean.DetailParamsPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneBaoDianDetailPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneImageDetailPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.SerchResultPageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import solrano.sjdq.AppRun;

/** The rules the phone jobs rest on, through the app's models against the stub server: paging past the caches, search, filters, choice. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRulesTest {

    @Test
    public void pagesTwoAndOnAreTheirOwnPagesNotTheCachedFirst() throws Exception {
        AppRun.app();
        DeatilModel m = new DeatilModel();
        // the dealer range of the detail head asks with the pid alone, then the price page asks page by page
        assertEquals(20, m.getDeatilPriceList(new String[]{"1"}).phoneprice.size());
        Thread.sleep(300);
        assertEquals(20, m.getDeatilPriceList(new String[]{"1", "20", "1"}).phoneprice.size());
        assertEquals(3, m.getDeatilPriceList(new String[]{"1", "20", "2"}).phoneprice.size());
        Set<Integer> bids = new HashSet<>();
        for (int p = 1; p <= 3; p++) {
            PhoneBaoDianDetailPageBean b = m.getDeatilPhoneBaoDianList(new String[]{"1", "5", "20", String.valueOf(p)});
            assertEquals(44, b.total);
            b.biblelist.forEach(t -> assertTrue(bids.add(t.bid)));
            Thread.sleep(300);
        }
        assertEquals(44, bids.size());
        // pictures: recommended unpaged, a class 12 a page
        PhoneImageDetailPageBean rec = m.getPhoneImageDetailtList("1", "0", "1");
        assertEquals(6, rec.picrecom.size());
        assertEquals(2, rec.picclass1.size());
        PhoneImageDetailPageBean cls = m.getPhoneImageDetailtList("1", "1", "3");
        assertEquals(26, cls.total);
        assertEquals(2, cls.morepic.size());
        // parameters: the rows the PK page reads by id
        DetailParamsPageBean params = m.getDetailParams("1");
        assertEquals("操作系统", params.phoneinfo.get(0).paramlist.get(4).parametername);
        assertEquals(21, params.phoneinfo.get(1).paramlist.get(0).parameterid);
        assertEquals("480x800像素", params.phoneinfo.get(1).paramlist.get(0).parametervalues);
    }

    @Test
    public void searchHonoursKeywordFiltersBrandPriceSortAndPage() throws Exception {
        AppRun.app();
        HotPhoneModel m = new HotPhoneModel(AppRun.app());
        assertEquals(12, m.getMoreParentList().morelist.size());
        for (SerchBean c : m.getMoreChildList("6").morelist) assertTrue(c.pmid >= 55 && c.pmid <= 64);
        // Android, brand Nokia, 1000-2000, dearest first, page 1 and 2 together hold every one exactly once
        String[] q = {"", "2_2", "1", null, "1000-2000", "1"};
        SerchResultPageBean p1 = m.getSerchResultList(q);
        assertTrue(p1.total > 20);
        Set<Integer> seen = new HashSet<>();
        int last = Integer.MAX_VALUE;
        for (int page = 1; (page - 1) * 20 < p1.total; page++) {
            q[5] = String.valueOf(page);
            for (HotPhoneBean b : m.getSerchResultList(q).phoneinfolist) {
                assertTrue(b.price >= 1000 && b.price < 2000 && b.price <= last);
                last = b.price;
                assertTrue(seen.add(b.pid));
            }
        }
        assertEquals(p1.total, seen.size());
        SerchResultPageBean nokia = m.getSerchResultList(new String[]{"nokia c", null, null, "2", null, "1"});
        assertTrue(nokia.total > 0);
        for (HotPhoneBean b : nokia.phoneinfolist) assertTrue(b.ppid == 2 && b.phonename.startsWith("C"));
        assertEquals(0, m.getSerchResultList(new String[]{"nokia c", null, null, "1", null, "1"}).total);
    }

    @Test
    public void choiceByBrandPriceResolutionAndSystem() throws Exception {
        AppRun.app();
        ChooseBrandPhoneModel m = new ChooseBrandPhoneModel(AppRun.app());
        for (ChooseBrandBean b : m.getChooseBrandPhoneView("1", "0").phones) assertEquals(1, b.ppinfo.ppid);
        for (ChooseBrandBean b : m.getChooseBrandEqualPKView(new String[]{"2", null, null}).phones) {
            int price = Integer.parseInt(b.price);
            assertTrue(price >= 1000 && price < 2000);
        }
        assertEquals(79, m.getChooseBrandEqualPKView(new String[]{null, null, "2"}).phones.size());
        assertFalse(m.getChooseBrandEqualPKView(new String[]{null, "4", null}).phones.isEmpty());
    }
}
