package com.solrano.loginlib.bean;

import android.graphics.drawable.Drawable;

/** 本机登录过的帐号 */
public class LoginRecordBean {
	public int userid;
	public String password;
	public String nick;
	public Drawable avatar;
}
