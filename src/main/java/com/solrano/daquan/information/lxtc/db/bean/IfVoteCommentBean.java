/*
 * Value holder matching one row of the comment vote table: topic id, comment floor (rid), user id
 * and the good and bad vote flags. It has no logic of its own.
 */
package com.solrano.daquan.information.lxtc.db.bean;

/**
 * 是否已经评论过bean类
 * 
 *
 */
public class IfVoteCommentBean {
	
	/**咨询贴ID*/
	private int topicid;
	
	/**评论楼层*/
	private int rid;
	
	/**用户ID*/
	private int userid;
	
	/**是否已支持*/
	private boolean isVoteGood;
	
	/**是否已反对*/
	private boolean isVoteBad;

	/**
	 * The flags are stored exactly as passed; nothing here prevents both good and bad from being
	 * true at once.
	 */
	public IfVoteCommentBean(int topicid, int rid, int userid,
			boolean isVoteGood, boolean isVoteBad) {
		super();
		this.topicid = topicid;
		this.rid = rid;
		this.userid = userid;
		this.isVoteGood = isVoteGood;
		this.isVoteBad = isVoteBad;
	}

	public int getTopicid() {
		return topicid;
	}

	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	/**
	 * The boolean accessors use the isX/setX pattern, so the getters are isVoteGood and isVoteBad
	 * and the setters are setVoteGood and setVoteBad.
	 */
	public boolean isVoteGood() {
		return isVoteGood;
	}

	public void setVoteGood(boolean isVoteGood) {
		this.isVoteGood = isVoteGood;
	}

	public boolean isVoteBad() {
		return isVoteBad;
	}

	public void setVoteBad(boolean isVoteBad) {
		this.isVoteBad = isVoteBad;
	}

	@Override
	public String toString() {
		// The label printed is IfVoteComment rather than the class name, so logs must be searched
		// for that text.
		return "IfVoteComment [topicid=" + topicid + ", rid=" + rid
				+ ", userid=" + userid + ", isVoteGood=" + isVoteGood
				+ ", isVoteBad=" + isVoteBad + "]";
	}
	
}
