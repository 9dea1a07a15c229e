/*
 * Checks the portal grid and the in-app web page screen against the stub server's pages. The
 * private tile helper clicks a grid cell and reads the URL handed to WebViewAct, and each test
 * compares that URL or fetches it with MoreRun.page. The shop test sets the static
 * BllData.CHANNEL_KEY, and the @After method clears it so no later test sees that channel. The web
 * test drives the shadow WebView by hand: it fills the history, fires page callbacks itself and
 * reads back the shadow's counters.
 */
package solrano.sjdq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;

import solrano.bll.BllData;
import solrano.object.download.DownloadManager;
import solrano.object.download.FileSeed;
import solrano.sjdq.coustom.view.ItemCopyStr;

/** The portal map SquareAct and WebViewAct on the stub server's pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareWebTest {
    private static final String SQUARE = "http://server.example/csjgs/phonebbs/redirect.aspx";

    /**
     * BllData.CHANNEL_KEY is static and outlives a test, so without this reset the result of later
     * tests would depend on the order they run in.
     */
    @After
    public void defaultChannel() {
        BllData.CHANNEL_KEY = null;
    }

    private static String tile(SquareAct square, int position) {
        GridView grid = square.findViewById(R.id.gv);
        // The clicked view is null and the position doubles as the row id, so only the grid's
        // item-click listener runs and no cell is drawn.
        grid.performItemClick(null, position, position);
        // Returns the KEY_URL extra of the WebViewAct request that MoreRun.started reports for the
        // click.
        return MoreRun.started(WebViewAct.class).getStringExtra(WebViewAct.KEY_URL);
    }

    @Test
    public void tilesOpenTheirPortalPagesWithTheModelEncoded() throws Exception {
        // This model string has both spaces and a plus, so the expected URL below shows the form
        // encoding: each space becomes + and the plus becomes %2B.
        ShadowBuild.setModel("Galaxy S+ 2");
        CheckMoreAct more = MoreRun.more();
        more.dealMenuClick(2);
        SquareAct square = (SquareAct) AppRun.follow(3000);
        // The portal grid has 12 cells, and in this channel cell position p opens toid p+1: cell 1
        // gives toid=2 and cell 9 gives toid=10.
        assertEquals(12, ((GridView) square.findViewById(R.id.gv)).getCount());
        String url = tile(square, 1);
        // The fixed tail vs=1&cd=854 is also what WebViewAct adds to a bare URL in the last test.
        assertEquals(SQUARE + "?toid=2&phonename=Galaxy+S%2B+2&pid=0&lxt=&vs=1&cd=854", url);
        String page = MoreRun.page(url, null);
        assertTrue(page, page.contains("<title>云帆论坛</title>") && page.contains("Galaxy S+ 2"));
        assertTrue(tile(square, 9).contains("toid=10&"));
    }

    @Test
    public void shopChannelSendsOnlyItsShopTileToThe13thPage() throws Exception {
        MoreRun.home();
        // With this channel key the tenth cell shows the shop label and opens toid=13 instead of
        // toid=10, while the other cells keep p+1, as cell 0 with toid=1 shows.
        BllData.CHANNEL_KEY = "b1d14c35";
        SquareAct square = AppRun.start(SquareAct.class, null);
        assertNotNull(MoreRun.find(square.getWindow().getDecorView(), "手机商城"));
        assertTrue(tile(square, 9).contains("toid=13&"));
        assertTrue(tile(square, 0).contains("toid=1&"));
        assertTrue(MoreRun.page(tile(square, 9), null).contains("<title>手机商城</title>"));
    }

    @Test
    public void webViewButtonsFileLinksAndCopy() throws Exception {
        WebViewAct.loadUrl(MoreRun.home(), SQUARE + "?toid=1");
        WebViewAct web = (WebViewAct) AppRun.follow(3000);
        WebView view = web.findViewById(R.id.mWebView);
        ShadowWebView shadow = Shadows.shadowOf(view);
        // loadUrl was given only toid=1, so the URL actually loaded shows the activity adding its
        // own vs and cd parameters.
        String first = SQUARE + "?toid=1&vs=1&cd=854";
        assertEquals(first, shadow.getLastLoadedUrl());
        assertTrue(MoreRun.page(first, null).contains("redirect.aspx?toid=2"));

        String link = SQUARE + "?toid=2";
        // Both entries go into the shadow history so that going back is possible, and
        // onPageFinished is called by hand because the shadow never finishes a load by itself.
        shadow.pushEntryToHistory(first);
        shadow.pushEntryToHistory(link);
        view.loadUrl(link);
        shadow.getWebViewClient().onPageFinished(view, link);
        // The back button's enabled state is set in the page-finished callback, after the history
        // check.
        assertTrue(web.findViewById(R.id.web_view_left).isEnabled());
        web.findViewById(R.id.web_view_left).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        web.findViewById(R.id.web_view_right).performClick();
        assertEquals(1, shadow.getGoForwardInvocations());
        web.findViewById(R.id.web_view_browser).performClick();
        Intent browser = MoreRun.started(2000, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(link, browser.getDataString());
        // The view is moved to another URL directly, so the next assertion proves that refresh
        // reloads the last finished page instead of whatever the view shows now.
        view.loadUrl("about:blank");
        web.findViewById(R.id.web_view_refresh).performClick();
        AppRun.settle(100);
        assertEquals(link, shadow.getLastLoadedUrl());
        web.findViewById(R.id.web_view_square).performClick();
        assertNotNull(MoreRun.started(SquareAct.class));

        String file = "http://adserver.example/cpic/files/sample-b.apk";
        // A resource URL ending in .apk makes the client show a download dialog; its OK button
        // starts the DownloadManager job that is polled below.
        shadow.getWebViewClient().onLoadResource(view, file);
        MoreRun.dialog().findViewById(R.id.custom_dialog_ok).performClick();
        // The download runs in the background, so the record is polled until its state is
        // DOWNLOAD_FINISH, and then the saved file must match the stub's bytes exactly.
        assertTrue(AppRun.until(10000, () -> {
            FileSeed s = DownloadManager.getInstance().mRecodeInfo.isExisted(file);
            return s != null && s.isState(FileSeed.DOWNLOAD_FINISH);
        }));
        FileSeed seed = DownloadManager.getInstance().mRecodeInfo.isExisted(file);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/oldads/files/sample-b.apk")),
                Files.readAllBytes(Paths.get(seed.getAbsolutePath())));

        // An anchor hit result makes the long-click listener show a dialog whose first expanded
        // child is the copy item; its button puts the link on the clipboard.
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        shadow.getOnLongClickListener().onLongClick(view);
        ItemCopyStr copy = (ItemCopyStr) ((android.view.ViewGroup) MoreRun.dialog().findViewById(R.id.custom_dialog_expand)).getChildAt(0);
        copy.mCopyB.performClick();
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
