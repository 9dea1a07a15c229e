/*
 * Logs in with an account and password in the background and records success through
 * setIsWellDone. On the UI thread it then registers the logged-in user with BllAccount and may
 * move to the next screen. The target Activity class comes from the "KEY_NEXT_ACT" extra of the
 * launching Intent. The inner DownloadCurHeadTask reads mBllLogin from the enclosing task, so it
 * needs a login that has already produced a user.
 */
package solrano.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import solrano.bll.BllAccount;
import solrano.bll.BllData;
import solrano.bll.BllLogin;
import solrano.config.PathConfig;
import solrano.utils.FileUtils;

/**
 * 验证登陆
 */
public class LoginTask extends Task {

    private String mAccount;
    private String mPwd;
    private BllLogin mBllLogin;
    /**
     * When true, goClassTo still adds the user but neither starts another Activity nor finishes
     * the current one.
     */
    private boolean isOriginal;

    public LoginTask(Activity act, String account, String pwd) {
        super(act);
        mAccount = account;
        mPwd = pwd;
    }

    public LoginTask(Activity act, String account, String pwd, boolean isOriginal) {
        super(act);
        this.isOriginal = isOriginal;
        mAccount = account;
        mPwd = pwd;
    }

    @Override
    protected void onPostExecute(String result) {
        // Calling super first dismisses the dialog and sends taskEnd before any navigation
        // happens.
        super.onPostExecute(result);
        if (null != mBllLogin && mBllLogin.Result.isSucceed()) {
            goClassTo();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        mBllLogin = BllLogin.Login(Act, mAccount, mPwd);
        if (null != mBllLogin && mBllLogin.Result.isSucceed()) {
            setIsWellDone(true);
        }
        // The empty string carries nothing; the outcome is read from isWellDone or mBllLogin.
        return "";
    }

    /**
     * 跳到指定的Activity
     */
    public void goClassTo() {
        Class<?> mClassTo = null;
        BllAccount bll = BllAccount.getInstance();
        bll.addUser(mBllLogin.user);

        Bundle bundle = Act.getIntent().getExtras();
        if (!isOriginal) {

            if (bundle != null)
                mClassTo = (Class<?>) bundle.get("KEY_NEXT_ACT");
            if (mClassTo != null) {
                Intent intent = new Intent(Act, mClassTo);
                Act.startActivity(intent);
            }
            // Finishes the current Activity even when no next class was supplied.
            Act.finish();
        }


    }

    public class DownloadCurHeadTask extends BaseTask {

        boolean mIsSuccess = false;

        @Override
        protected String doInBackground(String... params) {

            // Downloads the user's head image to the portrait path keyed by user id, keeping the
            // boolean result for onPostExecute.
            mIsSuccess = FileUtils.downFile(mBllLogin.user.getHeadImgUrl(),
                    PathConfig.getPortraitPath(mBllLogin.user.getUserid()));
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mIsSuccess) {
                String portraitPath = PathConfig.getPortraitPath(BllData.GetUserId());
                new File(portraitPath).exists();
            }
        }
    }
}
