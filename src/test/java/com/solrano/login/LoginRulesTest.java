/*
 * Checks two rules the login jobs depend on. signIn logs in as the app does, and then either a
 * stored preference is overwritten or the session user is replaced. The profile screen must report
 * a refused info call, and LoginHelper must report the kept account or the session user depending
 * on the "isKeepAccount" preference.
 */
package com.solrano.login;

import static com.solrano.login.LoginRun.*;
import static solrano.sjdq.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solrano.common.utils.UPreference;
import com.solrano.login.utils.LoginHelper;
import com.solrano.loginlib.bean.BaseUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import solrano.sjdq.AppRun;

/** What the login jobs rest on: a refused profile call, and which user LoginHelper reports. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void theProfileScreenShowsARefusedInfoCall() {
        // A valid sign-in first, so the refusal comes only from the "lxt" preference being
        // replaced with "stale" on the next line.
        signIn("20005", "lin555");
        UPreference.putString(AppRun.app(), "lxt", "stale");
        UpdateUserinfoActivity p = AppRun.start(UpdateUserinfoActivity.class, new Intent());
        // The profile screen shows the "请先登录" (log in first) toast and stays open instead of
        // finishing.
        assertTrue(until(5000, () -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(p.isFinishing());
    }

    @Test
    public void loginHelperReportsTheSessionUserUnlessTheAccountIsKept() {
        // signIn stored this user through setUserPreference; a different user, 20003, is then set
        // as the session user.
        BaseUserBean kept = signIn("20001", "yun123");
        BaseUserBean session = new BaseUserBean();
        session.userid = 20003;
        session.lxt = "l";
        LoginHelper.setCurrentUser(session);
        // With "isKeepAccount" at 1, getUserid returns the kept account's id rather than the
        // session's 20003. Setting it to 0 switches the answer to the session user.
        UPreference.putInt(AppRun.app(), "isKeepAccount", 1);
        assertEquals(kept.userid, new LoginHelper(AppRun.app()).getUserid());
        UPreference.putInt(AppRun.app(), "isKeepAccount", 0);
        assertEquals(20003, new LoginHelper(AppRun.app()).getUserid());
        // loginout has to clear the session user as well, since isLogin is false afterwards.
        new LoginHelper(AppRun.app()).loginout();
        assertFalse(new LoginHelper(AppRun.app()).isLogin());
    }
}
