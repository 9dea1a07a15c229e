/*
 * One entry of the type list carried by MorePageBean: numeric ids, name, content, user, order
 * number, parent id, a flag, two date strings and a type, each with a plain getter and setter.
 * Values are stored exactly as set, with no range checks or parsing.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

public class MoreTypeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int menuid;
	private String menuname;
	private String content;
	private int userid;
	/**
	 * Only stored here; no code in this class sorts entries by this value.
	 */
	private int ordernum;
	private int parentid;
	private int isbr;
	/**
	 * Both dates stay strings as received, so comparing them compares text.
	 */
	private String credate;
	private String lastupdatetime;
	private int menutype;
	
	public int getMenuid() {
		return menuid;
	}

	public void setMenuid(int menuid) {
		this.menuid = menuid;
	}

	public String getMenuname() {
		return menuname;
	}

	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public int getIsbr() {
		return isbr;
	}

	public void setIsbr(int isbr) {
		this.isbr = isbr;
	}

	public String getCredate() {
		return credate;
	}

	public void setCredate(String credate) {
		this.credate = credate;
	}

	public String getLastupdatetime() {
		return lastupdatetime;
	}

	public void setLastupdatetime(String lastupdatetime) {
		this.lastupdatetime = lastupdatetime;
	}

	public int getMenutype() {
		return menutype;
	}

	public void setMenutype(int menutype) {
		this.menutype = menutype;
	}

	/**
	 * Joins all ten fields into one line, in declaration order.
	 */
	@Override
	public String toString() {
		return "MoreTypeBean [menuid=" + menuid + ", menuname=" + menuname
				+ ", content=" + content + ", userid=" + userid
				+ ", ordernum=" + ordernum + ", parentid=" + parentid
				+ ", isbr=" + isbr + ", credate=" + credate
				+ ", lastupdatetime=" + lastupdatetime + ", menutype="
				+ menutype + "]";
	}
}
