/*
 * Holds the endpoint URLs for phone data, PK comparison, reviews, ratings, search, prices, updates
 * and images, plus service ids, action strings, share text and a download folder. Most endpoints
 * are built by appending a page name to the shared base URL, so changing the base moves them all
 * at once. A few point at other hosts and are written out in full.
 */
package com.solrano.daquan.data.lxtc;

/**
 * 程序参数配置文件
 *
 */
public class Constants {
	/** 大全根地址  */
	public static final String LXMBD_BASE="http://phone-api.example/phone/phone/";
	/** 参数地址 */
	public static final String LXMBD_PARAMS=LXMBD_BASE+"info.aspx";
	/** PK地址 */
	public static final String LXMBD_PK=LXMBD_BASE+"pkphone.aspx";
	/** 点评地址 */
	public static final String LXMBD_OPINION="http://bbs-api.example/cphone/phone/useradvise.aspx";
	/** NEW点评地址 */
	public static final String LXMBD_NEW_OPINION="http://forum.example/bbs_listbymodel.php?forumid=20199";
	/** 地图跳转地址  */
	public static final String LXMBD_LEXUNMAP="http://bbs-api.example/csjgs/phonebbs/redirect.aspx";
	/**点评添加地址 */
	public static final String LXMBD_UOLOADINGCOMMENT=LXMBD_BASE+"addevaluate.aspx";
	/** 打分信息  */
	public static final String LXMBD_SCOREDETAIL=LXMBD_BASE+"scoredetail.aspx";
	/** 热门地址  */
	public static final String LXMBD_HOT=LXMBD_BASE+"phone.aspx";
	/** 评论地址  */
	public static final String LXMBD_DETAILCOMMENT=LXMBD_BASE+"evaluatelist.aspx";
	/** 左右图片地址  */
	public static final String LXMBD_HOTPHONE_PIC="http://cdn.example/phone/phonesmall/";
	/** 区分统一百宝 */
	public static final String LXMBD_TONG_PINPAI=LXMBD_BASE+"phone2.aspx";
	/** 区分统一比价地址  */
	public static final String LXMBD_TONG_PRICE_SYSTEM_DISTINGWISHDIS=LXMBD_BASE+"searchmore2.aspx";
	/** pid获取地址  */
	public static final String LXMBD_PIDFORPHONENAME=LXMBD_BASE+"getpid.aspx";
	/** pid获取地址 给searchmore2.aspx提供pid*/
	public static final String LXMBD_PIDFORPID=LXMBD_BASE+"GetPhoneType.aspx";
	/** 控件打分  */
	public static final String LXMBD_PARAMS_VOTE=LXMBD_BASE+"phonevote.aspx";
	/** 控件详情打分 */
	public static final String LXMBD_PARAMS_ADDVOTE=LXMBD_BASE+"addvote.aspx";
	/** 搜索地址  */
	public static final String LXMBD_SERCH=LXMBD_BASE+"search.aspx";
	/** 获取搜索更多 */
	public static final String LXMBD_SERCH_MORE=LXMBD_BASE+"searchmore.aspx";
	/** 报价地址 */
	public static final String LXMBD_DETAILPRICE=LXMBD_BASE+"phoneprice.aspx";
	/** PK大图地址 */
	public static final String LXMBD_PK_DETAIL=LXMBD_BASE+"pkdetail.aspx";
	/** 宝典详情地址 */
	public static final String LXMBD_BAODIANDEATIL=LXMBD_BASE+"phonebible.aspx";
	/** 获取升级数据 */
	public static final String LXMBD_UPVERSION="http://update.example/update.aspx";
	/** 获取更多图片列表 */
	public static final String LXMBD_IMAGEDEATIL=LXMBD_BASE+"phoneimgs.aspx";
	/** 液晶应用大全图片获取地址 */
	public static final String LXMBD_HOST="http://pics.example/piclist.aspx";
	
	/**
	 * Unlike the URL constants, this service id and the next are not final, so any code can
	 * reassign them at runtime.
	 */
	public static int SERVICE_ID_UPGRADE=0;
	
	public static int SERVICE_ID_PUSH=1;
	
	
	/**
	 * Action string, presumably used to address an Intent at the send service, so it must match
	 * the action declared for that service.
	 */
	public static final String SEND_SERVICE_ACTION = "com.solrano.information.send.service";
	
	/**
	 * Key under which the on/off flag for sending information is stored or passed; readers and
	 * writers must use the same string.
	 */
	public static final String IF_OPEN_SEND_INFO = "if_send_info";
	
	/**分享参数*/
	public static final String SHARE_SEND_MSG = "【手机大全】提供最新手机资讯、资料、报价和选机软件：http://share.example/page/index.php?id=1776&vs=1&cd=0&lxt=YOUR_LXT_TOKEN&_r=1080438308&vs=1";
	/**
	 * Key identifying the share topic when the message above is sent to the work circle.
	 */
	public static final String SHAREKEYS_SEND_TOPIC="daquan_send";//工作圈 话题
	
	/** 精品软件根目录 */
	public static final String BOUTIQUE_SOFT="http://soft.example/cpic/adlist.aspx";
	/** 精品软件根目录 详情接口*/
	public static final String BOUTIQUE_SOFT_DETAIL="http://soft.example/cpic/content.aspx";
	
	/**
	 * Relative folder name for downloads; it is not final, so the effective value is whatever was
	 * last assigned.
	 */
	public static String downloadDir = "app/download/";
}
