/*
 * Shared Gson response fields; errortype above zero marks a failed request, and fields missing
 * from the JSON keep their defaults, such as result 0.
 */
package com.solrano.sjgslib.pagebean;

import java.io.Serializable;

public class BasePageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result =0;
	public String msg;
	public int errortype;
	
	public int page;//当前页码
	public int pagesize;
	public int total;
	
	public int topicnewrly;
	public int msgcount;
	
	public long servertime;
}
