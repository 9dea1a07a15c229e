/*
 * Sets a new password after the verification step. It reads userid, phone and code from the
 * launching intent and requires the two password fields to be non-empty and equal before running
 * NewPwdTask. The task calls FindPasswordOperate.SetNewPwd off the main thread and keeps the reply
 * in a field. onPostExecute then either toasts success and closes the screen, or shows the
 * server's msg.
 */
package com.solrano.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.common.task.Task;
import com.solrano.login.view.MyToast;
import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.data.FindPasswordOperate;
import com.solrano.sjgsparts.R;

/** 验证码通过后设置新密码，extras: userid、phone、code、nick */
public class NewPwdAct extends BaseActivity implements View.OnClickListener {
	private EditText pwd1, pwd2;
	private int userid;
	private String phone, code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_new_pwd);
		Intent i = getIntent();
		// A missing userid extra becomes 0 and is still sent with the request.
		userid = i.getIntExtra("userid", 0);
		phone = i.getStringExtra("phone");
		code = i.getStringExtra("code");
		((TextView) findViewById(R.id.title)).setText(R.string.title_new_pwd);
		((TextView) findViewById(R.id.login_new_pwd_user)).setText(getString(
				R.string.login_new_pwd_user, i.getStringExtra("nick"), userid));
		pwd1 = (EditText) findViewById(R.id.login_new_pwd_edit);
		pwd2 = (EditText) findViewById(R.id.login_new_pwd_edit2);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.login_new_pwd_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only back and OK have this listener, so any other id here is the OK button.
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		String p = pwd1.getText().toString();
		if (TextUtils.isEmpty(p))
			MyToast.showToast(this, R.string.login_write_password);
		else if (!p.equals(pwd2.getText().toString()))
			MyToast.showToast(this, R.string.login_pwd_differ);
		else
			new NewPwdTask(this).execute(p);
	}

	/**
	 * Inner class, so it reads userid, phone and code from the enclosing activity.
	 */
	class NewPwdTask extends Task {
		private BaseJsonBean bean;

		NewPwdTask(Activity act) {
			super(act);
		}

		@Override
		protected String doInBackground(String... params) {
			// The reply is kept in bean because doInBackground must return a String. The returned
			// password only flows on to Task.onPostExecute.
			bean = new FindPasswordOperate(NewPwdAct.this).SetNewPwd(userid, phone, code, params[0]);
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// errortype 0 means success; any other value shows the server's msg and keeps the
			// screen open.
			if (bean.errortype == 0) {
				MyToast.showToast(NewPwdAct.this, R.string.login_new_pwd_success);
				finish();
			} else {
				MyToast.showToast(NewPwdAct.this, bean.msg);
			}
		}
	}
}
