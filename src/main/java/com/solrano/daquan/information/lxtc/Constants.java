/*
 * Holds the app's shared constants: integer event IDs, server endpoint URLs, launch package and
 * activity names, key strings and a table of event rows. Each ID from 0 to 52 equals the index of
 * its row in SOLRANO_JXDQ, and that row's third field is its group code followed by the ID padded
 * to four digits; for example, MORE_ANDROID_ID 7 selects row 7, whose code is "1001" + "1007" =
 * "10011007". Most members are static final, but SERVICE_ID_UPGRADE, SERVICE_ID_PUSH and
 * downloadDir are plain statics that any code in the process can reassign.
 */
package com.solrano.daquan.information.lxtc;

/**
 * Shared IDs, endpoint URLs, launch targets and keys for the app. Values 0 to 52 in the first
 * block run without gaps because they index SOLRANO_JXDQ.
 */
public class Constants {
	/**
	 * 手机软件
	 */
	public static final int NEWEST_ID = 0;//最新
	/**
	 * Values 0 to 6 map to the group "1000" rows, so row 1 carries the code "10001001".
	 */
	public static final int DAOGOU_ID = 1;//导购
	public static final int PRICE_ID = 2;//行情
	public static final int PINGCE_ID = 3;//评测
	public static final int XINPIN_ID = 4;//新品
	public static final int NEWS_ID = 5;//新闻
	public static final int MORE_ID = 6;//更多
	/**
	 * The MORE_* values 7 to 23 continue the same numbering and map to the "手机资讯-更多" rows of
	 * SOLRANO_JXDQ.
	 */
	public static final int MORE_ANDROID_ID = 7;
	public static final int MORE_IPHONE_ID = 8;
	public static final int MORE_SHIWU_ID = 9;
	public static final int MORE_SHIWUERWU_ID = 10;
	public static final int MORE_ERWUSANLING_ID = 11;
	public static final int MORE_THANSANLING_ID = 12;
	public static final int MORE_GUANGZHOU_ID = 13;
	public static final int MORE_BEIJING_ID = 14;
	public static final int MORE_SHENZHEN_ID = 15;
	public static final int MORE_SHANGHAI_ID = 16;
	public static final int MORE_HTC_ID = 17;
	public static final int MORE_NOKIA_ID = 18;
	public static final int MORE_MOTO_ID = 19;
	public static final int MORE_SUONI_ID = 20;
	public static final int MORE_SANXING_ID = 21;
	public static final int MORE_GUOCHAN_ID = 22;
	public static final int MORE_SEARCH_ID = 23;
	/**
	 * Values 24 to 30 map to the group "1002" rows; 24 gives "1002" + "1024" = "10021024".
	 */
	public static final int PHONETYPESHOW_ID = 24;
	public static final int JIXING_SEARCH_ID = 25;
	public static final int PINPAI_CONDITION_ID = 26;
	public static final int PRICE_CONDITION_ID = 27;
	public static final int MORE_CONDITION_ID = 28;
	public static final int SORT_CONDITION_ID = 29;
	public static final int RESET_CONDITION_ID = 30;
	/**
	 * Values 31 and 32 open group "1003", which continues with the DETAIL_* values 33 to 37. That
	 * group spans two blocks of constants, so inserting a value between them shifts every later
	 * index.
	 */
	public static final int JIXINGPK_ID = 31;
	public static final int LUNTAN_ID = 32;

	/**
	 * These values keep the group "1003" numbering from LUNTAN_ID, so 33 selects the row coded
	 * "10031033".
	 */
	public static final int DETAIL_PARAM_ID = 33;
	public static final int DETAIL_PRICE_ID = 34;
	public static final int EDETAIL_COMMENT_ID = 35;
	public static final int DETAIL_BIBLE_ID = 36;
	public static final int DETAIL_IMAGE_ID = 37;

	
	/**
	 * Values 38 to 43 map to the group "1004" rows, ending at "10041043".
	 */
	public static final int PHONEPKLIST_ID = 38;
	public static final int PHONEPK_PARAM_ID = 39;
	public static final int PHONEPK_PRICE_ID = 40;
	public static final int PHONEPK_COMMENT_ID = 41;
	public static final int PHONEPK_BIBLE_ID = 42;
	public static final int PHONEPK_IMAGE_ID = 43;
	
	/**
	 * Values 44 to 52 map to the group "1005" rows of SOLRANO_JXDQ.
	 */
	public static final int MYPHONE_ID = 44;//我的机型
	public static final int PERSONAL_ID = 45;//个人中心
	public static final int DOWNNONET_ID = 46;//离线下载
	public static final int NIGHTMODEL_ID = 47;//夜间模式
	public static final int MORE_SET_ID = 48;//设置
	
	/**
	 * Values 49 to 52 stay in group "1005" after the blank line, up to row 52, the last entry of
	 * SOLRANO_JXDQ.
	 */
	public static final int COLLECT_ID = 49;//收藏
	public static final int LEXUNMAP_ID = 50;//地图
	public static final int SOFT_ID = 51;//精品软件
	public static final int MORESHOW_ID = 52;//更多展示
	
	/**
	 * These endpoints are full literals, unlike the block below that is built from LXMBD_BASE.
	 */
	public static final String LXPHONE_SEND_MESSAGE = "http://bbs.example/forjson/topicnotic.aspx";
	public static final String LXPHONE_COMMIT = "http://phone-api.example/phone/news/addrly.aspx";
	public static final String LXPHONE_COMMENT = "http://phone-api.example/phone/news/listrly.aspx";
	public static final String LXPHOINF = "http://phone-api.example/phone/news/list.aspx";
	public static final String LXPHOINF_MORE = "http://phone-api.example/phone/news/newstype.aspx";
	public static final String LXPHONE_DETAIL = "http://phone-api.example/phone/news/content.aspx";
	public static final String LXPHONE_VOTE_COMMENT = "http://phone-api.example/phone/news/rlyvote.aspx";


	/**
	 * 手机大全
	 */
	public static final String LXMBD_BASE = "http://phone-api.example/phone/phone/";
	public static final String LXMBD_PIDFORPID = LXMBD_BASE+"GetPhoneType.aspx";
	public static final String LXMBD_TONG_PINPAI = LXMBD_BASE+"phone2.aspx";
	public static final String LXMBD_TONG_PRICE_SYSTEM_DISTINGWISHDIS = LXMBD_BASE+"searchmore2.aspx";
	public static final String LXMBD_HOT = LXMBD_BASE+"phone.aspx";
	public static final String LXMBD_PARAMS = LXMBD_BASE+"info.aspx";
	public static final String LXMBD_SCOREDETAIL = LXMBD_BASE+"scoredetail.aspx";
	public static final String LXMBD_BAODIANDEATIL = LXMBD_BASE+"phonebible.aspx";
	public static final String LXMBD_DETAILPRICE = LXMBD_BASE+"phoneprice.aspx";
	public static final String LXMBD_DETAILCOMMENT = LXMBD_BASE+"evaluatelist.aspx";
	public static final String LXMBD_UOLOADINGCOMMENT = LXMBD_BASE+"addevaluate.aspx";
	public static final String LXMBD_PARAMS_VOTE = LXMBD_BASE+"phonevote.aspx";
	public static final String LXMBD_PKIMAGE = LXMBD_BASE+"pkimg.aspx";
	public static final String LXMBD_PK = LXMBD_BASE+"pkphone.aspx";
	public static final String LXMBD_SERCH = LXMBD_BASE+"search.aspx";
	public static final String LXMBD_SERCH_MORE = LXMBD_BASE+"searchmore.aspx";
	/**
	 * The URL ends in an empty "pid=" parameter, so a value must be appended before the link is
	 * usable.
	 */
	public static final String MOBILEPHONE_TYPE_FORUM = "http://forum2.example/bbs_listbymodel.php?vs=1&pid=";
	public static final String  LXMBD_LEXUNMAP = "http://forum-api.example/csjgs/phonebbs/redirect.aspx";
	public static final String  LXMBD_UPVERSION = "http://errors.example/update.aspx";
	public static final String  LXMBD_VOTE_COMMENT = LXMBD_BASE+"evaluatevote.aspx";
	
	public static final String LXMBD_PIDFORPHONENAME = LXMBD_BASE+"getpid.aspx";
	public static final String  LXMBD_OPINION = "http://forum-api.example/cphone/phone/useradvise.aspx";
	public static final String  LXMBD_IMAGEDEATIL = LXMBD_BASE+"imagelist.aspx";
	public static final String  LXMBD_NEW_OPINION = "http://forum.example/bbs_listbymodel.php?forumid=20199";
	/*分享发送*/
	public static final String SHARE_SEND_MSG = "【手机大全】提供最新手机资讯、资料、报价和选机软件：http://zone.example/page/index.php?id=1776&vs=1&cd=0&lxt=LXT_PLACEHOLDER&_r=1080438308&vs=1";
	/**
	 * Both software-list URLs share one host, and the detail endpoint sits beside the list
	 * endpoint.
	 */
	public static final String BOUTIQUE_SOFT = "http://apps.example/cpic/adlist.aspx";/* 精品软件 */
	public static final String BOUTIQUE_SOFT_DETAIL = "http://apps.example/cpic/content.aspx";/* 精品软件详情 */
	public static final String LXMBD_PARAMS_ADDVOTE = LXMBD_BASE+"addvote.aspx";
	/**
	 * The trailing slash means this is a directory prefix, and a file name has to be appended to
	 * reach an image.
	 */
	public static final String LXMBD_HOTPHONE_PIC = "http://cdn.example/phone/phonesmall/";
	public static final String LXMBD_HOST = "http://pictures.example/piclist.aspx";
	/**
	 * The query string is already complete here, so this link is used as it stands with nothing
	 * appended.
	 */
	public static final String DOWNLOAD_URL = "http://apps.example/wp8/ToUrl.aspx?f=3&rid=81";
	/**
	 * This is a key name rather than a URL; readers and writers of the stored value must use the
	 * same string.
	 */
	public static final String SHAREKEYS_SEND_TOPIC = "daquan_send";//分享发送key name
	
	/**
	 * 入口应用
	 */
	public static final String LXLT_PACKAGE_NAME = "com.solrano.sqlt";
	/**
	 * Each package name pairs with an activity class under that same package, the two parts needed
	 * to name another app's entry screen. LXLT_* and SJGS_* follow the same shape.
	 */
	public static final String LXLT_MAIN_ACTIVITY = "com.solrano.sqlt.LodingActivity";
	public static final String SJGS_PACKAGE_NAME = "com.solrano.sjgs";
	public static final String SJGS_MAIN_ACTIVITY = "com.solrano.sjgs.LodingActivity";
	
	
	/** 接入动态  - 基础链接*/
	public static final String SOLRANO_CLICK = "http://errors.example/addbehavior.aspx";
	/**
	 * Each row holds four strings: group code, group label, item code and item label. Rows must
	 * stay in ID order, because a row's position is its ID. Adding an entry means appending both a
	 * new int value and a row at that index, with an item code built as group code plus the
	 * four-digit ID.
	 */
	public static final String SOLRANO_JXDQ[][] ={
			/* 最新 */
			{"1000","手机资讯","10001000","最新"},
			/* 导购 */
			{"1000","手机资讯","10001001","导购"},
			/* 行情 */
			{"1000","手机资讯","10001002","行情"},
			/* 评测 */
			{"1000","手机资讯","10001003","评测"},
			/* 新品 */
			{"1000","手机资讯","10001004","新品"},
			/* 新闻 */
			{"1000","手机资讯","10001005","新闻"},
			/* 更多 */
			{"1000","手机资讯","10001006","更多"},
			
			{"1001","手机资讯-更多","10011007","Android手机资讯"},
			{"1001","手机资讯-更多","10011008","iphone手机资讯"},
			{"1001","手机资讯-更多","10011009","1500元内手机导购"},
			{"1001","手机资讯-更多","10011010","1500-2500元导购"},
			{"1001","手机资讯-更多","10011011","2500-3000元导购"},
			{"1001","手机资讯-更多","10011012","3000元以上导购"},
			{"1001","手机资讯-更多","10011013","广州手机行情"},
			{"1001","手机资讯-更多","10011014","北京手机行情"},
			{"1001","手机资讯-更多","10011015","深圳手机行情"},
			{"1001","手机资讯-更多","10011016","上海手机行情"},
			{"1001","手机资讯-更多","10011017","HTC手机评测"},
			{"1001","手机资讯-更多","10011018","诺基亚手机评测"},
			{"1001","手机资讯-更多","10011019","摩托罗拉评测"},
			{"1001","手机资讯-更多","10011020","索尼爱立信评测"},
			{"1001","手机资讯-更多","10011021","三星手机评测"},
			{"1001","手机资讯-更多","10011022","国产手机评测"},
			{"1001","手机资讯-更多","10011023","资讯搜索"},
			
			/* 机型 */
			{"1002","机型大全","10021024","机型展示"},
			{"1002","机型大全","10021025","机型搜索"},
			{"1002","机型大全","10021026","品牌条件"},
			{"1002","机型大全","10021027","价格条件"},
			{"1002","机型大全","10021028","更多条件"},
			{"1002","机型大全","10021029","排序条件"},
			{"1002","机型大全","10021030","重置"},
			
			/* 详情 */
			{"1003","机型大全-详情","10031031","机型PK按钮"},
			{"1003","机型大全-详情","10031032","论坛按钮"},
			{"1003","机型大全-详情","10031033","参数详情"},
			{"1003","机型大全-详情","10031034","报价详情"},
			{"1003","机型大全-详情","10031035","点评详情"},
			{"1003","机型大全-详情","10031036","宝典详情"},
			{"1003","机型大全-详情","10031037","图片详情"},
			
			/* PK */
			{"1004","机型PK","10041038","推荐PK列表"},
			{"1004","机型PK","10041039","机型PK参数"},
			{"1004","机型PK","10041040","机型PK报价"},
			{"1004","机型PK","10041041","机型PK点评"},
			{"1004","机型PK","10041042","机型PK宝典"},
			{"1004","机型PK","10041043","机型PK图片"},
			
			/* 更多 */
			{"1005","更多\t","10051044","我的机型"},
			{"1005","更多\t","10051045","个人中心"},
			{"1005","更多\t","10051046","离线下载"},
			{"1005","更多\t","10051047","夜间模式"},
			{"1005","更多\t","10051048","设置"},
			{"1005","更多\t","10051049","收藏"},
			{"1005","更多","10051050","星云地图"},
			{"1005","更多","10051051","精品软件"},
			{"1005","更多","10051052","更多展示"},
			
	};
	/**
	 * This key string and the action below are plain identifiers matched by exact text, so a typo
	 * on either side silently breaks the lookup.
	 */
	public static final String IF_OPEN_SEND_INFO = "if_send_info";//判断是否开启后台发送
	public static final String SEND_SERVICE_ACTION="com.solrano.information.send.service";//发布服务
	/**表情定义**/
	public static final String[] FACE_KEY = new String[]{
		"BQ1001","BQ1002","BQ1003","BQ1004","BQ1005","BQ1006","BQ1007","BQ1008","BQ1009","BQ1010",
		"BQ1011","BQ1012","BQ1013","BQ1014","BQ1015","BQ1016","BQ1017","BQ1018","BQ1019","BQ1020",
		"BQ1021","BQ1022","BQ1023","BQ1024","BQ1025","BQ1026","BQ01","BQ02","BQ03","BQ04",
		"BQ05","BQ06","BQ07","BQ08","BQ09","BQ10","BQ11","BQ12","BQ13","BQ14",
		"BQ15","BQ16","BQ17","BQ18","BQ19","BQ20","BQ21","BQ22","BQ23","BQ24","BQ25","BQ26"
	};	
	
	/**
	 * 服务ID
	 */
	public static int SERVICE_ID_UPGRADE = 0;
	/**
	 * These service IDs are not final, so a caller can reassign them. Reading them elsewhere gives
	 * the current value, not necessarily 0 and 1.
	 */
	public static int SERVICE_ID_PUSH = 1;
	/**
	 * The relative path ends with a slash, so file names can be concatenated directly. The field
	 * is mutable, so every reader sees whatever value was last assigned.
	 */
	public static String downloadDir = "app/download/";
}
