package com.solrano.loginlib.bean;

/** 用户资料 */
public class UserInfoBean {
	public String nick;
	public String memo;
	public String phone;
	public String password;
}
