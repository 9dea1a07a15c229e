package com.solrano.sjgslib.util;

//sjgs回复权限
public class RlyRight {
	/**
	 * 删除楼权限
	 */
	public static final int DelRly = (int) 0x1L;
	/**
	 * 删除楼本版权限
	 */
	public static final int DelForumRly = (int) 0x2L;
	/**
	 * 删除大楼权限
	 */
	public static final int DelBigRly = (int) 0x4L;
	/**
	 * 清空本版权限
	 */
	public static final int DelAllRly = (int) 0x8L;
	/**
	 * 点赞权限
	 */
	public static final int GoodRly = (int) 0x10L;
}
