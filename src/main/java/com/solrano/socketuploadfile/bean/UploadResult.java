package com.solrano.socketuploadfile.bean;

/**
 * 上传状态。uploadstate：1上传中，2完成，3失败；isok：0上传中，1成功，-1失败。
 * 速度单位为字节/秒，totalspeed、totaluplaodsize为本上传器所有文件的合计。
 */
public class UploadResult {
	public String localpath;
	public String key;
	public int uploadstate;
	public int isok;
	public long speed;
	public long uploadsize;
	public long totalspeed;
	public long totaluplaodsize;
	public String msg;
	/** 预览地址 */
	public String prevpath;
	/** 原文件地址 */
	public String actpath;
}
