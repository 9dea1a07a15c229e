/*
 * Usage-statistics record built through one of two constructors, with every value held as a
 * string, including counts and times. There is no no-argument constructor, so creating one always
 * takes arguments.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

public class StatisticsBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String  softid ;
	/**
	 * Counts and durations are strings here, so callers convert them before doing any arithmetic.
	 */
	private String clicks ;
	private String usetime ;
	private String classid ;
	private String classname ;
	private String pageid ;
	private String pagename ;
	private String imei ;
	
	/**
	 * Fills all eight fields from the arguments in order; nothing is checked, so null or empty
	 * values are stored as they come.
	 */
	public StatisticsBean(String softid,String clicks,String usetime, String classid,String classname,String pageid,String pagename,String imei){
		this.softid = softid;
		this.clicks = clicks;
		this.usetime = usetime;
		this.classid = classid;
		this.classname = classname;
		this.pageid = pageid;
		this.pagename = pagename;
		this.imei = imei;
	}
	/**
	 * Sets only softid and imei; the other six fields stay null until their setters run.
	 */
	public StatisticsBean(String softid,String imei){
		this.softid = softid;
		this.imei = imei;
	}
	
	public String getSoftid() {
		return softid;
	}
	public void setSoftid(String softid) {
		this.softid = softid;
	}
	public String getClicks() {
		return clicks;
	}
	public void setClicks(String clicks) {
		this.clicks = clicks;
	}
	public String getUsetime() {
		return usetime;
	}
	public void setUsetime(String usetime) {
		this.usetime = usetime;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getPageid() {
		return pageid;
	}
	public void setPageid(String pageid) {
		this.pageid = pageid;
	}
	public String getPagename() {
		return pagename;
	}
	public void setPagename(String pagename) {
		this.pagename = pagename;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	/**
	 * Lists all eight fields, and any field never set appears as null.
	 */
	@Override
	public String toString() {
		return "StatisticsBean [softid=" + softid + ", clicks=" + clicks
				+ ", usetime=" + usetime + ", classid=" + classid
				+ ", classname=" + classname + ", pageid=" + pageid
				+ ", pagename=" + pagename + ", imei=" + imei + "]";
	}
	
	

}
