/*
 * Holds the steps the login tests share, all working on AppRun's application. signIn calls the
 * library login and stores the first returned user. started drains the started-activity queue
 * until the wanted class turns up, and open starts it. back hands a finished activity's result to
 * its caller. loggedInAs checks three places that must agree on the user.
 */
package com.solrano.login;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solrano.common.user.UserBean;
import com.solrano.login.utils.LoginHelper;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.loginlib.data.RegLoginOperate;

import org.robolectric.Shadows;

import solrano.sjdq.AppRun;

/** Steps the login tests share: signing in as the app does, the next screen asked for, results handed back. */
final class LoginRun {
    /**
     * Only static helpers, so there are no instances.
     */
    private LoginRun() {
    }

    /** Logs in through the library's operate and keeps the user as LoginAct.saveAndExit does. */
    static BaseUserBean signIn(String id, String pwd) {
        LoginJsonBean bean = new RegLoginOperate(AppRun.app()).Login(id, pwd, "", true);
        // A login can return several users, and only the first is taken, so an id shared by
        // several accounts signs in as its first one.
        BaseUserBean user = bean.userlist.get(0);
        LoginHelper.setCommonUser(user);
        LoginHelper.setUserPreference(AppRun.app(), user);
        return user;
    }

    /**
     * Requires LoginHelper and the static UserBean.userid to agree, so a path that sets only one
     * of them fails.
     */
    static boolean loggedInAs(int userid) {
        LoginHelper lh = new LoginHelper(AppRun.app());
        return lh.isLogin() && lh.getUserid() == userid && UserBean.userid == userid;
    }

    /** The next intent the app started for cls (others dropped). */
    static Intent started(Class<?> cls) {
        // Polls for up to 8000 ms, letting the app run for 20 ms on each pass before draining the
        // queue of started intents.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            AppRun.settle(20);
            // Intents for other classes are taken off the queue and lost, so a caller can only
            // wait for one class at a time.
            for (Intent i; (i = Shadows.shadowOf(AppRun.app()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        // Reached only after the deadline, it always fails, with the class name as its message.
        // The null return after it is never used.
        assertNotNull(cls.getName(), null);
        return null;
    }

    /**
     * Starts the activity with the very intent the app asked for, so its extras reach the new
     * screen.
     */
    static <T extends Activity> T open(Class<T> cls) {
        return AppRun.start(cls, started(cls));
    }

    /** The activity finishes with a result, which goes back to the caller that started it with intent. */
    static void back(Activity caller, Intent intent, Activity done) {
        // Waits up to 8000 ms for done to finish, then passes its result code and intent to caller
        // as the answer to intent.
        AppRun.until(8000, done::isFinishing);
        Shadows.shadowOf(caller).receiveResult(intent, Shadows.shadowOf(done).getResultCode(),
                Shadows.shadowOf(done).getResultIntent());
        // Lets the caller handle the result for 50 ms before the test reads its state.
        AppRun.settle(50);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
