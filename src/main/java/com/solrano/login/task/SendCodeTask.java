/*
 * Sends a verification code for the user id passed as the first execute argument. The listener
 * gets onTaskStart on the main thread, onTaskDo on the worker thread just before the request, and
 * onTaskOver with the reply back on the main thread.
 */
package com.solrano.login.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.data.FindPasswordOperate;

/** 向用户id绑定的手机发验证码，返回的msg为该手机号 */
public class SendCodeTask extends AsyncTask<String, Void, BaseJsonBean> {
	private Activity act;
	private OnTaskListener listener;

	public SendCodeTask(Activity act) {
		this.act = act;
	}

	public SendCodeTask setListener(OnTaskListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null)
			listener.onTaskStart();
	}

	@Override
	protected BaseJsonBean doInBackground(String... params) {
		if (listener != null)
			listener.onTaskDo();
		// params[0] is required; calling execute() with no arguments fails in the background with
		// ArrayIndexOutOfBoundsException.
		return new FindPasswordOperate(act.getApplicationContext()).SendValidateCode(params[0]);
	}

	@Override
	protected void onPostExecute(BaseJsonBean result) {
		if (listener != null)
			listener.onTaskOver(result);
	}
}
