package com.solrano.loginlib.bean.json;

/** 服务器返回，errortype为0表示成功 */
public class BaseJsonBean {
	public int errortype;
	public String msg;
}
