/*
 * Pins the contracts of BaseController, RemoteBaseDao and IfReadDBManager. The controller tests go
 * through C, which only exposes the protected doAsyncTask. Rec records each callback with the
 * looper it ran on, and Rec.await runs ShadowLooper.idleMainLooper so that callbacks posted to the
 * main looper are actually executed. The dao test fetches through the configured http proxy, then
 * points http.proxyPort at a closed port to force a NetworkException. The db test shows that a row
 * inserted between beginTransaction and endTransaction is not found afterwards, while
 * addReadInfo's row is.
 */
package com.solrano.daquan.information.framework;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.os.Looper;

import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;
import com.solrano.daquan.information.lxtc.db.IfReadDBManager;
import com.solrano.daquan.information.lxtc.db.bean.IfReadBean;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import solrano.sjdq.AppRun;

/** The rules the newer generation's non-screen layers rest on: controller, remote dao, db. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkRulesTest {

    /**
     * C passes its arguments unchanged to doAsyncTask, so tests can start tasks with any id.
     */
    static class C extends BaseController {
        @SafeVarargs
        final <P, R> void run(int id, UpdateViewAsyncCallback<R> cb, DoAsyncTaskCallback<P, R> w, P... p) {
            doAsyncTask(id, cb, w, p);
        }
    }

    /** Records each callback and the thread it ran on. */
    static class Rec<R> implements BaseController.UpdateViewAsyncCallback<R> {
        /**
         * The list is synchronized because callbacks are added on the main looper while await
         * reads its size.
         */
        final List<String> ev = Collections.synchronizedList(new ArrayList<>());
        R result;
        IException ex;

        public void onPreExecute() { ev.add("pre" + where()); }
        public void onPostExecute(R r) { result = r; ev.add("post " + r + where()); }
        public void onException(IException e) { ex = e; ev.add("ex" + where()); }

        /**
         * await gives up after 500 rounds of 10 ms, about 5 seconds, and returns whatever was
         * recorded. A missing callback therefore shows in the assert message instead of hanging
         * the test.
         */
        String await(int n) throws InterruptedException {
            for (int i = 0; i < 500 && ev.size() < n; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
            return ev.toString();
        }
    }

    static String where() {
        return Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@bg";
    }

    @Test
    public void controllerWorksOffMainAndCallsBackOnMainEvenWithNull() throws Exception {
        C c = new C();
        Rec<String> a = new Rec<>(), n = new Rec<>(), fromBg = new Rec<>();
        c.run(1, a, p -> where());
        // A null result still goes to onPostExecute, not to onException.
        c.run(2, n, p -> null);
        // The task is started from another thread, yet its callbacks must still arrive on the main
        // looper.
        Thread t = new Thread(() -> c.run(3, fromBg, p -> "x"));
        t.start();
        t.join();
        // Task 1's work returns where() itself, so "post @bg@main" means the work ran off the main
        // looper and the callback ran on it.
        assertEquals("[pre@main, post @bg@main]", a.await(2));
        assertEquals("[pre@main, post null@main]", n.await(2));
        assertEquals("[pre@main, post x@main]", fromBg.await(2));
    }

    @Test
    public void controllerEndsEveryFailureInOnException() throws Exception {
        C c = new C();
        ServerException se = new ServerException("1", "bad");
        IllegalStateException ise = new IllegalStateException("boom");
        Rec<String> e1 = new Rec<>(), e2 = new Rec<>();
        c.run(1, e1, p -> { throw se; });
        c.run(2, e2, p -> { throw ise; });
        assertEquals("[pre@main, ex@main]", e1.await(2));
        assertEquals("[pre@main, ex@main]", e2.await(2));
        // A thrown IException, here a ServerException, reaches onException as the same object. Any
        // other exception arrives wrapped, with the original as its cause.
        assertSame(se, e1.ex);
        assertSame(ise, e2.ex.getCause());
    }

    @Test
    public void controllerRunsTasksInParallelKeepsRepeatedIdsAndCancels() throws Exception {
        C c = new C();
        CountDownLatch both = new CountDownLatch(2), release = new CountDownLatch(1);
        // meet returns true only if both id-7 tasks run at the same time: each counts down, then
        // waits for the other. Run one after another, the first would time out after 5 s and
        // return false.
        BaseController.DoAsyncTaskCallback<String, Boolean> meet = p -> {
            both.countDown();
            try { return both.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { return false; }
        };
        Rec<Boolean> a = new Rec<>(), b = new Rec<>(), x = new Rec<>();
        // Task 4 blocks until release, so cancel(4) arrives while its work is still running.
        c.run(4, x, p -> { try { return release.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { return false; } });
        c.run(7, a, meet);
        c.run(7, b, meet);
        // Reusing id 7 must not drop the first task; both a and b report true.
        c.cancel(4);
        release.countDown();
        assertEquals("[pre@main, post true@main]", a.await(2));
        assertEquals("[pre@main, post true@main]", b.await(2));
        // Once cancelled, x gets only onPreExecute. Neither post nor exception is delivered, even
        // though its work returns after release.
        x.await(2);
        assertEquals("[pre@main]", x.ev.toString());
    }

    @Test
    public void remoteBaseDaoGetsThroughTheProxyWithUtf8ParamsAndBitmaps() throws Exception {
        AppRun.app();
        HashMap<String, String> p = new HashMap<>();
        // The value holds a space, Chinese text and an ampersand, so any mistake in UTF-8 encoding
        // of the query would show up in the echoed page.
        p.put("phonename", "中 文&x");
        p.put("pid", "7");
        HttpResult r = new RemoteBaseDao().executeHttpGet("http://server.example/csjgs/phonebbs/redirect.aspx", p);
        assertTrue(r.isResponseNormal());
        // The page echoes the parameters escaped, so the ampersand comes back as &amp;.
        assertTrue(r.getResponse(), r.getResponse().contains("中 文&amp;x（编号 7）"));
        // A missing image comes back as status code "404" rather than as an exception.
        assertEquals("404", new RemoteBaseDao().executeHttpGet("http://server.example/img/phone/99999.png").getStatusCode());
        // executeHttpGetBitmap keeps the raw bytes unchanged in getSaveData next to the decoded
        // bitmap, which is scaled for the limit of 40.
        HttpResult bmp = new RemoteBaseDao().executeHttpGetBitmap("http://server.example/img/phone/1.png", 40);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/oldphones/img/phone.png")), bmp.getSaveData());
        assertEquals("60x80 halved to fit 40", 30, bmp.getBitresponse().getWidth());
        // A ServerSocket on port 0 takes a free port and is closed at once, leaving a port where
        // nothing listens. The old proxy port is restored in finally so later requests still get
        // through.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            new RemoteBaseDao().executeHttpGet("http://server.example/csjgs/phonebbs/redirect.aspx");
            fail("no server, no answer");
        } catch (NetworkException expected) {
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void dbHandlerKeepsOnlyCommittedRows() {
        // Opens READ.db at version 1.
        IfReadDBManager m = new IfReadDBManager(AppRun.app(), "READ.db", 1);
        m.addReadInfo(new IfReadBean(5, 2, true));
        assertTrue(m.queryIfRead(5, 2));
        ContentValues v = new ContentValues();
        v.put("pageid", 6);
        v.put("itemid", 2);
        v.put("ifread", 1);
        m.beginTransaction();
        m.insert("readrecords", v);
        m.endTransaction();
        // The row inserted inside the transaction is absent after endTransaction.
        assertFalse(m.queryIfRead(6, 2));
        // clearData also removes rows that were committed.
        m.clearData();
        assertFalse(m.queryIfRead(5, 2));
        m.closeDatabase();
        assertFalse(m.isOpen());
    }
}
