/*
 * Describes a file attached to an article: id, preview and actual URLs, type, size, remark,
 * download count and an image marker. Most fields are public and also have getters and setters, so
 * they may be set either way. mDownnums is private, and mTypeId has only a getter, keeping 101
 * unless a subclass assigns it.
 */
package solrano.object;

import java.io.Serializable;

/**
 * 文章文件信息
 */
public class BaseFile implements Serializable{

	private static final long serialVersionUID = 4497039719826916842L;
	public int mFileid = 0;
	
	public int mIsimg = 0; // 该值为1时表示图片
	public String mPrevurl = ""; // 小图路径
	public String mActurl = ""; // 实际路径
	private int mDownnums = 0; // 下载次数
	public String mFiletype = ""; // 文件类型
	/**
	 * Held in an int, so the largest size it can hold is 2147483647 in whatever unit is stored.
	 */
	public int mFilesize = 0; // 文件大小
	public String mRemark = ""; // 文件描述
	protected int mTypeId = 101; // 文件所属类型，默认值是101

	/**
	 * 文件的id
	 */
	public void setFileid(int fileid) {
		mFileid = fileid;
	}

	public int getFileid() {
		return mFileid;
	}

	/**
	 * 是否显示图片
	 */
	public void setIsimg(int isimg) {
		mIsimg = isimg;
	}

	public int getIsimg() {
		return mIsimg;
	}

	/**
	 * 下载次数
	 */
	public void setDownnums(int downnums) {
		mDownnums = downnums;
	}

	public int getDownnums() {
		return mDownnums;
	}

	/**
	 * 小图地址
	 */
	public void setPrevurl(String prevurl) {
		mPrevurl = prevurl;
	}

	public String getPrevurl() {
		return mPrevurl;
	}

	/**
	 * 原图地址
	 */
	public void setActurl(String acturl) {
		mActurl = acturl;
	}

	public String getActurl() {
		return mActurl;
	}

	/**
	 * 文件类型
	 */
	public void setFiletype(String filetype) {
		mFiletype = filetype;
	}

	public String getFiletype() {
		return mFiletype;
	}

	/**
	 * 文件大小
	 */
	public void setFilesize(int filesize) {
		mFilesize = filesize;
	}

	public int getFilesize() {
		return mFilesize;
	}

	/**
	 * 文件描述
	 */
	public void setRemark(String remark) {
		mRemark = remark;
	}

	public String getRemark() {
		return mRemark;
	}

	/**
	 * 是否图片
	 */
	public boolean isImg() {
		// Only the exact value 1 counts as an image; 0, 2 or negative values all give false.
		return 1 == mIsimg;
	}

	public int getTypeId() {
		return mTypeId;
	}
}
