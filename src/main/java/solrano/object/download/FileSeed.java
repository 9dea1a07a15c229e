/*
 * Holds one download's URL, target path and name, sizes, state and timing, and is serialized
 * inside RecodeInfo. States are single-bit flags, so isState tests a bit mask and can check
 * several states at once. Each constructor funnels into the five-argument one. That constructor
 * chooses the save directory by whether external storage is mounted, then picks a file name that
 * matches neither a record in the download manager's RecodeInfo nor a file on disk. DownloadTask
 * writes the loaded size, total size and state during a download, and reset returns a seed to its
 * unstarted values.
 */
package solrano.object.download;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;

import solrano.utils.Global;

public class FileSeed implements Serializable {

	private static final long serialVersionUID = 5146641481075487258L;
	public static final String PATH="/sdcard/solrano/sjdq/download/";
	/**
	 * Each state is a distinct bit, so a mask such as DOWNLOADING|DOWNLOAD_WAITING can be passed
	 * to isState.
	 */
	public static final int UNKNOW			= 0x1;			//未知--未开始下载的
	public static final int DOWNLOADING		= 0x1<<1;		//正在下载
	public static final int DOWNLOAD_WAITING= 0x1<<2;		//等待下载
	public static final int DOWNLOAD_FINISH	= 0x1<<3;		//下载完成
	public static final int DOWNLOAD_STOP	= 0x1<<4;		//下载停止（暂停或异常）
	public static final int DOWNLOAD_ERROR	= 0x1<<5;		//下载异常
	
	private String mURL=null;
	private String mFileName=null;
	private String mSavePath=null;
	private boolean isDownload=false;
	private boolean isOpen=false;
	/**
	 * -1 stands for a total size not yet known.
	 */
	private int mFileSize=-1;
	private int	mLoadedSize=0;
	private int	uLoadedSize=0;
	private int	mState=UNKNOW;					//当前状态
	private long mTime;
	private double mSpeed;
	
	/**
	 * The URL and save path are set before the name is chosen because naming reads both. A null
	 * state or size falls back to UNKNOW and -1.
	 */
	public FileSeed(String url,String fileName,String savePath,Integer state,Integer filesize){
		this.mURL=url==null?"":url;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        	this.setSavePath(savePath==null?PATH:savePath);
        else this.setSavePath(savePath==null?Global.getFilesDir():savePath);
		this.setTime(System.currentTimeMillis());
		this.setState(state==null?UNKNOW:state);
		this.setFileSize(filesize==null?-1:filesize);
		this.setFileName(getAppropriateName(fileName));
	}
	public FileSeed(String url){
		this(url,null,null,null,null);
	}
	public FileSeed(String url,int state){
		this(url,null,null,state,null);
	}

	public FileSeed(String url,String fileName){
		this(url,fileName,null,null,null);
	}
	public FileSeed(String url,String fileName,Integer filesize){
		this(url,fileName,null,null,filesize);
	}
	public FileSeed(String url,String fileName,String savePath){
		this(url,fileName,savePath,null,null);
	}
	
	
	/**
	 * Clears progress, marks the seed unstarted and restarts its time, but keeps the URL, name and
	 * path, so the same file downloads again from byte 0.
	 */
	public void reset(){
		this.mFileSize=-1;
		this.mLoadedSize=0;
		this.mState=UNKNOW;
		this.uLoadedSize=0;
		this.mSpeed=0;
		this.isDownload=false;
		this.setTime(System.currentTimeMillis());
	}
	
	/**
	 * Returns the text from the last dot on, dot included, or null when there is no dot; for
	 * example a.tar.gz gives .gz.
	 */
	public static String getSuffix(String name){
		String suffix=null;
		if(name!=null){
			int index=name.lastIndexOf(".");
			if(index != -1) suffix=name.substring(index);
		}
		return suffix;
	}
	public String addSuffixTo(String src,String des){
		String suffix=getSuffix(src);
		if(suffix!=null&&!des.endsWith(suffix)) des+=suffix;
		return des;
	}
	/**
	 * A name longer than 14 characters keeps its first 8 and last 6 characters around three dots.
	 * A bracketed counter then goes before the suffix until neither a record with this URL and
	 * name nor a file in the save path matches, so report with .pdf, when report.pdf is taken,
	 * gives report[1].pdf.
	 */
	public String getUnexistName(String name,String suffix){
		if(suffix==null) suffix="";
		// An empty or null name falls back to the URL's hash code written as digits.
		if(name==null||name.length()==0)name=mURL.hashCode()+"";
		name=name.trim();
		if(name.length()>14){
			String first=name.substring(0, 8);
			String last=name.substring(name.length()-6, name.length());
			name=first+"..."+last;
		}
		RecodeInfo ri=DownloadManager.getInstance().mRecodeInfo;
		int count=0;
		String mname=name+suffix;
		while ((ri.isExisted(mURL,mname)!=null)||(new File(mSavePath+mname).exists())) {
			count++;
			mname=name+"["+count+"]"+suffix;
		}
		return mname;
	}
	/**
	 * Handles a caller-given name: it is not shortened, and the counter is a prefix in
	 * parentheses, as in (1)name.
	 */
	public String getUnexistName(String name){
		if(name==null||name.length()==0)name=mURL.hashCode()+"";
		name=name.trim();
		RecodeInfo ri=DownloadManager.getInstance().mRecodeInfo;
		int count=0;
		String mname=name;
		while ((ri.isExisted(mURL, mname)!=null)||(new File(mSavePath+mname).exists())) {
			count++;
			mname="("+count+")"+name;
		}
		return mname;
	}
	private String getAppropriateName(String name){
		return name==null?getNameFromUrl(mURL):getUnexistName(name);
	}
	/**
	 * Takes the last path segment and splits it at its last dot. The stem keeps only the part
	 * after its last =, and the suffix is cut at the first &, so .../get?id=song.mp3&x=1 gives
	 * stem song and suffix .mp3.
	 */
	private String getNameFromUrl(String url){
		String temp=url.substring(url.lastIndexOf("/")+1);
		String suffix="";
		int index = temp.lastIndexOf(".");
		if(index != -1){
			suffix = temp.substring(index)+"";
		}else index=0;
		temp=temp.substring(0,index);
		temp=temp.substring(temp.lastIndexOf("=")+1);
		index = suffix.indexOf("&");
		if(index != -1) suffix=suffix.substring(0, index);
		return getUnexistName(temp,suffix);
	}
	public String getURL() {
		return mURL;
	}
	public void setURL(String mURL) {
		this.mURL = mURL;
	}
	public String getFileName() {
		return mFileName;
	}
	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}
	public String getSavePath() {
		return mSavePath;
	}
	public void setSavePath(String mSavePath) {
		this.mSavePath = mSavePath;
	}
	public String getAbsolutePath(){
		return mSavePath+mFileName;
	}
	
	public int getFileSize() {
		return mFileSize;
	}
	public void setFileSize(int mFileSize) {
		this.mFileSize = mFileSize;
	}
	public long getTime() {
		return mTime;
	}
	public int getuLoadedSize() {
		return uLoadedSize;
	}
	public void setuLoadedSize(int uLoadedSize) {
		this.uLoadedSize = uLoadedSize;
	}
	private void setTime(long time) {
		this.mTime = time;
	}
	public int getLoadedSize() {
		return mLoadedSize;
	}
	public void setLoadedSize(int mLoadedSize) {
		this.mLoadedSize = mLoadedSize;
	}
	/**
	 * True only when loaded equals total exactly; DownloadTask's finish test uses >= instead.
	 */
	public boolean isLoadFinish(){
		return mFileSize==mLoadedSize;
	}
	
	public int getState() {
		return mState;
	}
	public double getSpeed() {
		return mSpeed;
	}
	public void setSpeed(double speed) {
		this.mSpeed = speed;
	}
	public void setState(int state) {
		this.mState = state;
	}
	/**
	 * True if the current state shares any bit with the argument.
	 */
	public boolean isState(int state){
		return (mState & state) != 0 ;
	}
	public boolean isDownload() {
		return isDownload;
	}
	public void setDownload(boolean isDownloading) {
		this.isDownload = isDownloading;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}


}
