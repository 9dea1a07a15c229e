/*
 * Robolectric test that drives DeatilModel's detail requests and checks that later pages are real
 * pages, distinct from the first. In one run it checks the dealer price list, the paged bible
 * list, the recommended and per-class picture lists, and the parameter rows that the PK page reads
 * by id.
 */
package com.solrano.daquan.data.lxtc.model;

import static org.junit.Assert.*;

import com.solrano.daquan.data.lxtc.jsonbean.DetailParamsPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneBaoDianDetailPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneImageDetailPageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import solrano.sjdq.AppRun;

/** The rules the phone jobs rest on, through the app's models against the stub server: paging past the caches. */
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
        // Page 1 holds a full 20 and page 2 holds 3, so this pid has 23 prices in the server's
        // data.
        assertEquals(3, m.getDeatilPriceList(new String[]{"1", "20", "2"}).phoneprice.size());
        Set<Integer> bids = new HashSet<>();
        for (int p = 1; p <= 3; p++) {
            PhoneBaoDianDetailPageBean b = m.getDeatilPhoneBaoDianList(new String[]{"1", "5", "20", String.valueOf(p)});
            assertEquals(44, b.total);
            // Set.add returns false on a repeated bid, so any overlap between pages 1 to 3 fails
            // the test; together the pages must yield all 44 distinct bids.
            b.biblelist.forEach(t -> assertTrue(bids.add(t.bid)));
            Thread.sleep(300);
        }
        assertEquals(44, bids.size());
        // pictures: recommended unpaged, a class 12 a page
        PhoneImageDetailPageBean rec = m.getPhoneImageDetailtList("1", "0", "1");
        assertEquals(6, rec.picrecom.size());
        assertEquals(2, rec.picclass1.size());
        // Page 3 of a class with 26 pictures holds 2, which matches 12 per page: 12, 12, then 2.
        PhoneImageDetailPageBean cls = m.getPhoneImageDetailtList("1", "1", "3");
        assertEquals(26, cls.total);
        assertEquals(2, cls.morepic.size());
        // parameters: the rows the PK page reads by id
        DetailParamsPageBean params = m.getDetailParams("1");
        assertEquals("操作系统", params.phoneinfo.get(0).paramlist.get(4).parametername);
        // Row 0 of group 1 is checked by id and value together, the pair the PK page looks up.
        assertEquals(21, params.phoneinfo.get(1).paramlist.get(0).parameterid);
        assertEquals("480x800像素", params.phoneinfo.get(1).paramlist.get(0).parametervalues);
    }
}
