/*
 * Holds the status, message, timing and paging fields shared by list response beans.
 */
package com.solrano.daquan.information.lxtc.jsonbean;

public class BasePageBean {

	public String msg;
	public int topicnewrly;
	public int msgcount;
	public int errortype;
	public long servertime;
	public int total;
	public int page;
	public int pagesize;

}
