package com.solrano.sjgslib.util;

/**管理员权限定义*/
public class ManRight {
	/**1.版主可以编辑与管理（可删除子版非加精帖）*/
	public static final int BzManage=0x1;
	/**2logo版主的权限*/
	public static final int ManageLogo=0x2;
	/**3版主可以编辑与管理1.2.3的操作*/
	public static final int ManageNote=0x4;
	/**4.大黑屋权限*/
	public static final int BlackBig=0x8;
	/**5.管理员操作过的记录（长期有效的屏蔽用户记录）*/
	public static final int BlackGlobal=0x10;
	/**6.logo管理员权限*/
	public static final int ManageBzman=0x20;
	/**7.助理权限，可对用户进行屏蔽，或者是屏蔽留言*/
	public static final int ManageAssistant=0x40;
	/**8.发私信给在线用户的权限,短消息和私信*/
	public static final int SendmsgForOnlineUser=0x80;
	/**9.发私信给这版版主的权限*/
	public static final int SendMsgForThisManager=0x100;
	/**10.发私信给全体版主的权限*/
	public static final int SendmsgForAllBzman=0x0200;
	/**11.发短信给总版主的权限*/
	public static final int SendmsgForBigBzman=0x400;	
	/**12.通知管理员，收件箱,有回复的时候通知管理员（留作扩展）*/
	public static final int ManageInform=0x800;
	/**13.批量删除的权限*/
	public static final int BatchDelete=0x1000;
	/**14.回收站的权限*/
	public static final int BatchDeleteGlobal=0x2000;
	/**15.回收站彻底删除的权限*/
	public static final int ReclycleReply=0x8000;
	/**16.分组1的回收站权限(权限组)*/
	public static final int GroupDelete=0x10000;
	/**17.分组2的回收站权限*/
	public static final int GroupDeleteBig=0x20000;
	/**18.回复管理权限*/
	public static final int ConfigForumRly=0x40000;
	
     /**权限补充*/
	/**19.主题的批量删除*/
	public static final int RecycleTopic=0x04000;
	/**20.主题屏蔽和取消屏蔽*/
	public static final int DeleteTopic=0x100000;
	/**21.主题楼脚管理*/
	public static final int TopicFoot=0x200000;
	/**22.主题推荐主题*/
	public static final int TopicRecommend=0x400000;
	/**23.权限组分组1删除*/
	public static final int GroupDeleteGlobal=0x80000;
	/**24.长期小黑屋*/
	public static final int BlackSmall=0x800000;
	/**25.短期logo版主权限管理*/
	public static final int ManageBzmanSmall=0x1000000;
	/**26.发私信给全体成员的权限*/
	public static final int SendmsgForAllman=0x2000000;
}
