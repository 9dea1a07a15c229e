package com.solrano.loginlib.bean;

/** QQ登录返回 */
public class QQSDKLoginBean {
	public int ret;
	public String openid;
}
