/*
 * Covers the PK flow: the PK pair list, the side-by-side table, voting, the rules for slots, and
 * the brand-based and keyword-based phone choosers. One PhonesPkAct stays open the whole time; the
 * choosers are started from the intents it requests, and their result intents are passed back by
 * hand with receiveResult, because no activity results come back on their own here. The choose
 * helper repeats that round trip for the keyword chooser and returns the id it handed back.
 * Because every step changes the two slots of the same screen, the order of the steps matters.
 */
package solrano.sjdq.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solrano.sjdq.phone.PhoneKit.click;
import static solrano.sjdq.phone.PhoneKit.phones;
import static solrano.sjdq.phone.PhoneKit.until;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.stream.IntStream;

import solrano.bll.phone.BllPhoneVote;
import solrano.object.phone.Phone;
import solrano.sjdq.AppRun;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.LinearBar;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.phone.adapter.PhonePkAdapter;

/** Jobs 12-15: the PK list, the side-by-side screen with voting, its slot rules and the two phone choosers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhonePkTest {

    @Test
    public void pkListVoteSlotsAndChoosers() throws Exception {
        Activity hot = PhoneKit.tab(1);
        ((LinearBar) hot.findViewById(R.id.linearbar)).getChildAt(2).performClick();
        PhonePkList list = PhoneKit.follow(PhonePkList.class);
        ListViewLM lv = list.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> PhoneKit.adapter(lv) instanceof PhonePkAdapter));
        // The PK list holds six pairs; row 0 puts A1 in slot 1 and N10 in slot 2.
        assertEquals(6, ((PhonePkAdapter) PhoneKit.adapter(lv)).getBll().Phones.size());
        click(lv, 0);
        PhonesPkAct pk = PhoneKit.follow(PhonesPkAct.class);
        assertTrue(until(() -> pk.mEListView.getExpandableListAdapter() != null));
        ExpandableListAdapter table = pk.mEListView.getExpandableListAdapter();
        assertEquals("A1", ((Map<?, ?>) table.getChild(0, 1)).get("value"));
        assertEquals("N10", ((Map<?, ?>) table.getChild(0, 1)).get("value2"));

        // mVotes[5] is read before voting, so the check below needs a rise and does not depend on
        // the stub's starting count.
        int quality = BllPhoneVote.getPhoneVote(pk, 1).mVotes[5];
        pk.findViewById(R.id.btn_vote1).performClick();
        Dialog vote = ShadowDialog.getLatestDialog();
        ((CheckBox) vote.findViewById(R.id.cb_vote1)).setChecked(true);
        vote.findViewById(R.id.dialog_ok).performClick();
        assertTrue(until(() -> BllPhoneVote.getPhoneVote(pk, 1).mVotes[5] > quality));
        // The votes are whole percentages, so their sum may miss 100 by rounding; a delta of 3
        // allows for that.
        assertEquals(100, IntStream.of(BllPhoneVote.getPhoneVote(pk, 1).mVotes).sum(), 3); // shares in percent

        // slot rules: a removed slot takes any phone but the other slot's, the removed one included
        pk.findViewById(R.id.del_btn_2).performClick();
        // type_4 is the empty-slot view shown after a slot is removed.
        assertEquals(View.VISIBLE, pk.findViewById(R.id.type_4).getVisibility());
        // A1 is already in slot 1, so it is refused with a toast and slot 2 stays empty.
        assertEquals(1, choose(pk, R.id.select_btn_02, "A1"));
        assertEquals("两PK机型相同,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pk.findViewById(R.id.type_4).getVisibility());
        // N10 (id 23) is accepted and fills the slot again; the table then follows.
        assertEquals(23, choose(pk, R.id.select_btn_02, "N10"));
        assertEquals(View.VISIBLE, pk.findViewById(R.id.type_2).getVisibility());
        assertTrue(until(() -> "N10".equals(((Map<?, ?>) table.getChild(0, 1)).get("value2"))));
        // with slot 1 empty the PK values come from slot 2 (N10: brand 2, 1099)
        pk.findViewById(R.id.del_btn_1).performClick();
        assertEquals("2", pk.getPkValue(0));
        assertEquals("1099", pk.getPkValue(1));
        // "same resolution" and "same system" send N10's 360x640 and Symbian ids
        for (int mode = 2; mode <= 3; mode++) {
            pk.findViewById(R.id.select_btn_01).performClick();
            PhoneKit.pick(mode);
            assertEquals(mode == 2 ? "3" : "1", PhoneKit.next().getStringExtra("value"));
        }

        // "same price": the 1000-2000 bracket, two pages; the pick fills slot 1
        pk.findViewById(R.id.select_btn_01).performClick();
        PhoneKit.pick(1);
        Intent req = PhoneKit.next();
        assertEquals(1, req.getIntExtra("index", -1));
        // Pick index 1 targets slot 1, and value "2" is the price bracket shared by the remaining
        // phone.
        assertEquals("2", req.getStringExtra("value"));
        ChooseBrandPhoneAct same = AppRun.start(ChooseBrandPhoneAct.class, req);
        ListViewLM slv = same.findViewById(R.id.listview_with_loadmore);
        assertTrue(until(() -> phones(slv).size() == 20));
        click(slv, 20);
        assertTrue(until(() -> phones(slv).size() > 20));
        // Integer division by 1000 gives 1 for every price from 1000 to 1999.
        for (Phone p : phones(slv)) assertTrue(p.getPrice(), Integer.parseInt(p.getPrice()) / 1000 == 1);
        int row = 0;
        while (phones(slv).get(row).getPid() == 23) row++;
        Phone picked = phones(slv).get(row);
        click(slv, row);
        // The chooser's result is passed to the PK screen with the same request intent, so the
        // slot index in it decides which slot is filled.
        Shadows.shadowOf(pk).receiveResult(req, Activity.RESULT_OK, Shadows.shadowOf(same).getResultIntent());
        assertEquals(picked.getPhonename(), ((TextView) pk.findViewById(R.id.phone_type_1)).getText().toString());
        assertTrue(until(() -> picked.getPhonename().equals(((Map<?, ?>) table.getChild(0, 1)).get("value"))));
        assertEquals(picked.getPrice(), pk.getPkValue(1));
        assertEquals(String.valueOf(picked.getPpid()), pk.getPkValue(0));
        assertTrue(AppRun.shot(pk, "phone_pk").contains("N10"));
    }

    /** Through "其它品牌机型": ChoosePhoneToPkAct, first the brand list, then a keyword; returns the id handed back. */
    private static int choose(PhonesPkAct pk, int slotButton, String keyword) {
        // Dialog item 4 opens ChoosePhoneToPkAct; its request intent is taken and started by hand.
        pk.findViewById(slotButton).performClick();
        PhoneKit.pick(4);
        Intent req = PhoneKit.next();
        ChoosePhoneToPkAct c = AppRun.start(ChoosePhoneToPkAct.class, req);
        ListViewLM found = c.findViewById(R.id.listview_with_loadmore);
        // The first brand row lists the 23 phones of brand 2.
        click((ListView) c.findViewById(R.id.rank_brand_list), 0);
        assertTrue(until(() -> phones(found).size() == 23));
        for (Phone p : phones(found)) assertEquals(2, p.getPpid());
        // The back key leaves the brand results and returns to the search before the keyword is
        // typed.
        c.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        ((EditText) c.findViewById(R.id.search_input)).setText(keyword);
        c.findViewById(R.id.search_btn).performClick();
        // The keyword search must return exactly one phone with that name, so the click below
        // returns that phone.
        assertTrue(until(() -> phones(found).size() == 1 && phones(found).get(0).getPhonename().equals(keyword)));
        click(found, 0);
        Intent result = Shadows.shadowOf(c).getResultIntent();
        // The result is delivered even for a refused phone; the caller checks the toast and the
        // slot's visibility to see what happened.
        Shadows.shadowOf(pk).receiveResult(req, Activity.RESULT_OK, result);
        AppRun.settle(200);
        return result.getIntExtra("id", -1);
    }
}
