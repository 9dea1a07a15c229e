package com.solrano.sjgslib.util;

/**管理员权限定义*/
public class ManRight {
	/**1.版主可以编辑与管理（可删除子版非加精帖）*/
	public static final int BzManage=(int) 0x1L;
	/**2logo版主的权限*/
	public static final int ManageLogo=(int)0x2L;
	/**3版主可以编辑与管理1.2.3的操作*/
	public static final int ManageNote=(int)0x4L;
	/**4.大黑屋权限*/
	public static final int BlackBig=(int)0x8L;
	/**5.管理员操作过的记录（长期有效的屏蔽用户记录）*/
	public static final int BlackGlobal=(int)0x10L;
	/**6.logo管理员权限*/
	public static final int ManageBzman=(int)0x20L;
	/**7.助理权限，可对用户进行屏蔽，或者是屏蔽留言*/
	public static final int ManageAssistant=(int)0x40L;
	/**8.发私信给在线用户的权限,短消息和私信*/
	public static final int SendmsgForOnlineUser=(int)0x80L;
	/**9.发私信给这版版主的权限*/
	public static final int SendMsgForThisManager=(int)0x100L;
	/**10.发私信给全体版主的权限*/
	public static final int SendmsgForAllBzman=(int)0x0200L;
	/**11.发短信给总版主的权限*/
	public static final int SendmsgForBigBzman=(int)0x400L;	
	/**12.通知管理员，收件箱,有回复的时候通知管理员（留作扩展）*/
	public static final int ManageInform=(int)0x800L;
	/**13.批量删除的权限*/
	public static final int BatchDelete=(int)0x1000L;
	/**14.回收站的权限*/
	public static final int BatchDeleteGlobal=(int)0x2000L;
	/**15.回收站彻底删除的权限*/
	public static final int ReclycleReply=(int)0x8000L;
	/**16.分组1的回收站权限(权限组)*/
	public static final int GroupDelete=(int)0x10000L;
	/**17.分组2的回收站权限*/
	public static final int GroupDeleteBig=(int)0x20000L;
	/**18.回复管理权限*/
	public static final int ConfigForumRly=(int)0x40000L;
	
     /**权限补充*/
	/**19.主题的批量删除*/
	public static final int RecycleTopic=(int)0x04000L;
	/**20.主题屏蔽和取消屏蔽*/
	public static final int DeleteTopic=(int)0x100000L;
	/**21.主题楼脚管理*/
	public static final int TopicFoot=(int)0x200000L;
	/**22.主题推荐主题*/
	public static final int TopicRecommend=(int)0x400000L;
	/**23.权限组分组1删除*/
	public static final int GroupDeleteGlobal=(int)0x80000L;
	/**24.长期小黑屋*/
	public static final int BlackSmall=(int)0x800000L;
	/**25.短期logo版主权限管理*/
	public static final int ManageBzmanSmall=(int)0x1000000L;
	/**26.发私信给全体成员的权限*/
	public static final int SendmsgForAllman=(int)0x2000000L;
}
