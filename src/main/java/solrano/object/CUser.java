/*
 * User data after login: id, password hash, the Lxt string, nickname, rank, VIP data, registration
 * flag and avatar link, all read and written through plain accessors. isEmpty judges emptiness
 * from the Lxt string alone.
 */
package solrano.object;

import java.io.Serializable;

public class CUser implements Serializable {

	public CUser() {
	}
	 
	private static final long serialVersionUID = 2928148941957157602L;
	private int mUserid = 0;
	/**
	 * The password and Lxt start as empty strings, while mNick, mVipImgUrl and mHeadImgUrl start
	 * as null.
	 */
	private String mUserpwd = "";
	private String mLxt = "";
	private String mNick;
	private int mUserRank;
	private String mVipImgUrl;
	private int mVipRank;
	private int mIsreg = 0;
	private String mHeadImgUrl;
	
	public String getNick() {
		return mNick;
	}

	public void setNick(String nick) {
		this.mNick = nick;
	}

	public int getVipRank() {
		return mVipRank;
	}

	public void setVipRank(int vipRank) {
		this.mVipRank = vipRank;
	}

	public String getVipImgUrl() {
		return mVipImgUrl;
	}

	public void setVipImgUrl(String vipImgUrl) {
		this.mVipImgUrl = vipImgUrl;
	}

	public int getUserRank() {
		return mUserRank;
	}
	
	public String getUserRankString() {
		// Example: rank 3 gives "高手3段".
		return "高手" + mUserRank + "段";
	}

	public void setUserRank(int userRank) {
		this.mUserRank = userRank;
	}

	/**
	 * 设置关联用户ID
	 * @param val 关联用户ID
	 */
	public void setUserid(int val) {
		this.mUserid = val;
	}

	/**
	 * 获取关联用户ID
	 * @return 关联用户ID
	 */
	public int getUserid() {
		return this.mUserid;
	}

	/**
	 * 设置md5
	 * @param val md5
	 */
	public void setUserpwd(String val) {
		this.mUserpwd = val;
	}

	/**
	 * 获取md5
	 * @return md5
	 */
	public String getUserpwd() {
		return this.mUserpwd;
	}

	/**
	 * 设置登录验证码
	 * @param val 登录验证码
	 */
	public void setLxt(String val) {
		this.mLxt = val;
	}

	/**
	 * 获取登录验证码
	 * @return 登录验证码
	 */
	public String getLxt() {
		return this.mLxt;
	}

	/**
	 * 设置isreg
	 * @param val isreg
	 */
	public void setIsreg(int val) {
		this.mIsreg = val;
	}

	/**
	 * 获取isreg
	 * @return isreg
	 */
	public int getIsreg() {
		return this.mIsreg;
	}
	
	
	/**
	 * true is empty
	 */
	public boolean isEmpty() {
		
		// True when Lxt is non-null and shorter than 10 characters, so the default empty string
		// counts as empty; a null Lxt returns false.
		return (getLxt()!=null&&getLxt().length() < 10);
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.mHeadImgUrl = headImgUrl;
		
	}

	public String getHeadImgUrl() {
		return this.mHeadImgUrl;
	}
	
}
