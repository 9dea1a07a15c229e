/*
 * One page of a topic's content, tied to the topic by textid, carrying its page index and an
 * optional attachment id and preview image. DetailPageBean holds a list of these as contentlist.
 * The getters and setters only store and return values.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

public class PhoneContentBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private int rid ;//rid 主键
	private int textid ;//textid 主题
	private String content ;//分页内容
	/**
	 * Nothing here checks that the indexes in one list are unique or contiguous; duplicates are
	 * kept as given.
	 */
	private int pageindex ;//分页页索引
	private int userid ;//userid 用户ID
	private int attachfilerid ;//attachfilerid 附件ID
	private String file ;//file 预览图片
	private int isdel ;//isdel 是否删除
	
	
	public int getRid() {
		return rid;
	}


	public void setRid(int rid) {
		this.rid = rid;
	}


	public int getTextid() {
		return textid;
	}


	public void setTextid(int textid) {
		this.textid = textid;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public int getPageindex() {
		return pageindex;
	}


	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}


	public int getUserid() {
		return userid;
	}


	public void setUserid(int userid) {
		this.userid = userid;
	}


	public int getAttachfilerid() {
		return attachfilerid;
	}


	public void setAttachfilerid(int attachfilerid) {
		this.attachfilerid = attachfilerid;
	}


	public String getFile() {
		return file;
	}


	public void setFile(String file) {
		this.file = file;
	}


	public int getIsdel() {
		return isdel;
	}


	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}


	/**
	 * Prints all eight fields, and content appears in full, so long pages make long strings.
	 */
	@Override
	public String toString() {
		return "PhoneContentBean [rid=" + rid + ", textid=" + textid
				+ ", content=" + content + ", pageindex=" + pageindex
				+ ", userid=" + userid + ", attachfilerid=" + attachfilerid
				+ ", file=" + file + ", isdel=" + isdel + "]";
	}
	
}
