/*
 * Builds query strings for a forum's moderator actions, sends each through HttpUtil.get with the
 * stored Context, and turns the JSON reply into a page bean. Every public method follows one path:
 * append forumid plus an opflag or paging fields, call HttpUtil.get, return early with the
 * transport error if mErrorType is positive, otherwise read the stream and parse it with Gson.
 * Most write actions share one manage page and differ only by opflag (1 to 9) and their extra
 * fields; the moderator list, the bursary list and bursary management each use their own page.
 * Callers always get a non-null bean and check errortype and msg instead of catching exceptions.
 */
package com.solrano.sjgslib.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.ForumbursaryPageBean;
import com.solrano.sjgslib.pagebean.ManListPageBean;

/**
 * 首页版主操作
 */
public class ForumManOperate {
	/**
	 * Set once by the constructor and handed to every HttpUtil.get call; the object holds no other
	 * state, so one instance can serve all the operations in any order.
	 */
	private Context context;

	public ForumManOperate(Context _context) {
		this.context = _context;
	}

	/**
	 * Percent-encodes free text so characters such as '&', '=' or spaces cannot break the query
	 * string; for example "a b&c" becomes "a+b%26c". String.valueOf turns a null argument into the
	 * four letters "null", which is then sent as that text. If the UTF-8 encoding is refused, the
	 * raw text is returned unencoded.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * 获取版面的版主列表
	 * 
	 * @param forumid
	 *            版面ID
	 */
	public ManListPageBean GetManlist(int forumid) {
		// Starts null so the parse step below can tell a failed or empty reply from a parsed one.
		ManListPageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// forumid is an int, so it goes in without encoding; for forumid 12 the whole query is
		// exactly "forumid=12".
		sb.append("forumid=").append(forumid);

		String path = "http://bbs-api.example/bbs/man/manlist.aspx";

		// The query string is passed separately from the page path; HttpUtil.get receives the
		// context, the path, the parameters and a key, and reports failure through mErrorType and
		// mErrorMsg rather than by throwing.
		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		// Any positive mErrorType is a transport failure and is copied into the bean unchanged, so
		// callers can tell it apart from the 101 used below for a bad reply; zero or a negative
		// value falls through to reading the body.
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new ManListPageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		// mInStream is only read after the error check, since a failed request leaves nothing to
		// parse.
		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			// Gson returns null for an empty or null body and throws on malformed JSON; both cases
			// leave pagebean null, and the exception is dropped here so the null check below
			// handles them together.
			pagebean = new Gson().fromJson(strJson, ManListPageBean.class);
		} catch (Exception e) {
		}
		// Guarantees a non-null result: an unreadable reply becomes errortype 101 with a fixed
		// message, distinct from the transport error codes returned above.
		if (pagebean == null) {
			pagebean = new ManListPageBean();
			pagebean.errortype = 101;// 获取数据失败
			pagebean.msg = "获取数据失败！";
		}

		return pagebean;
	}

	/**
	 * 提交或修改版面的LOGO
	 * 
	 * @param forumid
	 *            版面ID
	 */
	public BasePageBean SetForumLogo(int forumid, String logopath) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=1 selects the logo action on the shared manage page; logopath is the only
		// free-text field and is encoded, so a path containing '&' still arrives as one value.
		sb.append("forumid=").append(forumid).append("&opflag=1")
				.append("&logopath=" + encodeParam(logopath));

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			// Write actions only need the common errortype and msg fields, so the reply is parsed
			// into BasePageBean.
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 写通知 参数 topicid 帖子主题id forumid 版面ID title 标题 content
	 * 内容 istop 是否置顶 ppid 私人ID
	 */
	public BasePageBean WriteNote(int topicid, int forumid, String title,
			String content, int istop, int ppid, int noteflat) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=2 selects note writing; noteflat, topicid, istop and ppid are ints and are
		// appended as plain digits, while title and content go through encodeParam. Example: title
		// "Hi all" and content "a&b" with istop 1 and ppid 0 yield
		// "...&title=Hi+all&content=a%26b&istop=1&ppid=0".
		sb.append("forumid=").append(forumid).append("&opflag=2")
				.append("&noteflat=" + noteflat).append("&topicid=" + topicid);
		sb.append("&title=" + encodeParam(title))
				.append("&content=" + encodeParam(content))
				.append("&istop=" + istop).append("&ppid=" + ppid);

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 解除黑名单
	 * 
	 * @param mtype
	 *            管理类型
	 * @param forumid
	 *            版面Id
	 * @param optype
	 *            操作类型
	 * @param objuserid
	 *            用户Id
	 */
	public BasePageBean RelieveBlack(int mtype, int forumid, int optype,
			int objuserid) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=3 with mtype, optype and objuserid; all are ints, so nothing in this request is
		// encoded.
		sb.append("forumid=").append(forumid).append("&opflag=3")
				.append("&mtype=" + mtype);
		sb.append("&optype=" + optype).append("&objuserid=" + objuserid);

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 版主权限-手机：版面/集团 删帖
	 * 
	 * @param forumid
	 *            版面ID
	 * @param optype
	 *            操作类型
	 * @param objuserid
	 *            用户id
	 * @param deltype
	 *            删除类型
	 * @param begindate
	 *            补充参数即发帖（回复）时间
	 * @param enddate
	 *            补充参数即发帖（回复）时间
	 */
	public BasePageBean GroupDelete(int forumid, int optype, int objuserid,
			int deltype, String begindate, String enddate) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=4 with optype, objuserid and deltype as plain integers.
		sb.append("forumid=").append(forumid).append("&opflag=4");
		sb.append("&optype=" + optype).append("&objuserid=" + objuserid);
		// begindate and enddate are strings and are encoded, so a time containing spaces or colons
		// stays a single value; a null date is sent as the text "null" by encodeParam.
		sb.append("&deltype=" + deltype)
				.append("&begindate=" + encodeParam(begindate))
				.append("&enddate=" + encodeParam(enddate));

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 恢复话题（主题帖）
	 * 
	 * @param forumid
	 *            版面ID
	 * @param topicid
	 *            帖子的话题ID
	 */
	public BasePageBean RestoreTopic(int forumid, int topicid) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=5 and a topicid are the whole request.
		sb.append("forumid=").append(forumid).append("&opflag=5");
		sb.append("&topicid=" + topicid);

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 恢复回复
	 * 
	 * @param forumid
	 *            版面ID
	 * @param topicid
	 *            帖子的话题ID
	 */
	public BasePageBean RecycleReply(int forumid, int topicid) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=6 sends the same forumid and topicid fields as RestoreTopic; only the flag
		// differs, so the page tells the two actions apart by opflag alone.
		sb.append("forumid=").append(forumid).append("&opflag=6");
		sb.append("&topicid=" + topicid);

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 版主权限-手机：版面回复删帖
	 * 
	 * @param forumid
	 *            版面ID
	 * @param optype
	 *            操作类型
	 * @param daytype
	 *            天数类型
	 * @param objuserid
	 *            用户id
	 */
	public BasePageBean DeleteRly(int forumid, int optype, int daytype,
			int objuserid) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=7 with optype, daytype and objuserid as plain integers.
		sb.append("forumid=").append(forumid).append("&opflag=7");
		sb.append("&optype=" + optype).append("&daytype=" + daytype)
				.append("&objuserid=" + objuserid);

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 版主权限-手机：版面 回复配置
	 * 
	 * @param forumid
	 *            版面ID
	 * @param pureface
	 *            表情
	 * @param repeat
	 *            重复
	 */
	public BasePageBean ConfigRly(int forumid, int pureface, int repeat) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=8 carries the pureface and repeat settings as integers, and both values are sent
		// on every call.
		sb.append("forumid=").append(forumid).append("&opflag=8");
		sb.append("&pureface=" + pureface).append("&repeat=" + repeat);

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 删帖
	 * 
	 * @param forumid
	 *            版面ID
	 * @param topicid
	 *            话题ID
	 */
	public BasePageBean DeleteTopic(int forumid, int topicid) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// opflag=9, the highest of the flags sent to the shared manage page.
		sb.append("forumid=").append(forumid).append("&opflag=9");
		sb.append("&topicid=" + topicid);

		String path = "http://bbs-api.example/bbs/man/manage.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 得到奖金帖
	 * 
	 * @param pagetype
	 *            页类型
	 * @param p
	 *            页码
	 * @param pagesize
	 *            每页数量
	 * @param forumid
	 *            版面ID
	 */
	public ForumbursaryPageBean getForumbursary(int pagetype, int p,
			int pagesize, int forumid) {
		ForumbursaryPageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// Paging request sent to its own list page; page carries the caller's p, so
		// getForumbursary(0, 2, 20, 12) sends "forumid=12&page=2&pagesize=20&pagetype=0".
		sb.append("forumid=").append(forumid).append("&page=").append(p)
				.append("&pagesize=").append(pagesize).append("&pagetype=")
				.append(pagetype);

		String path = "http://bbs-api.example/bbs/man/Forumbursary.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new ForumbursaryPageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			// Parsed into ForumbursaryPageBean; a reply missing some fields still parses with
			// those fields left at their defaults, and only a null or malformed body leads to the
			// 101 fallback.
			pagebean = new Gson().fromJson(strJson, ForumbursaryPageBean.class);
		} catch (Exception e) {
		}
		if (pagebean == null) {
			pagebean = new ForumbursaryPageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}

		return pagebean;
	}

	/**
	 * 管理奖金帖
	 * 
	 * @param forumid
	 *            版面ID
	 * @param optype
	 *            操作类型
	 * @param Opflag
	 *            操作标识
	 * @param Objuserid
	 *            用户id
	 */
	public BasePageBean managebursary(int forumid, int optype, int Opflag,
			int Objuserid) {
		BasePageBean pagebean = null;

		StringBuilder sb = new StringBuilder();
		// Unlike the other requests, the keys here start with capitals (Forumid, Opflag, Optype,
		// Objuserid) and the caller supplies Opflag instead of it being fixed, so this one method
		// covers several bursary actions.
		sb.append("Forumid=").append(forumid).append("&Opflag=").append(Opflag)
				.append("&Optype=").append(optype).append("&Objuserid=")
				.append(Objuserid);
		String path = "http://bbs-api.example/bbs/man/managebursary.aspx";

		HttpUtil httpUtil = HttpUtil.get(context, path, sb.toString(),
				"YOUR_BBS_SECRET_KEY");
		if (httpUtil.mErrorType > 0) {
			// 执行http处理错误(联网错误)，
			pagebean = new BasePageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
			return pagebean;
		}

		String strJson = StreamUtil.getStreamString(httpUtil.mInStream);
		try {
			pagebean = new Gson().fromJson(strJson, BasePageBean.class);
		} catch (Exception e) {
		}
		// Same fallback as the other methods: a missing or unparseable reply is reported as
		// errortype 101.
		if (pagebean == null) {
			pagebean = new BasePageBean();
			pagebean.errortype = 101;// 提交数据失败
			pagebean.msg = "提交数据失败！";
		}
		return pagebean;
	}
}
