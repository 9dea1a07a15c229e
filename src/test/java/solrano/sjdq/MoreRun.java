/*
 * Steps shared by the More-tab tests. home and more start the app from the launcher and reach the
 * embedded More activity by its tab id. find and tap locate views by their exact text. started
 * drains Robolectric's started-activity queue into a shared list, so one wait can take the intent
 * it wants while leaving the others for later waits. page fetches a stub-server page the way a
 * browser would.
 */
package solrano.sjdq;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Steps the More-tab tests share: the start from the launcher, the More tab, taps, dialogs, the stub pages. */
final class MoreRun {
    /**
     * Intents taken from Robolectric but not yet matched. The list is static, so home() clears it
     * at the start of each test.
     */
    private static final List<Intent> STARTED = new ArrayList<>();

    private MoreRun() {
    }

    static MainTabAct home() throws Exception {
        STARTED.clear();
        AppRun.launch();
        // The launcher activity has up to 20 seconds to start the next screen; a failure message
        // shows what came instead.
        Activity next = AppRun.follow(20000);
        assertTrue(String.valueOf(next), next instanceof MainTabAct);
        return (MainTabAct) next;
    }

    static CheckMoreAct more() throws Exception {
        MainTabAct home = home();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        AppRun.settle(100);
        return (CheckMoreAct) home.getLocalActivityManager().getActivity("更多");
    }

    static View find(View v, String text) {
        // contentEquals needs the whole text to match, and the search returns the first match in
        // depth-first order.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
        AppRun.settle(50);
    }

    /** Taps the text on the activity's screen and starts the screen the app asked for. */
    static Activity open(Activity a, String text) throws Exception {
        tap(a.getWindow().getDecorView(), text);
        return AppRun.follow(5000);
    }

    /** The first intent the app started that matches (others stay for later calls); null after ms. */
    static Intent started(long ms, Predicate<Intent> p) {
        long end = System.currentTimeMillis() + ms;
        // The do-while polls at least once even when ms is 0.
        do {
            AppRun.settle(20);
            // Each new intent goes in at the front, so the list runs newest first. If A and then B
            // were started and both match, B is returned and A stays queued.
            for (Intent i; (i = Shadows.shadowOf(AppRun.app()).getNextStartedActivity()) != null; ) STARTED.add(0, i);
            for (Intent i : STARTED)
                if (p.test(i)) {
                    // Removing and returning inside the loop ends the iteration before the changed
                    // list is read again.
                    STARTED.remove(i);
                    return i;
                }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static Intent started(Class<?> cls) {
        // Matches by component class name and waits up to 5 seconds.
        return started(5000, i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Plays the browser: the page at url from the stub server, redirects not followed. */
    static String page(String url, String[] location) throws Exception {
        // Called for its setup: the stub server is started and the content handler factory is set.
        AppRun.app();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the Location header of a redirect reply can be handed
        // back to the caller.
        c.setInstanceFollowRedirects(false);
        if (location != null) location[0] = c.getHeaderField("Location");
        // Replies of 400 or above are read from the error stream, so the page body is returned for
        // those too.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
