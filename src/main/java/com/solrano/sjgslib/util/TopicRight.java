/*
 * Declares the topic permission flags as int constants, each a distinct single bit from 0x1 to
 * 0x4000, so a permission set is one int combined with | and tested with &; TitleColor, TopicGood
 * and TopicToGoodEx fill 0x200, 0x2000 and 0x4000 out of declaration order.
 */
package com.solrano.sjgslib.util;

/**
 * 帖子权限
 */
public class TopicRight {
	/**
	 * 1管理权限
	 */
	public static final int TopicManage = 0x1;
	/**
	 * 2置顶
	 */
	public static final int TopicTop = 0x2;
	/**
	 * 3特级置顶（大置顶）
	 */
	public static final int BigTop = 0x4;
	/**
	 * 4板块置顶
	 */
	public static final int SpltTop = 0x8;
	/**
	 * 5楼脚处理
	 */
	public static final int TopicFoot = 0x10;
	/**
	 * 6删除帖子
	 */
	public static final int TopicDel = 0x20;
	/**
	 * 7编辑帖子
	 */
	public static final int TopicEdit = 0x40;
	/**
	 * 8移动帖子
	 */
	public static final int TopicMove = 0x80;
	/**
	 * 9赠送
	 */
	public static final int TopicZt = 0x100;
	/**
	 * 10小黑屋
	 */
	public static final int smallblack = 0x400;
	/**
	 * 11大黑屋
	 */
	public static final int bigblack = 0x800;
	/**
	 * 12全局黑名单
	 */
	public static final int globalblack = 0x1000;
	/**
	 * 13标题颜色
	 */
	public static final int TitleColor = 0x200;
	
	public static final int TopicToGoodEx=0x4000;

	public static final int TopicGood=0x2000;

}
