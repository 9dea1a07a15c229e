/*
 * Covers account login, quick registration, third-party login and the saved-account screen through
 * the app's real activities. login empties BllData.User and asks goToActAfterLogin for a next
 * screen, then follows into LoginAct. enter types into the EditTextA inner fields and presses the
 * login button. Results are checked through BllData, BllAccount, toasts and the activities started
 * afterwards.
 */
package solrano.sjdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import solrano.bll.BllAccount;
import solrano.bll.BllData;
import solrano.object.CUser;
import solrano.sjdq.coustom.view.EditTextA;
import solrano.sjdq.coustom.view.ItemHintMoreView;

/** Accounts: login with account and password, quick registration, third-party login, the saved accounts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * A new empty CUser leaves BllData logged out, so goToActAfterLogin starts the login screen.
     * follow then returns whatever activity is started within 3000 ms.
     */
    private static Activity login(Class<?> next) throws Exception {
        MainTabAct home = MoreRun.home();
        BllData.User = new CUser();
        LoginAct.goToActAfterLogin(home, next, null);
        return AppRun.follow(3000);
    }

    private static void enter(Activity login, String account, String pwd) {
        ((EditTextA) login.findViewById(R.id.login_name)).mEditText.setText(account);
        ((EditTextA) login.findViewById(R.id.login_pwd)).mEditText.setText(pwd);
        login.findViewById(R.id.login_land).performClick();
    }

    @Test
    public void loginChecksThePasswordThenOpensTheNextScreen() throws Exception {
        Activity login = login(FavoriteAct.class);
        assertTrue(login instanceof LoginAct);
        for (String wrong : new String[] {"wrong", "demo123&x=1"}) { // the right password as a prefix is still wrong
            // The toast count is noted first, so that the same error text left by the previous
            // attempt can't satisfy the wait.
            int toasts = ShadowToast.shownToastCount();
            enter(login, "demo", wrong);
            assertTrue(wrong, AppRun.until(5000, () -> ShadowToast.shownToastCount() > toasts && "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(BllData.IsLogin() || login.isFinishing());
        }
        // Only the exact password "demo123" logs in. FavoriteAct, the next screen asked for, is
        // started and the login screen finishes.
        enter(login, "demo", "demo123");
        assertNotNull(MoreRun.started(FavoriteAct.class));
        assertTrue(login.isFinishing() && BllData.IsLogin());
        assertEquals("示例用户", BllData.GetUser().getNick());
        // The saved account list has demo's userid 10001 as its first entry.
        assertEquals(10001, BllAccount.getInstance().getAccount().get(0).getUserid());
    }

    @Test
    public void quickRegistrationMakesANewAccount() throws Exception {
        Activity login = login(null);
        // Quick registration marks the new user with isreg 1, nick "手机男生" and a saved account
        // carrying the same userid.
        login.findViewById(R.id.login_boy_ll).performClick();
        assertTrue(AppRun.until(5000, login::isFinishing));
        CUser user = BllData.GetUser();
        assertTrue(BllData.IsLogin());
        assertEquals("手机男生", user.getNick());
        assertEquals(1, user.getIsreg());
        assertEquals(user.getUserid(), BllAccount.getInstance().getAccount().get(0).getUserid());
    }

    @Test
    public void thirdPartyLoginGoesThroughTheVendorPage() throws Exception {
        Activity login = login(null);
        login.findViewById(R.id.login_share).performClick();
        // The "新浪微博" label is found in the share popup, then its parents are climbed until the
        // ItemHintMoreView that owns the clickable inner content.
        View sina = MoreRun.find(Shadows.shadowOf(AppRun.app()).getLatestPopupWindow().getContentView(), "新浪微博");
        while (!(sina instanceof ItemHintMoreView)) sina = (View) sina.getParent();
        ((ItemHintMoreView) sina).mInnerContent.performClick();
        Activity share = AppRun.follow(3000);
        WebView web = share.findViewById(R.id.share_accout_webview);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals("http://vendor.example/waplogin/sina/authorize.aspx?from=client&vs=1", url);
        // Without credentials the vendor page is a form containing a pwd field.
        assertTrue(MoreRun.page(url, null).contains("name=\"pwd\""));
        String[] next = new String[1];
        // With a name and password in the query, page leaves the address to go on to in next[0],
        // which is handed to the WebView client as a page start.
        MoreRun.page(url.replace("vs=1", "name=alice&pwd=secret"), next);
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, next[0], null);
        // Finishing the vendor login opens AccountAct, closes the share screen and logs in as
        // "alice".
        assertNotNull(MoreRun.started(AccountAct.class));
        assertTrue(share.isFinishing() && BllData.IsLogin());
        assertEquals("alice", BllData.GetUser().getNick());
    }

    @Test
    public void savedAccountsSwitchAndDelete() throws Exception {
        // Two logins in turn, so 10001 is the current user and both accounts are saved.
        enter(login(null), "tester", "test456");
        assertTrue(AppRun.until(5000, () -> BllData.IsLogin() && BllData.GetUser().getUserid() == 10002));
        enter(login(null), "demo", "demo123");
        assertTrue(AppRun.until(5000, () -> BllData.IsLogin() && BllData.GetUser().getUserid() == 10001));

        AccountAct accounts = (AccountAct) MoreRun.open(MoreRun.more(), "帐号管理");
        ListView list = accounts.findViewById(R.id.record_list);
        String texts = AppRun.shot(accounts, "accounts");
        assertTrue(texts, texts.contains("(10001)") && texts.contains("(10002)") && texts.contains("添加新账号"));
        // The saved list's order isn't fixed, so the row of 10002 is worked out from BllAccount's
        // first entry. Clicking it switches the current user to 10002.
        int tester = BllAccount.getInstance().getAccount().get(0).getUserid() == 10002 ? 0 : 1;
        list.performItemClick(null, tester, tester);
        assertTrue(AppRun.until(5000, () -> BllData.GetUser().getUserid() == 10002));

        int n = list.getCount();
        int demo = BllAccount.getInstance().getAccount().get(0).getUserid() == 10001 ? 0 : 1;
        // The long press and item 0 of the alert are repeated for each button. Cancel must leave n
        // rows and OK must leave n − 1.
        for (int button : new int[] {R.id.dialog_cancel, R.id.dialog_ok}) { // 取消 keeps the account
            list.getOnItemLongClickListener().onItemLongClick(list, null, demo, demo);
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            MoreRun.dialog().findViewById(button).performClick();
            assertEquals(button == R.id.dialog_ok ? n - 1 : n, list.getAdapter().getCount());
        }
        // The last row is "添加新账号" (add a new account), and clicking it starts LoginAct.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertNotNull(MoreRun.started(LoginAct.class));
    }
}
