package solrano.sjdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import solrano.config.PathConfig;

/** The start: the manifest's Application, then the launcher, on to MainTabAct. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startReachesMainTabActWithFiveTabs() throws Exception {
        assertTrue(AppRun.app() instanceof DQApp);
        Intent launcher = AppRun.app().getPackageManager().getLaunchIntentForPackage("solrano.sjdq");
        assertEquals(MainAct.class.getName(), launcher.getComponent().getClassName());
        AppRun.start(MainAct.class, launcher);
        Activity next = AppRun.follow(20000);
        assertTrue(String.valueOf(next), next instanceof MainTabAct);
        AppRun.settle(1500);
        TabHost tabs = next.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        String texts = AppRun.shot(next, "start");
        assertTrue(texts, texts.contains("机型大全"));

        // a second start reads the notice index that the first one saved, and closes the file
        AppRun.start(MainAct.class, launcher);
        assertEquals("[]", AppRun.openFiles(PathConfig.Notic_FILE).toString());
    }
}
