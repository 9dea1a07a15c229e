/*
 * Plain data holder for one crash report, written as JSON by ErrorUtil.save.
 */
package com.solrano.frame.reporterror;

/** 一次崩溃的信息 */
public class ErrorBean {
	public int sid;
	public String imei;
	public String softversion;
	public String systemversion;
	public String phonename;
	public String error;
}
