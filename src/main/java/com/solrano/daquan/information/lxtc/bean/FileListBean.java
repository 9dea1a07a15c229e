/*
 * One attachment record of a topic, linked to it by textid, with preview and file paths, page
 * number, size, extension, uploader, image and delete flags, a remark and an add time. The class
 * only stores values through getters and setters and converts, validates or derives nothing.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

public class FileListBean implements Serializable{
	/**
	 * Fixed at 1 so that previously serialized records keep loading when fields change.
	 */
	private static final long serialVersionUID = 1L;

	private int rid ;//rid 主键
	private int textid ;//textid 主题ID
	private String prevpath ;//prevpath 预览图地址
	private String actpath ;//actpath 附件地址
	private int pageindex ;//pageindex 页号
	/**
	 * A long, unlike the int size in BibleFileBean, so values above 2147483647 fit.
	 */
	private long filesize ;//filesize 文件大小
	private String fileext ;//fileext 扩展名
	private int userid ;//userid 用户ID
	/**
	 * A plain int flag: values outside 0 and 1 are stored unchanged, and callers decide how to
	 * treat them.
	 */
	private int isimage ;//isimage 是否是图片 0否  1是
	private int isdel ;//isdel 是否删除 0正常 1删除
	private String remark ;//remark 备注
	/**
	 * Kept as the raw string received, with no date parsing.
	 */
	private String addtime ;//addtime 添加时间
	
	
	
	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getTextid() {
		return textid;
	}

	public void setTextid(int textid) {
		this.textid = textid;
	}

	public String getPrevpath() {
		return prevpath;
	}

	public void setPrevpath(String prevpath) {
		this.prevpath = prevpath;
	}

	public String getActpath() {
		return actpath;
	}

	public void setActpath(String actpath) {
		this.actpath = actpath;
	}

	

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}


	public String getFileext() {
		return fileext;
	}

	public void setFileext(String fileext) {
		this.fileext = fileext;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getIsimage() {
		return isimage;
	}

	public void setIsimage(int isimage) {
		this.isimage = isimage;
	}

	public int getIsdel() {
		return isdel;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * Lists all twelve fields in declaration order.
	 */
	@Override
	public String toString() {
		return "FileListBean [rid=" + rid + ", textid=" + textid
				+ ", prevpath=" + prevpath + ", actpath=" + actpath
				+ ", pageindex=" + pageindex + ", filesize=" + filesize
				+ ", fileext=" + fileext + ", userid="
				+ userid + ", isimage=" + isimage + ", isdel=" + isdel
				+ ", remark=" + remark + ", addtime=" + addtime
				+ "]";
	}
	

	
	
}
