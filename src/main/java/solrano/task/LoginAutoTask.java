/*
 * Runs an automatic login off the UI thread, then dismisses the waiting dialog and shows "true" or
 * "false".
 */
package solrano.task;

import android.app.Activity;

import solrano.bll.BllLogin;

public class LoginAutoTask extends Task {
    public String value = "";

    public LoginAutoTask(Activity act) {
        super(act);
    }

    @Override
    protected void onPostExecute(String result) {
        TDialog.dismiss();
        if (result.equals("true")) {
            ShowMsg("true");
        } else {
            ShowMsg("false");
        }
    }

    @Override
    protected String doInBackground(String... params) {
        BllLogin bllobj = BllLogin.LoginAuto(Act);
        // Success needs a non-null result with a user whose getLxt() value is longer than 16
        // characters; any other string returned is shown as "false".
        if (null != bllobj && null != bllobj.user
                && bllobj.user.getLxt().length() > 16) {
            return "true";
        } else {
            return "flase";
        }


    }

    @Override
    protected void onProgressUpdate(Object... values) {
    }

}
