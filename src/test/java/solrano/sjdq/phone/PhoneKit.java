/*
 * Shared helpers for the phone tests: start the app up to a chosen tab, poll for background loads,
 * fetch or start the next requested activity, and click list rows. The list helpers look through
 * the header/footer wrapper to the GyAdapter and its BllPhone list, so tests can read the loaded
 * phones directly. Tests usually call tab first, then alternate clicks with until, and finally use
 * next or follow.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import solrano.bll.phone.BllPhone;
import solrano.object.phone.Phone;
import solrano.sjdq.AppRun;
import solrano.sjdq.MainTabAct;
import solrano.sjdq.gy.GyAdapter;

/** Steps the phone tests share: the start up to a tab, waiting for loads, list rows, the latest dialog. */
final class PhoneKit {
    private PhoneKit() {
    }

    /** The launcher's start (MainAct, then MainTabAct) and the activity of tab index. */
    static Activity tab(int index) throws Exception {
        AppRun.launch();
        MainTabAct main = (MainTabAct) AppRun.follow(20000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        AppRun.settle(200);
        // Tabs are hosted as local activities, so the chosen tab's activity comes from the
        // LocalActivityManager and not from the started-activity queue.
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Polls every 100 ms through AppRun.settle for up to 15 seconds of wall time, then checks once
     * more so the result reflects the state at the deadline.
     */
    static boolean until(BooleanSupplier ok) {
        long end = System.currentTimeMillis() + 15000;
        while (!ok.getAsBoolean() && System.currentTimeMillis() < end) AppRun.settle(100);
        return ok.getAsBoolean();
    }

    /** The next activity the app asked for, started; fails when there is none. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> cls) throws Exception {
        Activity a = AppRun.follow(5000);
        // A null result or an activity of another class fails at once with both names in the
        // message, instead of a later ClassCastException.
        if (!cls.isInstance(a)) throw new AssertionError("expected " + cls.getSimpleName() + ", got " + a);
        return (T) a;
    }

    static Intent next() {
        // getNextStartedActivity removes the intent it returns, so two calls in a row read two
        // different requests.
        return Shadows.shadowOf(AppRun.app()).getNextStartedActivity();
    }

    static Object adapter(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Lists with a footer wrap their adapter in a HeaderViewListAdapter; unwrapping gives the
        // app's own adapter.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static List<Phone> phones(ListView lv) {
        Object a = adapter(lv);
        // Before the first load the adapter is missing or of another type, so an empty list is
        // returned; size checks inside until then simply fail instead of throwing.
        return a instanceof GyAdapter ? ((BllPhone) ((GyAdapter<?>) a).getBll()).Phones : Collections.emptyList();
    }

    static void click(AdapterView<?> list, int pos) {
        // A real row view is built through getView and handed to the click, so listeners that read
        // the clicked view work too; the id passed equals the position.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /** Picks row pos of the list in the dialog shown last (SimpleDialog items). */
    static void pick(int pos) {
        // Picks the first ListView of the dialog's decor view, found by a depth-first search.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), pos);
        AppRun.settle(100);
    }

    static <T> T find(View v, Class<T> cls) {
        // A pre-order depth-first search: v itself is checked first, then each child subtree from
        // left to right, and null comes back if nothing matches.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        return null;
    }
}
