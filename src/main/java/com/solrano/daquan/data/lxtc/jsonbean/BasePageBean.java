/*
 * Fields shared by every page bean below; Gson fills the paging, server time and message fields by
 * matching JSON keys.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import java.io.Serializable;

public class BasePageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int total;
	public int page;
	public int pagesize;
	public int topicnewrly;///新话题回复
	public long servertime;

	public int msgcount;
	public String msg;
	public int errortype;
	
}
