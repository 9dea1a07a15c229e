package com.solrano.loginlib.bean;

/** 用户 */
public class BaseUserBean {
	public int userid;
	public String nick;
	public String lxt;
	public String userface;
	public String password;
	public long stone;
}
