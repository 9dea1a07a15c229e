package com.solrano.daquan.information.lxtc.bean;

import java.io.Serializable;

/**
 * 置顶新闻
 */

public class NewsToptopicBean implements Serializable{


	private static final long serialVersionUID = 1L;
	

	public int rid ;//rid 新闻ID
	public int textid ;//textid 主题ID
	public String title ;//title 新闻标题
	public String imgpath ;//imgpath 图片地址
	/**
	 * An int flag rather than a boolean. Nothing here ties it to imgpath.
	 */
	public int isimg ;//isimg 是否有图片
	public String credate ;//credate 创建时间
	
	
}
