package com.solrano.loginlib.bean;

/** 本机生成的设备号(typeid)及其校验值(typename) */
public class ImeiBean {
	public String typeid;
	public String typename;
}
