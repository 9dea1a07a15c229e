/*
 * Account/password login run as an AsyncTask. Setters configure it fluently, exec starts it, and
 * request does the network call on the background thread. The listener gets onTaskStart before the
 * call and onTaskOver with the reply after it, both on the main thread. Subclasses change only
 * request.
 */
package com.solrano.login.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.loginlib.data.RegLoginOperate;

/** 帐号密码登录，结果(LoginJsonBean)交给监听器 */
public class LoginTask extends AsyncTask<Void, Void, LoginJsonBean> {
	protected Activity act;
	private OnTaskOverListener listener;
	/**
	 * With these empty defaults, a task started without setParams logs in with blank values.
	 */
	private String userid = "", pwd = "", stone = "";
	private boolean force = false;

	public LoginTask(Activity act) {
		this.act = act;
	}

	public LoginTask setParams(String userid, String pwd, String stone) {
		this.userid = userid;
		this.pwd = pwd;
		this.stone = stone;
		return this;
	}

	public LoginTask setForce(boolean force) {
		this.force = force;
		return this;
	}

	public LoginTask setListener(OnTaskOverListener listener) {
		this.listener = listener;
		return this;
	}

	public void exec() {
		execute();
	}

	/**
	 * Runs on the worker thread, called from doInBackground; subclasses override only this.
	 */
	protected LoginJsonBean request() {
		return new RegLoginOperate(act.getApplicationContext()).Login(userid, pwd, stone, force);
	}

	@Override
	protected void onPreExecute() {
		if (listener != null)
			listener.onTaskStart();
	}

	@Override
	protected LoginJsonBean doInBackground(Void... params) {
		return request();
	}

	@Override
	protected void onPostExecute(LoginJsonBean result) {
		// A null result is passed on unchanged, so listeners must check for it.
		if (listener != null)
			listener.onTaskOver(result);
	}
}
