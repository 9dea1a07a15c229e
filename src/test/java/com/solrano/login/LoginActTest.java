/*
 * Drives the login screen the way the comment and vote actions reach it, then checks which user
 * each login path leaves behind. loginScreen logs out and calls isLogin(1), which has to start
 * LoginAct so that open can pick up the intent. enter fills the id and password fields and presses
 * the login button. Each test then waits on a toast, a dialog or the activity finishing, and reads
 * the outcome back through LoginHelper, UserBean and DBHandle.
 */
package com.solrano.login;

import static com.solrano.login.LoginRun.*;
import static solrano.sjdq.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.solrano.common.com.Phone;
import com.solrano.common.user.UserBean;
import com.solrano.login.shareacount.ShareAccountActivity;
import com.solrano.login.utils.LoginHelper;
import com.solrano.login.view.MyDialog;
import com.solrano.loginlib.ado.DBHandle;
import com.solrano.sjgsparts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import solrano.sjdq.AppRun;

/** LoginAct's ways in, reached as the comment and vote actions reach it: LoginHelper.isLogin(1) when logged out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActTest {

    /**
     * Logs out, clears the static UserBean.userid and asserts that isLogin(1) is false. open only
     * finds a LoginAct intent if that isLogin(1) call started one, so the assert must stay before
     * the return. Clearing UserBean.userid matters because loggedInAs checks that static
     * separately from LoginHelper.
     */
    private static LoginAct loginScreen() {
        new LoginHelper(AppRun.app()).loginout();
        UserBean.userid = 0;
        assertFalse(new LoginHelper(AppRun.app()).isLogin(1));
        return open(LoginAct.class);
    }

    /**
     * Fills the field by resource id and clicks the button on the activity directly, so it only
     * works on a screen that has already been created.
     */
    private static void enter(LoginAct a, String id, String pwd) {
        type(a, R.id.enter_login_id, id);
        type(a, R.id.enter_password, pwd);
        a.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void accountLoginRemembersTheAccount() {
        LoginAct a = loginScreen();
        enter(a, "20001", "wrong");
        // until polls for up to 5000 ms for this exact toast text ("帐号或密码错误", wrong account or
        // password), and after it the screen must still be open.
        assertTrue(until(5000, () -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        ((CheckBox) a.findViewById(R.id.chk_remember_password)).setChecked(true);
        enter(a, "20001", "yun123");
        assertTrue(until(5000, a::isFinishing));
        assertTrue(loggedInAs(20001));
        assertEquals("云帆小编", new LoginHelper(AppRun.app()).getNick());
        assertEquals(120, LoginHelper.UserStone);
        assertEquals("yun123", new DBHandle(AppRun.app()).loginRecord(20001).get(0).password);
    }

    @Test
    public void savedAccountsLogInAndDelete() {
        LoginAct a = loginScreen();
        ((CheckBox) a.findViewById(R.id.chk_remember_password)).setChecked(true);
        enter(a, "20001", "yun123");
        assertTrue(until(5000, a::isFinishing));
        // A second loginScreen logs out again but keeps the record that a's remembered login
        // saved, so the history grid of b has at least one row.
        LoginAct b = loginScreen();
        b.findViewById(R.id.login_btn_showlog).performClick();
        GridView grid = b.findViewById(R.id.login_gallery_login_history);
        // Row 0 is built straight from the adapter rather than taken from the laid-out grid, so
        // its head and delete views are read from that item view.
        View item = grid.getAdapter().getView(0, null, grid);
        View face = item.findViewById(R.id.login_img_user_head);
        View delete = item.findViewById(R.id.login_ico_delete_history_id);
        // The long press must turn the delete icon visible before a click on it is made.
        face.performLongClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Waits 50 ms so that the deletion has reached the database before the record is read.
        AppRun.settle(50);
        assertTrue(new DBHandle(AppRun.app()).loginRecord(20001).isEmpty());
        // face still belongs to the item view built before the delete, and tapping it must still
        // log in as 20001 even though the stored record is gone.
        face.performClick();
        assertTrue(until(5000, b::isFinishing));
        assertTrue(loggedInAs(20001));
    }

    @Test
    public void oneTapDeviceLoginKeepsItsUser() {
        LoginAct a = loginScreen();
        // Holds the one-tap click until Phone.IMEI is non-empty, waiting up to 5000 ms.
        assertTrue(until(5000, () -> Phone.IMEI != null && !Phone.IMEI.isEmpty()));
        a.findViewById(R.id.login_btn_login_soon_id).performClick();
        assertTrue(until(5000, a::isFinishing));
        LoginHelper lh = new LoginHelper(AppRun.app());
        assertTrue(lh.isLogin() && lh.getNick().startsWith("手机用户"));
        // lh was made after the first one-tap login. A second one-tap on a new screen must end
        // logged in under the userid that lh reports.
        LoginAct b = loginScreen();
        b.findViewById(R.id.login_btn_login_soon_id).performClick();
        assertTrue(until(5000, b::isFinishing));
        assertTrue(loggedInAs(lh.getUserid()));
    }

    @Test
    public void qqLogin() {
        LoginAct a = loginScreen();
        a.findViewById(R.id.login_qq).performClick();
        assertTrue(until(5000, a::isFinishing));
        LoginHelper lh = new LoginHelper(AppRun.app());
        // A QQ login yields a nick beginning with "QQ用户" and the default face URL.
        assertTrue(lh.isLogin() && lh.getNick().startsWith("QQ用户"));
        assertEquals("http://cdn.example/images/face/default.png", lh.getUserFace());
    }

    @Test
    public void weiboLoginThroughTheVendorPages() throws Exception {
        LoginAct a = loginScreen();
        a.findViewById(R.id.login_weibo).performClick();
        // The weibo button only asks for ShareAccountActivity, so the test takes that intent and
        // starts the activity itself.
        Intent i = started(ShareAccountActivity.class);
        ShareAccountActivity share = AppRun.start(ShareAccountActivity.class, i);
        WebView web = share.findViewById(R.id.share_accout_webview);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // Swaps the query's "vs=1" for a name and password and asks the page for the login.
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("vs=1", "name=weibofan&pwd=wb1")).openConnection();
        // Redirects are turned off so that the Location header can be read as the address the page
        // sends the client to.
        c.setInstanceFollowRedirects(false);
        String client = c.getHeaderField("Location");
        // Hands that address to the WebView client as a page start, which is where
        // ShareAccountActivity notices the finished vendor login.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, client, null);
        // Passes the share screen's result code and intent to LoginAct as the answer to intent i;
        // LoginAct then finishes with the weibo user "weibofan" logged in.
        back(a, i, share);
        assertEquals(1, Shadows.shadowOf(share).getResultCode());
        assertTrue(a.isFinishing());
        LoginHelper lh = new LoginHelper(AppRun.app());
        assertTrue(lh.isLogin() && "weibofan".equals(lh.getNick()));
    }

    @Test
    public void severalUsersOnOnePhoneAreChosenFrom() {
        LoginAct a = loginScreen();
        // A phone number that belongs to two accounts leads to a MyDialog listing them instead of
        // logging straight in.
        enter(a, "13900139002", "fan456");
        assertTrue(until(5000, () -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing()));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.id_list_user);
        assertEquals(2, list.getCount());
        // Rows read as nick followed by the userid in brackets. Row 1 is the second account,
        // 20003.
        assertEquals("阿帆的小号(20003)", list.getAdapter().getItem(1));
        // Clicking row 1 logs in as that row's user and closes LoginAct.
        list.performItemClick(null, 1, 1);
        assertTrue(until(5000, a::isFinishing));
        assertTrue(loggedInAs(20003));
    }
}
