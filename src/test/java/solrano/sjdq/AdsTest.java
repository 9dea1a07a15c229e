/*
 * Opens the software list from the More screen and reads its rows through the adapter stack into
 * BllAds. The list test checks the download-count order, paging through the footer row, and the
 * newest-first order after switching tabs. The detail test waits for a screenshot to be cached and
 * opens the picture viewer. It then downloads the app, compares the file with the stub's copy and
 * the stub's download counter, and opens the download manager.
 */
package solrano.sjdq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import solrano.sjdq.ads.AdInfo;
import solrano.sjdq.ads.AdPicAdapter;
import solrano.sjdq.ads.AdsAdapter;
import solrano.sjdq.ads.AdsListAct;
import solrano.sjdq.ads.BllAds;
import solrano.sjdq.coustom.view.LinearBar;
import solrano.sjdq.download.DownloadManagerAct;

/** The app list (both orders, paging), an app's detail with screenshots, its download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    private static List<AdInfo> rows(ListView list) {
        // Goes through HeaderViewListAdapter to AdsAdapter and its BllAds, whose mAdInfoList is
        // the live list of rows.
        return ((BllAds) ((AdsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getBll()).mAdInfoList;
    }

    private static AdsListAct open() throws Exception {
        AdsListAct ads = (AdsListAct) MoreRun.open(MoreRun.more(), "精品软件");
        ListView list = ads.findViewById(R.id.listview_with_loadmore);
        // Waits up to 5000 ms for an adapter with at least one row.
        assertTrue(AppRun.until(5000, () -> list.getAdapter() != null && rows(list).size() > 0));
        return ads;
    }

    /**
     * Depth-first search that returns the first Gallery which is shown, or null when none is.
     */
    private static Gallery shownGallery(View v) {
        if (v instanceof Gallery && v.isShown()) return (Gallery) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Gallery g = shownGallery(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    @Test
    public void listInBothOrdersWithPaging() throws Exception {
        AdsListAct ads = open();
        ListView list = ads.findViewById(R.id.listview_with_loadmore);
        List<AdInfo> hot = rows(list);
        assertEquals(20, hot.size());
        // The first page holds 20 rows in non-increasing download count.
        for (int i = 1; i < hot.size(); i++) assertTrue(hot.get(i - 1).getDownCount() >= hot.get(i).getDownCount());
        assertTrue(AppRun.shot(ads, "ads").contains(hot.get(0).getTitle()));
        // Position 20 follows the 20 rows, so it is the footer, and clicking it loads the next
        // page, which brings the list to 22.
        list.performItemClick(null, 20, 20);
        assertTrue(AppRun.until(5000, () -> rows(list).size() == 22));

        ((LinearBar) ads.findViewById(R.id.linearbar)).getChildAt(1).performClick();
        // The second tab replaces the list object, so the wait compares identity with the earlier
        // list.
        assertTrue(AppRun.until(5000, () -> rows(list) != hot));
        List<AdInfo> newest = rows(list);
        assertEquals(20, newest.size());
        // Newest first, with the add times compared as strings.
        for (int i = 1; i < newest.size(); i++) assertTrue(newest.get(i - 1).getAddTime().compareTo(newest.get(i).getAddTime()) >= 0);
    }

    @Test
    public void detailShowsScreenshotsAndDownloads() throws Exception {
        AdsListAct ads = open();
        ListView list = ads.findViewById(R.id.listview_with_loadmore);
        AdInfo app = rows(list).get(0);
        // Download count held by the stub before the download, 0 when the app has none yet.
        int before = stubs.OldAds.DOWNLOADS.getOrDefault(app.getAppid(), 0);
        list.performItemClick(null, 0, 0);
        // Takes the first imgurl from the app's content page.
        String shot1 = MoreRun.page("http://adserver.example/cpic/content.aspx?appid=" + app.getAppid(), null)
                .replaceAll("(?s).*?<imgurl>(.*?)</imgurl>.*", "$1");
        // A screenshot is cached under mImgSaveDir with its URL's hashCode as the file name.
        assertTrue(AppRun.until(5000, () -> new File(AdPicAdapter.mImgSaveDir + shot1.hashCode()).exists()));
        String texts = AppRun.shot(ads, "ad_detail");
        assertTrue(texts, texts.contains(app.getTitle()) && texts.contains("大小:" + app.getFileSize() + "MB")
                && texts.contains("小巧实用。\n版本"));

        // Tapping the first screenshot opens the viewer, which shows "1/2". Back closes it again.
        shownGallery(ads.getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertTrue(AppRun.shot(ads, "ad_pictures").contains("1/2"));
        ads.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        MoreRun.tap(ads.getWindow().getDecorView(), "下载");
        // The download ends by starting an ACTION_VIEW intent, waited for up to 10000 ms, whose
        // data names the downloaded file.
        Intent install = MoreRun.started(10000, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(install.getDataString(), install.getDataString().endsWith(app.getFileName()));
        String file = "";
        // The stub's apps.json maps each appid to the file it serves.
        for (com.google.gson.JsonElement e : stubs.Data.object("oldads/apps.json").getAsJsonArray("apps"))
            if (e.getAsJsonObject().get("appid").getAsInt() == app.getAppid()) file = e.getAsJsonObject().get("file").getAsString();
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/oldads/files/" + file)),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
        // The stub counts exactly one more download for this app.
        assertEquals(before + 1, (int) stubs.OldAds.DOWNLOADS.get(app.getAppid()));

        ads.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After leaving the detail with back, "管理" opens DownloadManagerAct.
        MoreRun.tap(ads.getWindow().getDecorView(), "管理");
        assertNotNull(MoreRun.started(DownloadManagerAct.class));
    }
}
