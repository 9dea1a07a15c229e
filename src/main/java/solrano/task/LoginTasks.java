/*
 * Groups login tasks built on TaskB. LoginTask checks an account and password. LoginImeiTask
 * reuses its dialog and completion handling and replaces only the background call with a
 * sign-based login. On success, both set isWellDone, register the user with BllAccount, open the
 * Activity class from the "KEY_NEXT_ACT" extra when present, and finish the current Activity.
 */
package solrano.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import solrano.bll.BllAccount;
import solrano.bll.BllLogin;

public class LoginTasks {
    public static class LoginTask extends TaskB {

        protected String mAccount;
        protected String mPwd;
        protected BllLogin mBllLogin;
        /**
         * When false, the constructor turns the dialog off entirely instead of only leaving it
         * without a message.
         */
        protected boolean mIsMessageShow;

        public LoginTask(Activity act, String account, String pwd) {
            this(act, account, pwd, true);
        }

        public LoginTask(Activity act, String account, String pwd, boolean isMessageShow) {
            super(act);

            mAccount = account;
            mPwd = pwd;
            mIsMessageShow = isMessageShow;
            if (isMessageShow) {
                setCustomMessage("正在验证账号...");
                // The dialog cannot be cancelled by the user while the login call is running.
                TDialog.setCancelable(false);
            } else {
                setDialogShow(false);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            mBllLogin = BllLogin.Login(Act, mAccount, mPwd);
            // onPostExecute repeats this same Result check to decide whether to navigate.
            if (mBllLogin.Result.isSucceed()) {
                setIsWellDone(true);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != mBllLogin && mBllLogin.Result.isSucceed()) {
                goClassTo();
            }
            // Navigation runs before super, so the Activity switch starts before the dialog is
            // dismissed and taskEnd is sent.
            super.onPostExecute(result);
        }

        /**
         * 跳到指定的Activity
         */
        public void goClassTo() {
            Class<?> mClassTo = null;
            BllAccount bll = BllAccount.getInstance();
            bll.addUser(mBllLogin.user);
            Bundle bundle = Act.getIntent().getExtras();
            if (bundle != null)
                mClassTo = (Class<?>) bundle.get("KEY_NEXT_ACT");
            if (mClassTo != null) {
                Intent intent = new Intent(Act, mClassTo);
                Act.startActivity(intent);
            }
            Act.finish();
        }
    }

    public static class LoginImeiTask extends LoginTask {
        private String mSign;
        private String mKeyRand;
        private int mGender;

        public LoginImeiTask(Activity act, String sign, String keyRand, int gender, boolean isMessageShow) {
            // Account and password are passed as null because this subclass's doInBackground never
            // reads them.
            super(act, null, null, isMessageShow);
            mSign = sign;
            mKeyRand = keyRand;
            mGender = gender;
            if (isMessageShow) {
                // Replaces the message set by the parent constructor, and only when messages are
                // shown.
                setCustomMessage("自动登录中...");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            mBllLogin = BllLogin.LoginByImei(Act, mKeyRand, mSign, mGender);
            if (mBllLogin.Result.isSucceed()) {
                setIsWellDone(true);
            }
            return "";
        }
    }
}
