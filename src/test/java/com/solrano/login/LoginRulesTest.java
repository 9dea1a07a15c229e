package com.solrano.login;

import static com.solrano.login.LoginRun.*;
import static solrano.sjdq.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solrano.common.com.Phone;
import com.solrano.common.user.UserBean;
import com.solrano.common.utils.UPreference;
import com.solrano.login.utils.LoginHelper;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.data.FindPasswordOperate;
import com.solrano.loginlib.data.RegLoginOperate;
import com.solrano.loginlib.data.UserInfoOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import solrano.sjdq.AppRun;
import stubs.NewLogin;

/** What the login jobs rest on: device binding, the lxt, codes, and which user LoginHelper reports. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void anAccountBoundToAnotherDeviceNeedsForce() {
        RegLoginOperate op = new RegLoginOperate(AppRun.app());
        Phone.IMEI = "device-a";
        assertEquals(0, op.Login("20002", "fan456", "", true).errortype);
        assertEquals(0, op.Login("20002", "fan456", "", false).errortype);
        Phone.IMEI = "device-b";
        assertEquals(208, op.Login("20002", "fan456", "", false).errortype);
        assertEquals(0, op.Login("20002", "fan456", "", true).errortype);
        assertEquals(1, op.Login("20002", "nope", "", true).errortype);
    }

    @Test
    public void profileCallsNeedTheLxtOfTheCurrentPassword() {
        BaseUserBean u = signIn("20005", "lin555");
        UserInfoOperate op = new UserInfoOperate(AppRun.app());
        assertEquals("林木", op.GetUserInfo(20005).info.nick);
        UserBean.lxt = "stale";
        assertEquals("请先登录", op.GetUserInfo(20005).msg);
        UserBean.lxt = u.lxt;
        assertEquals(1, op.EditNick("").errortype);
        assertEquals(1, op.EditNick("一二三四五六七八九十一二三").errortype);
        // the profile screen answers a refused info call with the server's words
        UPreference.putString(AppRun.app(), "lxt", "stale");
        UpdateUserinfoActivity p = AppRun.start(UpdateUserinfoActivity.class, new Intent());
        assertTrue(until(5000, () -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(p.isFinishing());
    }

    @Test
    public void aCodeIsCheckedAgainstItsPhoneAndUsedOnce() {
        FindPasswordOperate op = new FindPasswordOperate(AppRun.app());
        assertEquals(1, op.SendValidateCode("13000000000").errortype);
        assertEquals("138****8001", op.SendValidateCode("20001").msg);
        String code = NewLogin.code("13800138001");
        assertEquals(1, op.CheckValidateCode("x" + code).errortype);
        assertEquals(20001, op.CheckValidateCode(code).ulist.get(0).userid);
        assertEquals(1, op.SetNewPwd(20008, "13800138001", code, "p").errortype);
        assertEquals(0, op.SetNewPwd(20001, "13800138001", code, "yun123").errortype);
        assertEquals(1, op.SetNewPwd(20001, "13800138001", code, "yun123").errortype);
    }

    @Test
    public void loginHelperReportsTheSessionUserUnlessTheAccountIsKept() {
        BaseUserBean kept = signIn("20001", "yun123");
        BaseUserBean session = new BaseUserBean();
        session.userid = 20003;
        session.lxt = "l";
        LoginHelper.setCurrentUser(session);
        UPreference.putInt(AppRun.app(), "isKeepAccount", 1);
        assertEquals(kept.userid, new LoginHelper(AppRun.app()).getUserid());
        UPreference.putInt(AppRun.app(), "isKeepAccount", 0);
        assertEquals(20003, new LoginHelper(AppRun.app()).getUserid());
        new LoginHelper(AppRun.app()).loginout();
        assertFalse(new LoginHelper(AppRun.app()).isLogin());
    }
}
