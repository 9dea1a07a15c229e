/*
 * Gson target for the crash-upload reply; other JSON fields are ignored.
 */
package com.solrano.lexunframemessageback.bean;

/** 服务器返回，result为1表示成功 */
public class BaseJsonBean {
	public int result;
}
