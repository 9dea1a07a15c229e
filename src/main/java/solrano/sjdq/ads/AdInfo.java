/*
 * Serializable record of one ad entry, which BllAds fills from an adinfo element's attributes and
 * child tags and AdsAdapter reads to build list rows. Integer flags are stored raw, and isFee and
 * isUrlToDownload turn them into booleans.
 */
package solrano.sjdq.ads;

import java.io.Serializable;

public class AdInfo implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -6110831491891774171L;
	private int mAppId = 0;//appid
	private int mDownCount = 0;//downcount,下载量
	private int mIsFee = 0;//isfee,是否需要收费
	private int mScore = 0;//score，软件评级
	private int mPosition = 0;//pos,广告位置，见 AdKey
	private int mUrlType = 0;//urltype,url类型
	private String mAddTime = "";//addtime，上传时间
	private String mFileSize = "";//filesize，文件大小
	private String mTitle = "";//TITLE,名称
	private String mFileName = "";//filename，文件名
	private String mPic = "";//icon，图标（图片地址）
	private int mSorceAward = 0;//sorceaward，奖励金币
	/**
	 * Has no initializer, so it is 0 until BllAds reads an isad child tag.
	 */
	private int isAd;//是否是广告
	public void setAppId(int appid)
	{
		mAppId = appid;
	}
	public int getAppid()
	{
		return mAppId;
	}
	public void setDowncount(int downcount)
	{
		mDownCount = downcount;
	}
	public int getDownCount()
	{
		return mDownCount;
	}
	public void setIsFee(int isFee)
	{
		mIsFee = isFee;
	}
	/**
	 * Only the exact value 1 counts as paid. Any other value, including the default 0, reads as
	 * free.
	 */
	public boolean isFee()
	{
		return 1 == mIsFee;
	}
	public void setScore(int score)
	{
		mScore = score;
	}
	public int getScore()
	{
		return mScore;
	}
	public void setPosition(int position)
	{
		mPosition = position;
	}
	public int getPosition()
	{
		return mPosition;
	}
	public void setUrlType(int urltype)
	{
		mUrlType = urltype;
	}
	public int getUrlType()
	{
		return mUrlType;
	}
	/**
	 * Url type 0 is also the default, so an entry parsed without attributes reports true here.
	 */
	public boolean isUrlToDownload()
	{
		return getUrlType() == 0;
	}
	public void setAddTime(String addtime)
	{
		mAddTime = addtime;
	}
	public String getAddTime()
	{
		return mAddTime;
	}
	public void setFileSize(String filesize)
	{
		mFileSize = filesize;
	}
	public String getFileSize()
	{
		return mFileSize;
	}
	public void setTitle(String title)
	{
		mTitle = title;
	}
	public String getTitle()
	{
		return mTitle;
	}
	public void setFileName(String fileName)
	{
		mFileName = fileName;
	}
	public String getFileName()
	{
		return mFileName;
	}
	public void setPic(String pic)
	{
		mPic = pic;
	}
	public String getPic()
	{
		return mPic;
	}
	public void setSorceAward(int sorceAward)
	{
		mSorceAward = sorceAward;
	}
	public int getSorceAward()
	{
		return mSorceAward;
	}
	/**
	 * Returns the raw int set by setAd, not a boolean, unlike isFee.
	 */
	public int IsAd() {
		return isAd;
	}
	public void setAd(int isAd) {
		this.isAd = isAd;
	}
	
}
