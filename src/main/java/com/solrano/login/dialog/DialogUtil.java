/*
 * Builds login dialogs without showing them; callers must call show() on the returned dialog.
 */
package com.solrano.login.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.solrano.sjgsparts.R;

/** 登录库的对话框 */
public class DialogUtil {

	/** 转圈的等待框 */
	public static ProgressDialog showProgressDialog(Activity act, String msg) {
		ProgressDialog dialog = new ProgressDialog(act);
		dialog.setMessage(msg);
		// The spinner is indeterminate and can be cancelled with the back key, so callers cannot
		// rely on it staying until they dismiss it.
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}

	/** 验证失败提示，msg为空时用默认提示 */
	public static Dialog showFailDialog(Activity act, String msg) {
		// A null listener on OK simply dismisses the dialog.
		return new AlertDialog.Builder(act)
				.setTitle(R.string.login_fail_title)
				.setMessage(TextUtils.isEmpty(msg) ? act.getString(R.string.login_fail_code) : msg)
				.setPositiveButton(R.string.login_ok, null)
				.create();
	}
}
