package com.solrano.sjgslib.util;

/**帖子状态*/
public class TopicStatus {
	/**帖子类型，最新*/
	public static final int New=(int) 0x1L;
	/**帖子类型，锁定*/
	public static final int Lock=(int) 0x2L;
	/**帖子类型，隐藏*/
	public static final int Hide=(int) 0x4L;
	/**帖子类型，结帖*/
	public static final int Finish=(int) 0x8L;
	/**帖子类型，已解答*/
	public static final int Solve=(int) 0x10L;
	/**帖子类型，未解答*/
	public static final int UnSolve=(int) 0x20L;
	/**帖子类型，推荐*/
	public static final int Good=(int) 0x40L;
	/**帖子类型，Bible*/
	public static final int Bible=(int) 0x80L;
	/**帖子类型，热帖*/
	public static final int Hot=(int) 0x100L;
	/**帖子类型，新用户*/
	public static final int NewUser=(int) 0x200L;
	/**帖子类型，版主推荐*/
	public static final int BzRecommend=(int) 0x400L;
	/**帖子类型，投票*/
	public static final int Vote=(int) 0x0800L;
	/**帖子屏蔽*/
	public static final int Shield=(int)0x01000L;
	
	/**
	 * Reward and TopicQw take the next bits after Shield (0x1000). A status can hold several flags
	 * at once, for example Lock | Hide = 0x6.
	 */
	public static final int Reward=(int)0x2000L;
	
	public static final int TopicQw=(int)0x4000L;
}
