/*
 * Records page entries, leaves and clicks through StatisticsUtils, commits them, and reads the row
 * back with a separate StatisticsDBManager opened on the same SJDQ.db. The sleeps bound the
 * measured use time. The repeated commits show that counts add up, that a commit with nothing new
 * changes nothing, and that a page keeps a single row.
 */
package com.zenritro.statistics;

import static org.junit.Assert.*;

import android.app.Application;

import com.solrano.daquan.information.lxtc.Constants;
import com.zenritro.statistics.android.utils.StatisticsUtils;
import com.zenritro.statistics.bean.StatisticsCommitBean;
import com.zenritro.statistics.db.StatisticsDBManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solrano.sjdq.AppRun;

/** Page entries, leaves and clicks reach SJDQ.db through StatisticsDBManager, adding up on every commit. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void entriesLeavesAndClicksAddUpInSjdqDb() throws Exception {
        Application app = AppRun.app();
        // one per process; each test has a new Application, so make it as BaseApplication does
        Field f = StatisticsUtils.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        StatisticsUtils s = StatisticsUtils.getInstance(app, Constants.SOLRANO_JXDQ, "SJDQ.db", 1);
        // The row is looked up by the name held in column 2 of entry 31, the same index passed to
        // enter and click.
        String page = Constants.SOLRANO_JXDQ[31][2];
        s.userEnterPage(31);
        Thread.sleep(60);
        // About 60 ms passed between entering and leaving, so the use time must be at least 60
        // and, since the later 300 ms sleep adds nothing, below 300.
        s.userLeavePage();
        s.userClickPage(31);
        Thread.sleep(300);
        s.userLeavePage(); // no page open: adds nothing
        s.commitAll();
        StatisticsDBManager db = new StatisticsDBManager("SJDQ.db", 1, app);
        StatisticsCommitBean row = db.queryOne(page).getCommitBean();
        // Two clicks from one entry and one click mean that entering page 31 counts as a click
        // too.
        assertEquals(2, row.getClicks());
        long used = row.getUsetime();
        assertTrue(String.valueOf(used), used >= 60 && used < 300);
        s.userClickPage(31);
        // The second commit has nothing pending: clicks go from 2 to 3, use time stays the same,
        // and there is still one row.
        s.commitAll();
        s.commitAll();
        row = db.queryOne(page).getCommitBean();
        assertEquals(3, row.getClicks());
        assertEquals(used, row.getUsetime());
        assertEquals(1, db.query().size());
    }
}
