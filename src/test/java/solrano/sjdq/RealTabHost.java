/*
 * Robolectric shadows that let TabHost-based activity groups run. The empty shadows declare no
 * @Implementation methods, so every TabHost and TabSpec call reaches the real code.
 * RealLocalActivityManager replaces only three methods: startActivity, getActivity and
 * getCurrentActivity.
 */
package solrano.sjdq;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the platform's part for ActivityGroup tabs: TabHost and TabSpec run their real code (Robolectric's own
 * shadow keeps tabs out of the TabWidget), and LocalActivityManager starts each tab's activity as a child of the
 * group through Robolectric, since the real one needs a running ActivityThread.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class RealLocalActivityManager {
        @RealObject
        private LocalActivityManager real;
        /**
         * One activity per tab id, created on the first startActivity and reused afterwards, so a
         * tab keeps its state when shown again. getActivity returns null for a tab never shown.
         */
        private final Map<String, Activity> started = new HashMap<>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            current = started.get(id);
            if (current == null) {
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
                // The group's private mParent is set as the child's parent before create, so the
                // child's getParent refers to the group during its whole start-up.
                Shadows.shadowOf(c.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
                // The activity is created, started, post-created and resumed but not made visible;
                // its window is returned for TabHost to show as the tab's content.
                current = c.create().start().postCreate(null).resume().get();
                started.put(id, current);
            }
            return current.getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return started.get(id);
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }
    }
}
