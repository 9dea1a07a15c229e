/*
 * Runs a login by openid off the main thread through RegLoginOperate.LoginByQQSdk and passes the
 * resulting LoginJsonBean to an optional listener. The listener's onTaskStart is called before the
 * work and onTaskOver after it. A thrown exception is only printed, so the listener may then
 * receive a null bean.
 */
package com.solrano.login.task;

import android.app.Activity;
import android.content.Context;

import com.solrano.common.task.Task;
import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.loginlib.data.RegLoginOperate;

public class QQSDKLoginTask extends Task {
	protected String openid = "";
	protected LoginJsonBean bean;
	private OnTaskOverListener listener;
	private Context context;
	public QQSDKLoginTask(Activity act,  String openid) {
		super(act);
		if (act != null)
			context = act.getApplicationContext();
		this.openid = openid;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			bean = new RegLoginOperate(context).LoginByQQSdk(openid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	@Override
	protected void onPostExecute(String result) {
		if (listener != null)
			listener.onTaskOver(bean);
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null)
			listener.onTaskStart();
	}

	public QQSDKLoginTask setListener(OnTaskOverListener listener) {
		this.listener = listener;
		return this;
	}
}
