/*
 * Declares topic status flags as int constants, each a distinct single bit from 0x1 through
 * 0x4000, so a topic's status is one int whose flags are combined with | and checked with &, e.g.
 * Lock|Hot = 0x102.
 */
package com.solrano.sjgslib.util;

/**帖子状态*/
public class TopicStatus {
	/**帖子类型，最新*/
	public static final int New=0x1;
	/**帖子类型，锁定*/
	public static final int Lock=0x2;
	/**帖子类型，隐藏*/
	public static final int Hide=0x4;
	/**帖子类型，结帖*/
	public static final int Finish=0x8;
	/**帖子类型，已解答*/
	public static final int Solve=0x10;
	/**帖子类型，未解答*/
	public static final int UnSolve=0x20;
	/**帖子类型，推荐*/
	public static final int Good=0x40;
	/**帖子类型，Bible*/
	public static final int Bible=0x80;
	/**帖子类型，热帖*/
	public static final int Hot=0x100;
	/**帖子类型，新用户*/
	public static final int NewUser=0x200;
	/**帖子类型，版主推荐*/
	public static final int BzRecommend=0x400;
	/**帖子类型，投票*/
	public static final int Vote=0x0800;
	/**帖子屏蔽*/
	public static final int Shield=0x01000;
	
	public static final int Reward=0x2000;
	
	public static final int TopicQw=0x4000;
}
