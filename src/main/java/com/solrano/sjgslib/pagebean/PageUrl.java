/*
 * Collects the server endpoints as static final strings, most built by concatenating the private
 * Domain root with a page name, so each is a compile-time constant that callers such as
 * TopicRlyOperate and ZtOperate read directly. Changing Domain moves every page built from it at
 * once, while pages written with a full separate host, such as the notice, feedback and update
 * pages, and the red-gift pages built on their own root, are unaffected. Because these are
 * compile-time constants, a changed value reaches other classes only when they are recompiled. No
 * value here carries a query string; callers build and pass parameters separately.
 */
package com.solrano.sjgslib.pagebean;

/**
 * Holds no state; every member is a static constant, so nothing here depends on instance creation
 * or call order.
 */
public class PageUrl {
	
	/** 接口根地址 **/
	private static final String Domain = "http://clientsj.vendor.example/bbs/";

	/** 专题列表 **/
	public static final String ZtListPage = Domain + "ztlist.aspx";

	/** 专题支持列表 **/
	public static final String ResourceZtPage = Domain + "resourcezt.aspx";

	/** 可升级图列表 **/
	public static final String ResourcepagePage = Domain + "resourcepage.aspx";
	
	/** 帖子帖内收藏接口 */
	public static final String TopicAddFavPage = Domain + "addfav.aspx";
	
	/** 帖子帖内取消收藏接口 */
	public static final String TopicDelFavPage = Domain + "delfav.aspx";
	
	/** 举报接口 */
	public static final String InformTopicPage = Domain + "informApp.aspx";

	/** 回帖评分 */
	public static final String RlyGiveScorePage = Domain + "rlygivescoreapp.aspx";
	
	//**删除用户帖子*/
	public static final String DeleteTopicPage= Domain + "deltopic.aspx";

	/** 版内管理 **/
	public static final String TopicRlyOperation = Domain + "rlymanage.aspx";

	/** 根据论坛分类获得所有论坛 **/
	public static final String TopForumPage = Domain + "topforum.aspx";

	/** 根据ua推荐出论坛 **/
	public static final String ForumByUaPage = Domain + "forumbyua.aspx";
	
	/** 我的个人信息 **/
	public static final String MyInfoPage = Domain + "myinfo.aspx";

	/** 搜索论坛 **/
	public static final String SearchForumPage = Domain + "searchforum.aspx";

	/** 查询手机类型列表 **/
	public static final String PhoeTypeListAllPage =Domain+ "phonetypelistall.aspx";
	
	//整理后的手机列表版,用于全部段落手机浏览
	public static final String HotPhonePPPage =Domain + "hotphonepp.aspx";
	
	//用于根据用户ua查找匹配的手机类型用
	public static final String PhoneTypeByUA =Domain + "phonetypebyua.aspx";
	
	//申请更新地址
	public static final String SoftUpdatePage = "http://clienterror.vendor.example/update.aspx";
	
	//获取所有发帖分类数据
	public static final String TopicResourcesTypePage =Domain + "topicresourcestypeall.aspx";
	
	//获取优质资源列表
	public static final String ResourceGoodPage = Domain + "resourcegood.aspx";
	
	//获取优质资源列表 自己使用
	public static final String ResourceGoodUserPage = Domain + "resourcegooduser.aspx";
	
	//根据板块获取别人的优质资源列表
	public static final String ResourceGoodByZtPage = Domain + "resourcegoodbyzt.aspx";
	
	//搜索资源
	public static final String ResourceGoodSearchPage = Domain + "resourcesearch.aspx";
	
	//根据板块Id 或者 分类id获取帖子列表
	public static final String ResourcesTopicListPage  = Domain + "resourcetopiclist.aspx";

	/**
	 * Built on Domain like the neighbouring resource list pages, so it follows any change to that
	 * root.
	 */
	public static final String ResourceGoodByUserPage  = Domain + "resourcegoodbyuser.aspx";

	/**根据用户id跟论坛ID获取版内应用列表**/
	public static final String TopicListMyScorePage = Domain + "bbs_listmyscore.aspx";
	
	/**
	 * Resolves directly under Domain with the bbs_ prefix shared by the other topic list pages.
	 */
	public static final String TopicListBySoftPage = Domain + "bbs_listbysoft.aspx";
	
	/**版内通告栏所需数据接口**/
	public static final String TopicNoticePage = "http://fbbs.vendor.example/forjson/topicnotic.aspx";
	
	/**获取我未登录情况下手机应用各板块让我找的应用**/
	public static final String TopicListByScorePage = Domain + "bbs_listbyscore.aspx";
	
	/**查找圣经帖子接口 我的圣经**/
	public static final String TopicListByBiblePage = Domain + "bbs_listbybible.aspx";

	/** 查找专题贴得接口,所有人都可以使用的圣经接口 **/
	public static final String TopicListByZtPage = Domain + "bbs_listbyzt.aspx";
	
	/** 查找我的贴子 **/
	public static final String TopicListByUserPage = Domain + "bbs_listmy.aspx";
	
	/** 查找贴子 用于板内搜索 **/
	public static final String TopicListBySreachPage = Domain + "bbs_listbysreach.aspx";
	
	/** 根据模型获取相关帖子 **/
	public static final String TopicListByModelPage = Domain + "bbs_listbymodel.aspx";
	
	/** 根据模型贴子分类获取相关帖子 **/
	public static final String TopicListByTypePage = Domain + "bbs_listbytype.aspx";
	
	/**获取帖子详情**/
	public static final String TopicDetailPage =Domain + "bbs_detail.aspx";
	
	/**查询手机用户**/
	public static final String phoneUser =Domain + "phoneplayer.aspx";
	
	/**查询在线用户*/
	public static final String onlineUser = Domain + "bbsonline.aspx";
	
	/**帖子评分预览**/
	public static final String TopicVotePage = Domain + "topicvote.aspx";
	/**
	 * Sits under Domain next to the vote preview page; the constant name and the page name differ,
	 * so trace server calls by the page name rather than the constant.
	 */
	public static final String TopicPrizeLogPage =Domain + "topicactivitylog.aspx";
	
	/**帖子编辑**/
	public static final String TopicEditPage =Domain + "edittopic.aspx";

	/**帖子编辑**/
	public static final String TopicEdit =Domain + "topicedit.aspx";
	/**帖子编辑价格**/
	public static final String TopicEditPricePage =Domain + "editprice.aspx";
	
	/**帖子编辑标题**/
	public static final String TopicEditTitlePage =Domain + "edittitle.aspx";
	
	/**帖子编辑内容**/
	public static final String TopicEditContentPage =Domain + "editcontent.aspx";
	
	/**发表回帖**/
	public static final String WriteRlyPage =Domain + "writerlyapp.aspx";

	/**发表帖子**/
	public static final String WriteTopicPage =Domain + "writetextapp.aspx";
	
	/**
	 * Under Domain; its page name differs from TopicEditContentPage's, so the two constants
	 * address different pages.
	 */
	public static final String TopicGetContentPage =Domain + "geteditcontent.aspx";
	
	/**通知中心**/
	public static final String NoticecenterPage =Domain + "noticecenter.aspx";

	/**搜索论坛**/
	public static final String SearchClubPage = Domain + "searchclub.aspx";
	
	/**添加反馈**/
	public static final String AddFeedbackPage = "http://c.vendor.example/clogin/lxnote.aspx";
	
	/**回帖通知列表**/
	public static final String RlynoticePage = "http://clientsj.vendor.example/bbs/rlynotice.aspx";
	
	/**回帖列表**/
	public static final String TopicRlyListNewPage = "http://clientsj.vendor.example/bbs/rlylistnew.aspx";
	
	/** 回帖列表 **/
	public static final String TopicRlyListPage = Domain + "rlylist.aspx";
	
	/** 回帖楼层 **/
	public static final String TopicRlyFloorPage = Domain + "rlyfloor.aspx";
	/**
	 * The final static modifier order is equivalent to static final; these values are still
	 * compile-time constants built on Domain.
	 */
	public final static String TopicOperation = Domain+"topicoperation.aspx";//帖子置顶,删除,杯具操作接口
	public final static String TopicManage = Domain+"topicmanage.aspx";//获取管理列表
	public final static String CheckUserPwd = Domain+"checkuserpwd.aspx";//检查用户密码正确性
	/**
	 * The page name and the constant name differ here too; the value, not the name, decides which
	 * page is requested.
	 */
	public final static String FaceListPage =Domain + "userfacecate.aspx";
	/**
	 * Another Domain page whose file name does not follow the constant's name.
	 */
	public final static String CityInfoListPage = Domain + "sclubforumclient.aspx";
	public final static String TopicRewardPage =Domain + "writereward.aspx";
	
	/**切换城市地区的接口*/
	public static final String SclubAreaListPage =Domain + "sclubarea.aspx";
	
	/**
	 * Built on Domain although by name it belongs with the Sclub constants around it.
	 */
	public static final String SclubCateListPage =Domain + "choosecate.aspx";
	
	/**
	 * Like the other Sclub pages, this resolves under Domain rather than its own root.
	 */
	public static final String SclubLocationPage =Domain + "sclublocationlog.aspx";
	/**搜索俱乐部帖子当前位置*/
	public static final String SclubListnearPage = Domain + "sclub_searchnear.aspx";
	/**搜索我的的俱乐部帖子*/
	public static final String SclubListMyPage = Domain + "sclub_listmy.aspx";
	/**发表俱乐部帖子*/
	public static final String WriteSclubTopicPage = Domain + "writesclubapp.aspx";
	/**根据模型获取俱乐部帖子*/
	public static final String SclubListbymodelPage = Domain + "sclub_listbymodel.aspx";
	
	
	/**获取会员版块**/
	public static final String TopAswscorePage = Domain + "topaswscore.aspx";
	
	
	/************************版块管理以及相关的管理员管理页面**********************************************/
	/************************管理********************************************************/
	public final static String bakList = Domain + "man/bakList.aspx";
	/**
	 * Most management pages below add a man/ directory to Domain, so the root plus that directory
	 * forms their full path.
	 */
	public final static String batchlog = Domain + "man/batchlog.aspx";//批量操作列表
	public final static String blacklist = Domain + "man/blacklist.aspx";//黑名单组列表
	public final static String footlist = Domain + "man/footlist.aspx";
	public final static String forumbursary = Domain + "man/Forumbursary.aspx";//论坛的发起活动设置
	public final static String forumbursarymanager = Domain + "man/managebursary.aspx";//论坛的发起活动设置
	public final static String groupsendmsg = Domain + "man/groupsendmsg.aspx";//群发信息列表页面
	public final static String informlist = Domain + "man/informlist.aspx";//举报列表
	public final static String loglist = Domain + "man/loglist.aspx";//日志管理
	/**
	 * The management home page, reached through the same man/ directory as the lists around it.
	 */
	public final static String manage = Domain + "man/manage.aspx";//论坛首页
	public final static String manlist = Domain + "man/manlist.aspx";//管理员名单
	public final static String moveforumlist = Domain + "moveforumlist.aspx";//移动论坛
	public final static String notelist = Domain + "man/notelist.aspx";//公告管理
	/**
	 * Like the rest of this block, a plain page path with no query; callers append any parameters.
	 */
	public final static String topicrecommend = Domain + "man/topicrecommend.aspx";//总论坛帖子推送
	
	
	
	
	
	/***********************************红包****************************/
	private static final String Domainredgift = "http://clientsj.vendor.example/redgift/";

	/**红包发送*/
	public static final String bonusSend = Domainredgift + "redgiftactivity.aspx";
	/**红包主页*/
	public static final String bonusMain = Domainredgift + "redgiftactivitylist.aspx";
	/**红包领取状态*/
	public static final String bonusState = Domainredgift + "redgiftstate.aspx";
	
}
