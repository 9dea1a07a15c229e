/*
 * Holds the logged-in user as static state; HttpUtil sends lxt as a cookie whenever it is
 * non-empty.
 */
package com.solrano.common.user;

/** 当前登录用户 */
public class UserBean {
	public static int userid;
	public static String nick;
	public static String lxt;
	public static String userface;
	public static String userfacesmall;
}
