package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

/**
 * One attachment entry of a topic detail. Fields are public and set directly, with no accessors.
 */
public class BibleFileBean implements Serializable {
    private static final long serialVersionUID = 1L;
	public int bid ;//bid 主键
	public int exid ;//exid 附件ID
    public String exfiletype ;//exfiletype 文件扩展名
    public int cpage ;//cpage 页号
    public int filesize ;//filesize 文件大小；
    public int downloads ;//downloads 下载总数；
    public int fromtype ;//fromtype 来源：1 新客户端 2 wap
    public String prevpath ;//prevpath 预览图片地址
    public String actpath ;//actpath 附件地址
}
