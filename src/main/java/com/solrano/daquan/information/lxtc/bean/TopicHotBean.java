/*
 * Hot-topic entry listed in DetailPageBean.topichot, with the same nineteen fields as TopicBean
 * but private and reached through getters and setters. Fields start at 0 or null, and each setter
 * stores its argument unchanged, so nothing validates ids, counts or the state code. Neither class
 * extends the other, so copying between TopicBean and this class goes field by field.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

public class TopicHotBean implements Serializable{

	/**
	 * Fixed at 1 so that stored instances keep loading after fields are added; it is independent
	 * of TopicBean's own value.
	 */
	private static final long serialVersionUID = 1L;
	private int textid ;//textid 主题ID
	private int userid ;//userid 作者ID
	private String title ;//title 标题
	private	  int totalpage ;//totalpage 总页数
	private	  int totalfile ;//totalfile 总附件数
	private	  int typeid ;//typeid 列表分类ID
	private	  int menuid ;//menuid 列表栏目ID
	private	  int ztid ;//ztid 专题ID
	private	  String ipinfo ;//ipinfo IP信息
	private	  int readcount ;//readcount 查看次数
	private	  int rlytopicid ;//rlytopicid 回帖话题ID
	private	  int rlycount ;//rlycount 回帖总数
	private	  String keywords ;//keywords 关键字
	private	  String prevpath ;//prevpath 预览图片 
	private	  int state ;//state 状态 1.一般话题2.精华话题 3. 置顶话题 4.推荐话题
	private	  String credate ;//credate 创建时间
	private	  String rlydate ;//rlydate 回帖时间
	private	  int pid ;//pid 原帖ID
	private	  String content ;//content 时事内容

	
	
	
	
	public int getTextid() {
		return textid;
	}

	public void setTextid(int textid) {
		this.textid = textid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public int getTotalfile() {
		return totalfile;
	}

	public void setTotalfile(int totalfile) {
		this.totalfile = totalfile;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int getMenuid() {
		return menuid;
	}

	public void setMenuid(int menuid) {
		this.menuid = menuid;
	}

	public int getZtid() {
		return ztid;
	}

	public void setZtid(int ztid) {
		this.ztid = ztid;
	}

	public String getIpinfo() {
		return ipinfo;
	}

	public void setIpinfo(String ipinfo) {
		this.ipinfo = ipinfo;
	}

	public int getReadcount() {
		return readcount;
	}

	/**
	 * Read and reply counts are plain ints set from outside; this class never increments them.
	 */
	public void setReadcount(int readcount) {
		this.readcount = readcount;
	}

	/**
	 * rlytopicid is stored separately from textid, and neither is checked against the other.
	 */
	public int getRlytopicid() {
		return rlytopicid;
	}

	public void setRlytopicid(int rlytopicid) {
		this.rlytopicid = rlytopicid;
	}

	public int getRlycount() {
		return rlycount;
	}

	public void setRlycount(int rlycount) {
		this.rlycount = rlycount;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getPrevpath() {
		return prevpath;
	}

	public void setPrevpath(String prevpath) {
		this.prevpath = prevpath;
	}

	public int getState() {
		return state;
	}

	/**
	 * Accepts any int, so a value outside 1 to 4 is kept and passed on as is.
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Creation and reply dates are kept as strings, so comparing them compares text rather than
	 * time.
	 */
	public String getCredate() {
		return credate;
	}

	public void setCredate(String credate) {
		this.credate = credate;
	}

	public String getRlydate() {
		return rlydate;
	}

	public void setRlydate(String rlydate) {
		this.rlydate = rlydate;
	}

	/**
	 * pid is only stored; nothing here links it to another topic object.
	 */
	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Joins all nineteen fields in declaration order, and content is printed whole, so long topics
	 * produce long output.
	 */
	@Override
	public String toString() {
		return "TopicHotBean [textid=" + textid + ", userid=" + userid
				+ ", title=" + title + ", totalpage=" + totalpage
				+ ", totalfile=" + totalfile + ", typeid=" + typeid
				+ ", menuid=" + menuid + ", ztid=" + ztid + ", ipinfo="
				+ ipinfo + ", readcount=" + readcount + ", rlytopicid="
				+ rlytopicid + ", rlycount=" + rlycount + ", keywords="
				+ keywords + ", prevpath=" + prevpath + ", state=" + state
				+ ", credate=" + credate + ", rlydate=" + rlydate + ", pid="
				+ pid + ", content=" + content + "]";
	}


}
