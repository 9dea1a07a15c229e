/*
 * Holds one reply to a topic: the reply and topic ids, the replier's id, nick and two image
 * fields, vote counts, floor, date, and delete and quote flags, each behind a plain getter and
 * setter. CommentPageBean carries a list of these. Nothing is checked or derived: setters store
 * what they receive, and unset fields stay 0 or null.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

/**
 * 评论
 */

public class CommentBean implements Serializable{
	/**
	 * Kept at 1 so that serialized replies still load after fields are added; Java fills any field
	 * missing from the stream with its default value.
	 */
	private static final long serialVersionUID = 1L;
	private int rid ;//rid 回贴id
	private int topicid ;//topicid 主题id
	private String content ;//content 回复内容
	private int rlyuserid ;//rlyuserid 回复用户ID
	private int   floor ;//floor 回复楼层数
	/**
	 * The accessors for rlyheadimg sit above the field's declaration, which Java allows because
	 * field order does not matter.
	 */
	public String getRlyheadimg() {
		return rlyheadimg;
	}

	public void setRlyheadimg(String rlyheadimg) {
		this.rlyheadimg = rlyheadimg;
	}

	private String rlyheadimg ;//rlyheadimg 回复用户头像图片
	private String rlynick ;//rlynick 回复用户昵称
	private int goodvotes ;//goodvotes 好评人数
	private int badvotes ;//badvotes 踩人数
	/**
	 * The reply date stays the string as received, so any comparison on it compares text, not
	 * time.
	 */
	private String rlydate ;//rlydate 回贴日期
	/**
	 * Stored as given; setIsdel also accepts values other than 0 and 1.
	 */
	private int isdel ;//isdel 是否删除 0 正常 1 删除
	private int isquote ;//isquote 是否引用
	private String rlyface ;//rlyface 回复用户头像
	
	
	
	
	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getTopicid() {
		return topicid;
	}

	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	

	public int getRlyuserid() {
		return rlyuserid;
	}

	public void setRlyuserid(int rlyuserid) {
		this.rlyuserid = rlyuserid;
	}

	public String getRlynick() {
		return rlynick;
	}

	public void setRlynick(String rlynick) {
		this.rlynick = rlynick;
	}

	public int getGoodvotes() {
		return goodvotes;
	}

	public void setGoodvotes(int goodvotes) {
		this.goodvotes = goodvotes;
	}

	public int getBadvotes() {
		return badvotes;
	}

	public void setBadvotes(int badvotes) {
		this.badvotes = badvotes;
	}

	public String getRlydate() {
		return rlydate;
	}

	public void setRlydate(String rlydate) {
		this.rlydate = rlydate;
	}

	

	public int getIsdel() {
		return isdel;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}

	public int getIsquote() {
		return isquote;
	}

	public void setIsquote(int isquote) {
		this.isquote = isquote;
	}

	public String getRlyface() {
		return rlyface;
	}

	public void setRlyface(String rlyface) {
		this.rlyface = rlyface;
	}
	

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	/**
	 * Joins the fields into one line for debugging, and a null string field appears as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "CommentBean [rid=" + rid + ", topicid=" + topicid
				+ ", content=" + content + ", rlyuserid=" + rlyuserid
				+ ", rlynick=" + rlynick + ", goodvotes=" + goodvotes
				+ ", badvotes=" + badvotes + ", rlydate=" + rlydate + ", isdel="
				+ isdel + ", isquote=" + isquote + ", rlyface=" + rlyface
				+ ", floor=" + floor + "]";
	}
	
}
