/*
 * Serializable record of one reply: id, write time, author id and nickname, face index, content,
 * quoted content, deletion state and floor. Each field has a plain getter and setter with no
 * checks. String fields start empty and numbers start at zero, so getters return null only after a
 * setter has passed one in.
 */
package solrano.object;

import java.io.Serializable;

/**
 * 回复实体
 */
public class BaseReply implements Serializable {

	
	/**
	 * Kept fixed so that serialized replies stay readable; changing it makes older serialized data
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6885838772226264098L;


	/**
	 * 回复id
	 */
	private int mRid = 0;
	/**
	 * 回复时间
	 */
	private String mWritetime = "";
	/**
	 * 用户id
	 */
	private int mUserid = 0;
	/**
	 * 昵称
	 */
	private String mUsernick = "";
	/**
	 * 图片下标
	 */
	private int mFace = 0;
	/**
	 * 回复内容
	 */
	private String mContent = "";
	/**
	 * 引用内容
	 */
	private String mQuotecontent = "";
	/**
	 * 回复状态
	 */
	private int mIsdel = 0;
	/**
	 * 楼层
	 */
	private int mFloor = 0;
	
	public BaseReply(){
		
	}
	
	/**
	* 回复id
	*/
	public void setRid(int rid) {
		this.mRid = rid;
	}
	
	public int getRid() {
		return mRid;
	}
	
	/**
	 * 回复时间
	 */
	public void setWritetime(String time) {
		this.mWritetime = time;
	}
	
	public String getWritetime() {
		return mWritetime;
	}
	
	/**
	 * 用户id
	 */
	public void setUserid(int userid) {
		this.mUserid = userid;
	}
	
	public int getUserid() {
		return mUserid;
	}
	
	/**
	 * 昵称
	 */
	public void setUsernick(String usernick) {
		this.mUsernick = usernick;
	}
	
	public String getUsernick() {
		return mUsernick;
	}
	
	/**
	 * 图片下标
	 */
	public void setFace(int face) {
		this.mFace = face;
	}
	
	public int getFace() {
		return mFace;
	}
	
	/**
	 * 回复内容
	 */
	public void setContent(String replycontent) {
		this.mContent = replycontent;
	}
	
	public String getContent() {
		return mContent;
	}
	
	/**
	 * 引用内容
	 */
	public void setQuotecontent(String quotecontent) {
		this.mQuotecontent = quotecontent;
	}
	
	public String getQuotecontent() {
		return mQuotecontent;
	}
	
	/**
	 * 回复状态
	 */
	public void setIsdel(int isdel) {
		// Stores the raw int state as given; this class assigns no meaning to particular values.
		this.mIsdel = isdel;
	}
	
	public int getIsdel() {
		return mIsdel;
	}
	
	/**
	 * 楼层
	 */
	public void setFloor(int floor) {
		this.mFloor = floor;
	}
	
	public int getFloor() {
		return mFloor;
	}
	
}
