package com.solrano.download.manager.bean;

import java.io.Serializable;

public class CDPart implements Serializable {
	private static final long serialVersionUID = 316383735171153510L;
	
	public int fileid; // 文件唯一id
	public int partId; // SDK内部用于标识每一分块的唯一ID
	public int ordernum;
	public int isOK; // 0：等待 1：下载中 2：已完成
	public long downsize; // 此分块已下载大小
	public long startPosition; // 下载起始位置
	/**
	 * Spelled endpostion here and in the t_filepart column; keep both names matched.
	 */
	public long endpostion; // 下载结束位置
	public long partTotal;
	public String partTempfilename; // 文件名称
	public String partTempSavePath; // 下载文件存放路径
}
