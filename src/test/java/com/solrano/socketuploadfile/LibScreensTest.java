/*
 * Starts the libraries' own test activities by class name, after proving the manifest declares
 * them. One test captures standard output to see the token the sjgslib screen prints. The other
 * writes hxy.zip to external storage, presses upload, takes the returned address from the result
 * text and compares the downloaded bytes with the local file.
 */
package com.solrano.socketuploadfile;

import static org.junit.Assert.*;
import static solrano.sjdq.AppRun.until;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.solrano.common.user.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import solrano.sjdq.AppRun;

/** The libraries' own test screens, started as Android starts a declared activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibScreensTest {

    /**
     * resolveActivity returning non-null shows the manifest declares the name. The class is then
     * loaded by reflection and started with the same intent.
     */
    @SuppressWarnings("unchecked")
    static Activity declared(String name) throws Exception {
        Intent it = new Intent().setClassName(AppRun.app(), name);
        assertNotNull(AppRun.app().getPackageManager().resolveActivity(it, 0));
        return AppRun.start((Class<Activity>) Class.forName(name), it);
    }

    @Test
    public void sjgslibPrintsTheCookieThePageSaw() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Replaces System.out with a UTF-8 stream that flushes on every println, so the captured
        // bytes can be checked while the screen runs.
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            declared("com.solrano.sjgslib.test.MainActivity");
            // The line must end in a newline, so only a complete printed line counts.
            assertTrue(until(5000, () -> seen.toString().contains("YOUR_LXT_TOKEN\n")));
        } finally {
            // Restores the real System.out and clears the static UserBean.lxt so that later tests
            // don't start with it set.
            System.setOut(out);
            UserBean.lxt = null;
        }
    }

    @Test
    public void uploadScreenUploadsHxyZip() throws Exception {
        // The application is made first, so the external storage directory read on the next line
        // belongs to this test's environment.
        AppRun.app();
        File zip = new File(Environment.getExternalStorageDirectory(), "hxy.zip");
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            z.putNextEntry(new ZipEntry("a.txt"));
            // 4000 lines of "line i\n" add up to 38890 uncompressed bytes: 10 lines of 7, 90 of 8,
            // 900 of 9 and 3000 of 10.
            for (int i = 0; i < 4000; i++) z.write(("line " + i + "\n").getBytes("UTF-8"));
        }
        Activity a = declared("com.solrano.socketuploadfile.test.MainActivity");
        a.findViewById(R.id.button).performClick();
        TextView result = a.findViewById(R.id.result);
        // Waits up to 8000 ms for the result text to report the text file a.
        assertTrue(until(8000, () -> result.getText().toString().contains(" msg:上传文本文件a")));
        assertTrue(result.isShown());
        // (?s) lets .* run across newlines, and the greedy match drops everything up to the last
        // "actpath:", which leaves the uploaded address.
        String url = result.getText().toString().replaceAll("(?s).*actpath:", "").trim();
        assertTrue(url.startsWith("http://upload.example/"));
        try (InputStream in = new URL(url).openStream()) {
            // The file served from that address must match the local zip byte for byte.
            assertArrayEquals(Files.readAllBytes(zip.toPath()), in.readAllBytes());
        }
    }
}
