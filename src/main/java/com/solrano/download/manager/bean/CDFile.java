package com.solrano.download.manager.bean;

import java.io.Serializable;

public class CDFile implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 4704301609675598997L;	
	
	public boolean isShowDeatail = false;
	/**
	 * State 4 is what CDManager.isFinishDownloaded treats as finished.
	 */
	public int state = -1; // 0：等待下载 2：手动暂停 3：开始下载 4：已完成 5：异常 6:正在下载
	public int supportmuldown;
	public int fileid;
	public int speed;
	public String fileUrl; // 文件下载URL
	public String fileName; // 文件名称
	public String SavePath; // 文件保存路径
	public long downsize; // 已下载部分的大小
	public long totalsize;
}
