package com.solrano.sjgslib.util;

//sjgs回复权限
public class RlyRight {
	/**
	 * 删除楼权限
	 */
	public static final int DelRly = 0x1;
	/**
	 * 删除楼本版权限
	 */
	public static final int DelForumRly = 0x2;
	/**
	 * 删除大楼权限
	 */
	public static final int DelBigRly = 0x4;
	/**
	 * 清空本版权限
	 */
	public static final int DelAllRly = 0x8;
	/**
	 * 点赞权限
	 */
	public static final int GoodRly = 0x10;
}
