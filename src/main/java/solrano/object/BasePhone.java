/*
 * Holds one phone's catalog data: ids, names, brand, image URL, rank, forum id, topic count,
 * prices, star level and entry time. Its cached image is named after mForumid inside PathConfig's
 * forum-image location, so phones with the same forum id share one cached file. getCacheBitmap
 * checks for the file with isCaCheImgExist and then decodes it, returning null when the file is
 * absent.
 */
package solrano.object;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import solrano.config.PathConfig;

/**
 * 手机实体类
 */
public class BasePhone implements Serializable {

	

	private static final long serialVersionUID = -7194379931877057858L;
	/**
	 * 手机ID
	 */
	private int mPid = 0;
	/**
	 * 手机品牌ID
	 */
	private int mPpid = 0;
	/**
	 * 手机名称
	 */
	private String mPhonename = "";
	/**
	 * 手机品牌名称
	 */
	private String mPpname = "";
	/**
	 * 图片地址
	 */
	private String mImgurl = "";
	/**
	 * 排名
	 */
	private int mRank = 0;
	/**
	 * 论坛ID
	 */
	private int mForumid = 0;
	/**
	 * 
	 *手机下发的帖子总数
	 */
	private int mTopicCounts = 0;
	
    /**
     *手机价格
     */
    private String mPrice;
    
    private String mMaxPrice;
    
    private String mMinPrice;
    
	/**
	 * Defaults to "0", the same value setmStarLevel stores for empty input.
	 */
	private String mStarLevel = "0";
    /**
     * 录入时间
     */
    private String mAddTime;
    
    public BasePhone(){
    	
    }
    
   /**
    * 手机ID
    */
    public void setPid(int pid) {
		mPid = pid;
	}
    
    public int getPid() {
		return mPid;
	}
    
    /**
     * 手机品牌ID
     */
	public void setPpid(int ppid) {
		mPpid = ppid;
	}
	
	public int getPpid() {
		return mPpid;
	}
	
	/**
	 * 手机名称
	 */
	public void setPhonename(String name) {
		mPhonename = name;
	}
	
	public String getPhonename() {
		return mPhonename;
	}
	
	/**
	 * 手机品牌名称
	 */
	public void setPpname(String ppname) {
		mPpname = ppname;
	}
	
	public String getPpname() {
		return mPpname;
	}
	
	/**
	 * 图片地址
	 */
	public void setImgurl(String imgurl) {
		mImgurl = imgurl;
	}
	
	public String getImgurl() {
		return mImgurl;
	}
	
	/**
	 * 帖子数
	 */
	public void setTopicCounts(int topiccount) {
		mTopicCounts = topiccount;
	}
	
	public int getTopicCounts() {
		return mTopicCounts;
	}
	
	/**
	 * 排名
	 */
	public void setRank(int rank) {
		mRank = rank;
	}
	
	public int getRank() {
		return mRank;
	}
	
	/**
	 * 论坛id
	 */
	public void setForumid(int forumid) {
		mForumid = forumid;
	}
	
	public int getForumid() {
		return mForumid;
	}
	
	/**
	 * 手机价格
	 */
	public void setPrice(String price) {
	mPrice = price;
	}
	
	public String getPrice() {
	return mPrice;
	}
	
	/**
	 * 最高价格
	 */
	public void setMaxPrice(String price) {
		mMaxPrice = price;
	}
	
	public String getMaxPrice() {
		return mMaxPrice;
	}
	
	/**
	 * 最低价格
	 */
	public void setMinPrice(String price) {
		mMinPrice = price;
	}
	
	public String getMinPrice() {
		return mMinPrice;
	}
	
	/**
	 * 文件名
	 */
	public String getCacheImgName() {
		// Joining the int to an empty string turns it into text, e.g. forum 305 gives "305".
		return "" + mForumid;
	}
	
	 /**
     * 缓存图片路径
     */
    public String getCacheImgPath() {
        // Each call goes through PathConfig.getExistPath, which re-checks storage and yields null
        // if neither root is usable.
        return PathConfig.getForumImgPath();
    }

    /**
     * 缓存图片绝对路径
     */
    public String getAbsCacheImgPath() {
        // With FORUMIMG lacking a trailing slash, forum 305 resolves to a file named img305 in the
        // tmp directory.
        return PathConfig.getForumImgPath(mForumid);
    }


    /**
     * 缓存图片是否存在
     */
    public boolean isCaCheImgExist() {
    	
    	File f = new File(getAbsCacheImgPath());
    	
        return f.exists();
    }
	
    /**
     * 获取缓存的图片
     */
    public Bitmap getCacheBitmap() {
        // BitmapFactory.decodeFile can still return null when the file exists but cannot be
        // decoded, so callers must check for null in either case.
        return isCaCheImgExist() ? BitmapFactory.decodeFile(getAbsCacheImgPath()) : null;

    }
    
    /**
     * 手机添加时间
     */
	public void setAddTime(String addTime) {
		
		mAddTime = addTime;
	}
	
	public String getAddTime(){
		return mAddTime;
	}
	
	public String getmStarLevel() {
		return mStarLevel;
	}

	// 星级，为空时取"0"，最多保留3个字符
	public void setmStarLevel(String starLevel) {
		// Null or empty becomes "0", and longer strings are cut to three characters, so "4.55" is
		// stored as "4.5".
		if (TextUtils.isEmpty(starLevel)) {
			starLevel = "0";
		} else if (starLevel.length() > 3) {
			starLevel = starLevel.substring(0, 3);
		}
		this.mStarLevel = starLevel;
	}
}
