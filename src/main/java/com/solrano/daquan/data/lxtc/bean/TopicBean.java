/*
 * Serializable record of one topic, with public fields for the title, counters, dates, content and
 * ids; it has no logic beyond the constructor.
 */
package com.solrano.daquan.data.lxtc.bean;

import java.io.Serializable;

/**
 * 主题信息bean
 */
public class TopicBean implements Serializable{
	
	private static final long serialVersionUID = -8837584216593655996L;
	
	public String title;
	public int userid;
	public int totalfile;
	public String credate;
	public String ipinfo;
	public int pid;
	public int readcount;
	public int textid;
	public int typeid;
	public String keywords;
	public String prevpath;
	public int state;
	public int totalpage;
	public String rlydate;
	public int rlycount;
	public int rlytopicid;
	public int ztid;
	public String content;
	public int menuid;
	
	
	/**
	 * Only title is given a value, an empty string; the other String fields stay null and every
	 * int field stays 0.
	 */
	public TopicBean()
	{
		title="";
	}
	
}
