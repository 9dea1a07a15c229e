package com.solrano.sjgslib.util;

/**
 * 帖子权限
 */
public class TopicRight {
	/**
	 * 1管理权限
	 */
	public static final int TopicManage = (int) 0x1L;
	/**
	 * 2置顶
	 */
	public static final int TopicTop = (int) 0x2L;
	/**
	 * 3特级置顶（大置顶）
	 */
	public static final int BigTop = (int) 0x4L;
	/**
	 * 4板块置顶
	 */
	public static final int SpltTop = (int) 0x8L;
	/**
	 * 5楼脚处理
	 */
	public static final int TopicFoot = (int) 0x10L;
	/**
	 * 6删除帖子
	 */
	public static final int TopicDel = (int) 0x20L;
	/**
	 * 7编辑帖子
	 */
	public static final int TopicEdit = (int) 0x40L;
	/**
	 * 8移动帖子
	 */
	public static final int TopicMove = (int) 0x80L;
	/**
	 * 9赠送
	 */
	public static final int TopicZt = (int) 0x100L;
	/**
	 * 10小黑屋
	 */
	public static final int smallblack = (int) 0x400L;
	/**
	 * 11大黑屋
	 */
	public static final int bigblack = (int) 0x800L;
	/**
	 * 12全局黑名单
	 */
	public static final int globalblack = (int) 0x1000L;
	/**
	 * 13标题颜色
	 */
	public static final int TitleColor = (int) 0x200L;
	
	/**
	 * Each right is a distinct power of two, so several rights combine in one int. For example,
	 * TopicDel | TopicEdit = 0x20 | 0x40 = 0x60.
	 */
	public static final int TopicToGoodEx=(int) 0x4000L;

	public static final int TopicGood=(int) 0x2000L;

}
