/*
 * Fetches paged forum topic lists from a set of HTTP endpoints and turns each JSON reply into a
 * TopicListPageBean, or a MyQuestioinTopicPageBean for the question list. Each public method
 * builds a query string from its arguments and issues a GET through HttpUtil with the held
 * Context. It then either copies the transport error type and message into a fresh bean or parses
 * the body with Gson. A parse failure or null result becomes a bean with errortype 101, so every
 * path that returns gives a non-null bean. Only the forum list on page 1 touches TopicCacheAdo,
 * and the location-based club lists share one private query builder.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.cache.TopicCacheAdo;
import com.solrano.sjgslib.pagebean.MyQuestioinTopicPageBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

/*
 * 帖子操作
 */
public class TopicListOperate {

	/**
	 * Context passed to every HttpUtil.get call and to the topic cache; it is set only in the
	 * constructor, so one instance serves all list queries for that Context.
	 */
	private Context context;

	public TopicListOperate(Context _context) {
		this.context = _context;
	}

	/**
	 * 某一社区所属帖子列表
	 * 
	 * @param forumid
	 *            社区id(全部版面forumid=0、亮吧forumid=28)
	 * @param orders
	 *            排序（1:回复时间、2:发表时间、3:精华顶）
	 * @param p
	 *            页数
	 */

	public TopicListPageBean GetTopicListByForum(int forumid, int orders,
			int p, int pagesize, int total) {
		// Delegates with pid 0, so the query always carries pid=0 and still gets the page-1 cache
		// handling of the full overload.
		return GetTopicListByForum(0, forumid, orders, p, pagesize, total);
	}
	
	/**
	 * 某一社区所属帖子列表（带pid参数）
	 * @param pid  用户id
	 */
	public TopicListPageBean GetTopicListByForum(int pid, int forumid, int orders,
			int p, int pagesize, int total) {
		// Stays null until Gson or the cache supplies a bean; the null check at the end turns any
		// remaining null into the 101 failure bean.
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// The query order is forumid, orders, p, pagesize, total, pid; e.g. forumid 28, orders 1,
		// p 2, pagesize 20, total 0 and pid 0 give
		// forumid=28&orders=1&p=2&pagesize=20&total=0&pid=0.
		args.append("forumid=").append(forumid).append("&orders=")
				.append(orders).append("&p=").append(p).append("&pagesize=")
				.append(pagesize).append("&total=").append(total)
				.append("&pid=").append(pid);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/bbs_listbymodel.aspx", args.toString());

		// A transport error ends the call early only for later pages. On page 1 the method goes on
		// to the parse and cache steps even when mErrorType is positive, so the first page can
		// still come from the cache, and the HttpUtil error message is not returned in that case.
		if (httputil.mErrorType > 0 && p != 1) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;
		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				// Any exception while parsing, such as malformed JSON, leaves result null instead
				// of propagating to the caller.
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			// 第一页：成功时写入缓存，无数据时从缓存读取
			if (p == 1)
				try {
					// The cache key is the literal 1 plus the forum id, ignoring pid and orders,
					// so page-1 requests that differ only in those share one stored list. Any
					// cache exception is swallowed by the surrounding catch, and the network
					// result stays as it was.
					TopicCacheAdo topiccacheado = new TopicCacheAdo(this.context);
					if (result != null && result.topiclist != null
							&& result.topiclist.size() > 0) {
						// Only a non-empty list is written, so a blank or failed reply never
						// passes an empty list to the cache.
						topiccacheado.insertTopicList(1, forumid,
								result.topiclist);
					} else {
						// Reached when parsing failed, the list was null, or it was empty. E.g.
						// p=1 with the network down and 20 cached topics yields a bean with
						// errortype 0, the cache message and those 20 topics. This replaces any
						// parsed bean that had an empty list. If the cache is also empty, a parsed
						// bean with an empty list is returned unchanged.
						List<TopicBean> topiclist = topiccacheado.getTopicList(
								1, forumid);
						if (topiclist != null && topiclist.size() > 0) {
							result = new TopicListPageBean();
							result.errortype = 0;
							result.msg = "从缓存获取数据！";
							result.topiclist = topiclist;
						}
					}
				} catch (Exception e) {
				}

			// A page-1 failure with nothing cached, or a parse failure on a later page, ends here
			// with errortype 101.
			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 某一社区所属帖子列表(bible).
	 * 
	 * @param forumid
	 *            板块id
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 */
	public TopicListPageBean GetTopicListByBible(int pid, int forumid, int p,
			int pagesize, int total) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// Sends pid first and has no orders value; e.g. pid 0, forumid 5, p 1, pagesize 10, total
		// 0 give pid=0&forumid=5&p=1&pagesize=10&total=0.
		args.append("pid=").append(pid).append("&forumid=").append(forumid)
				.append("&p=").append(p).append("&pagesize=")
				.append(pagesize).append("&total=").append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/bbs_listbybible.aspx", args.toString());

		// Unlike the forum list, any positive mErrorType returns the transport error at once, page
		// 1 included, and no cache is read or written.
		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			// Null after parsing means the body could not be turned into a TopicListPageBean; 101
			// is the code this class uses for that case in every method.
			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 获取资源专区下的所有帖子列表
	 * 
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 */
	public TopicListPageBean GetResourcesTopicList(int uid, int p, int pagesize,
			int total) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// Identifies the caller by uid rather than pid and sends no forum id; total is passed
		// through unchanged for the server's paging check.
		args.append("uid=").append(uid).append("&p=").append(p)
				.append("&pagesize=").append(pagesize).append("&total=")
				.append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/resourcetopiclist.aspx", args.toString());
		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 某一社区所属帖子列表(按照类型分组排列).
	 * 
	 * @param pid
	 *            用户id
	 * @param forumid
	 *            板块id
	 * @param p
	 *            页数
	 */
	public TopicListPageBean GetTopicListByType(int pid, int forumid, int type,
			int p, int pagesize, int total) {
		// Delegates with areaid and cateid both 0, so the plain type query and the sub-category
		// form use one endpoint and one query shape.
		return GetTopicListByType(pid, forumid, type, 0, 0, p, pagesize, total);
	}

	/**
	 * 某一社区所属帖子列表(按照类型分组排列.遗世独立有细类).
	 * 
	 * @param pid
	 *            用户id
	 * @param forumid
	 *            板块id
	 * @param p
	 *            页数
	 * 
	 */
	public TopicListPageBean GetTopicListByType(int pid, int forumid, int type,
			int areaid, int cateid, int p, int pagesize, int total) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// All eight values are sent even when 0, in the order pid, forumid, type, areaid, cateid,
		// p, pagesize, total.
		args.append("pid=").append(pid).append("&forumid=").append(forumid)
				.append("&type=").append(type).append("&areaid=")
				.append(areaid).append("&cateid=").append(cateid).append("&p=")
				.append(p).append("&pagesize=").append(pagesize)
				.append("&total=").append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/bbs_listbytype.aspx", args.toString());
		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 某一社区所属帖子列表(按积分分组排列).
	 * 
	 * @param pid
	 *            用户id
	 * @param forumid
	 *            板块id
	 * @param isdeal
	 *            0什么都没选，1已解决，2未解决
	 * @param keyword
	 *            关键字
	 * @param type
	 *            积分类型（0不限制，1，10分以下，2，10-20分，3，20-50分，4，50分以上）
	 * 
	 */
	public TopicListPageBean GetTopicListByScore(int pid, int forumid,
			int isdeal, String keyword, int p, int pagesize, int total, int type) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// The keyword is the only free-text value and goes through HttpUtil.UrlEncode, so
		// characters such as & or spaces in it stay inside the keyword parameter. The score type
		// is appended last, after total.
		args.append("pid=").append(pid).append("&forumid=").append(forumid)
				.append("&isdeal=").append(isdeal).append("&keyword=")
				.append(HttpUtil.UrlEncode(keyword)).append("&p=").append(p)
				.append("&pagesize=").append(pagesize).append("&total=")
				.append(total).append("&type=").append(type);

		HttpUtil httputil = HttpUtil
				.get(this.context, "http://api.example/bbs/bbs_listbyscore.aspx", args.toString());
		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 某一社区所属帖子列表(推荐和分类)主要用于资源大厅。
	 * 
	 * @param pid
	 *            用户id
	 * @param forumid
	 *            板块id
	 * @param type
	 *            分类（0全部，1免费，2付费）
	 * @param classid
	 *            建议分类
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 */
	public TopicListPageBean GetTopicListBySoft(int pid, int forumid, int type,
			int classid, int p, int pagesize, int total) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// Response handling matches the other list calls. Only the endpoint and the type and
		// classid filters differ, and both filters are sent even when 0.
		args.append("pid=").append(pid).append("&forumid=").append(forumid)
				.append("&type=").append(type).append("&classid=")
				.append(classid).append("&p=").append(p).append("&pagesize=")
				.append(pagesize).append("&total=").append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/bbs_listbysoft.aspx", args.toString());

		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 他的帖子、他的回帖、他的问帖 (登录用户uid=0 mflag=0 type=0)
	 * 他的帖子、他的回帖、他的问帖、他的关注、他得道的主题帖 (别人 需要传uid)
	 * 别人的帖子、别人的回帖 传uid type mflag=0
	 * 别人的收藏帖子     传uid type=66 mflag=0
	 * 别人的关注 他的收藏 传uid mflag=1 type=0
	 * 
	 * 
	 * @param userid
	 *            用户id
	 * @param type
	 *            帖子类型：1:他的帖子 2:他的回帖 4:他的问帖 8:他得道的主题帖, 3，4，5，8为登录用户的三个帖子分类
	 * @param mflag
	 *            1表示用户的关注 2表示他的收藏 如果是此标记 type=0 其他情况=0
	 * @param p
	 *            页数
	 */
	public TopicListPageBean GetTopicListByUser(int userid, int type,
			int mflag, int p, int pagesize, int total) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// The mflag argument is sent under the name flag; e.g. userid 5, type 2, mflag 0, p 1,
		// pagesize 20, total 0 give uid=5&flag=0&type=2&p=1&pagesize=20&total=0.
		args.append("uid=").append(userid).append("&flag=").append(mflag)
				.append("&type=").append(type).append("&p=").append(p)
				.append("&pagesize=").append(pagesize).append("&total=")
				.append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/bbs_listmy.aspx", args.toString());

		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Error e) {
				// An Error thrown while parsing is printed and swallowed instead of propagating.
				// Since fromJson did not return, result is still null, so the check below yields
				// the 101 bean.
				e.printStackTrace();
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 某一社区所属帖子列表(按照标题进行搜索).
	 * 
	 * @param pid
	 *            用户id
	 * @param forumid
	 *            板块id
	 * @param keyword
	 *            关键字
	 * @param p
	 *            页数
	 * 
	 */
	public TopicListPageBean GetTopicListBySreach(int pid, int forumid,
			String keyword, int p, int pagesize, int total) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// The keyword is URL-encoded like the score query. pid and forumid are sent as plain ints
		// to scope the title search.
		args.append("pid=").append(pid).append("&forumid=").append(forumid)
				.append("&keyword=").append(HttpUtil.UrlEncode(keyword))
				.append("&p=").append(p).append("&pagesize=").append(pagesize)
				.append("&total=").append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/bbs_listbysreach.aspx", args.toString());

		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 我的问答列表
	 * 
	 * @param userid
	 *            用户id
	 * @param type
	 *            0提问，1回答
	 * @param p
	 *            页数
	 */
	public MyQuestioinTopicPageBean GetMyQuestioinTopic(int userid, int type,
			int p, int pagesize, int total) {
		MyQuestioinTopicPageBean result = null;

		StringBuilder args = new StringBuilder();
		args.append("uid=").append(userid).append("&type=").append(type)
				.append("&p=").append(p).append("&pagesize=")
				.append(pagesize).append("&total=").append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/bbs_listmyscore.aspx", args.toString());

		if (httputil.mErrorType > 0) {
			result = new MyQuestioinTopicPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				// Same flow as the topic lists, but the body is parsed into
				// MyQuestioinTopicPageBean, which carries its own errortype and msg fields set on
				// each failure path.
				result = gs.fromJson(strValue, MyQuestioinTopicPageBean.class);
			} catch (Error e) {
				// As in the user list, a thrown Error is printed and leaves result null, which
				// becomes the 101 bean below.
				e.printStackTrace();
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new MyQuestioinTopicPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 话题帖子分面列表
	 * 
	 * @param ztid
	 *            话题id
	 * @param p
	 *            页数
	 */
	public TopicListPageBean GetTopicListByZt(int ztid, int p, int pagesize,
			int total) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// Only the topic id and the paging values are sent; there is no user or forum id in this
		// query.
		args.append("ztid=").append(ztid).append("&p=").append(p)
				.append("&pagesize=").append(pagesize).append("&total=")
				.append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/bbs_listbyzt.aspx", args.toString());

		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 获取亮吧帖子
	 * 
	 * @param forumid
	 *            板块id(亮吧固定=28)
	 * @param orders
	 *            排序（1:回复时间、2:发表时间、3:精华顶）
	 * @param province
	 *            省
	 * @param city
	 *            市
	 * @param district
	 *            区
	 * @param cid
	 *            数码类帖子
	 * @param cateid
	 *            0=不限类型 1=数码发烧友 2=电子数码城
	 * @param lng
	 *            用户当前经纬度lng=116.395604&lat=39.916087
	 * @param lat
	 *            用户当前经纬度lng=116.395604&lat=39.916087
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 */
	private TopicListPageBean GetSclubTopicList(int forumid, int orders,
			String province, String city, String district, String lng,
			String lat, int cid, int cateid, int p, int pagesize, int total) {
		// Shared by the public GetSclubTopicList* wrappers except the coordinate-search overload.
		// They pick a filter mode by passing empty strings for unused location fields and 0 for
		// unused ids.
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// province, city and district are URL-encoded, while lng and lat are appended as given, so
		// they must already be query-ready text such as 116.395604.
		args.append("forumid=").append(forumid).append("&orders=")
				.append(orders).append("&province=")
				.append(HttpUtil.UrlEncode(province)).append("&city=")
				.append(HttpUtil.UrlEncode(city)).append("&district=")
				.append(HttpUtil.UrlEncode(district)).append("&cid=")
				.append(cid).append("&cateid=").append(cateid).append("&lng=")
				.append(lng).append("&lat=").append(lat).append("&p=").append(p)
				.append("&pagesize=").append(pagesize).append("&total=")
				.append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/sclub_listbymodel.aspx", args.toString());

		// Any transport error is returned directly on every page; this list has no cache fallback.
		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 获取全部亮吧帖子
	 * 
	 * @param forumid
	 *            板块id(亮吧固定=28)
	 * @param orders
	 *            排序（1:回复时间、2:发表时间、3:精华顶）
	 * @param cid
	 *            数码类帖子
	 * @param cateid
	 *            0=不限类型 1=数码发烧友 2=电子数码城
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 */
	public TopicListPageBean GetSclubTopicListByForumidAndCid(int forumid,
			int orders, int cid, int cateid, int p, int pagesize, int total) {
		// Passes empty province, city, district, lng and lat, so only forumid, orders, cid, cateid
		// and the paging values carry caller data.
		return GetSclubTopicList(forumid, orders, "", "", "", "", "", cid,
				cateid, p, pagesize, total);
	}

	/**
	 * 获取亮吧帖子
	 * 
	 * @param province
	 *            省
	 * @param orders
	 *            排序（1:回复时间、2:发表时间、3:精华顶）
	 * @param city
	 *            市
	 * @param district
	 *            区
	 * @param cid
	 *            数码类帖子
	 * @param cateid
	 *            0=不限类型 1=数码发烧友 2=电子数码城
	 * @param lng
	 *            用户当前经纬度lng=116.395604&lat=39.916087
	 * @param lat
	 *            用户当前经纬度lng=116.395604&lat=39.916087
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 */
	public TopicListPageBean GetSclubTopicListByCid(String province,
			int orders, String city, String district, String lng, String lat,
			int cid, int cateid, int p, int pagesize, int total) {
		// Sends forumid 0; the overload below takes an explicit forumid for the same endpoint.
		return GetSclubTopicList(0, orders, province, city, district, lng, lat,
				cid, cateid, p, pagesize, total);

	}

	/**
	 * 获取亮吧帖子
	 * 
	 * @param forumid
	 *            板块id(亮吧固定=28)
	 * @param province
	 *            省
	 * @param orders
	 *            排序（1:回复时间、2:发表时间、3:精华顶）
	 * @param city
	 *            市
	 * @param district
	 *            区
	 * @param cid
	 *            数码类帖子
	 * @param cateid
	 *            0=不限类型 1=数码发烧友 2=电子数码城
	 * @param lng
	 *            用户当前经纬度lng=116.395604&lat=39.916087
	 * @param lat
	 *            用户当前经纬度lng=116.395604&lat=39.916087
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 */
	public TopicListPageBean GetSclubTopicListByCid(int forumid,
			String province, int orders, String city, String district,
			String lng, String lat, int cid, int cateid, int p, int pagesize,
			int total) {
		// Arguments are reordered on the way through: this signature takes province before orders,
		// and the private builder takes orders first.
		return GetSclubTopicList(forumid, orders, province, city, district,
				lng, lat, cid, cateid, p, pagesize, total);
	}

	/**
	 * 附近帖子列表
	 * 
	 * @param forumid
	 *            板块id(亮吧固定=28)
	 * @param orders
	 *            默认为3
	 * @param lng
	 *            116.395604
	 * @param lat
	 *            39.916087
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 */
	public TopicListPageBean GetSclubTopicListNear(int forumid, int orders,
			String lng, String lat, int p, int pagesize, int total) {
		// Empty region strings and cid and cateid of 0 leave the coordinates, forumid and orders
		// as the only caller filters sent.
		return GetSclubTopicList(forumid, orders, "", "", "", lng, lat, 0, 0,
				p, pagesize, total);
	}

	/**
	 * 附近亮吧列表（用于搜索亮吧时）
	 * 
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 * @param refresh
	 *            重新自定位
	 */
	public TopicListPageBean GetSclubTopicListNear(String lng, String lat,
			int p, int pagesize, int total, int refresh) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// Uses a separate search endpoint instead of the shared club builder and sends no forum
		// id. lng and lat go in unencoded, and refresh is appended last as an int.
		args.append("lng=").append(lng).append("&lat=").append(lat)
				.append("&p=").append(p).append("&pagesize=").append(pagesize)
				.append("&total=").append(total).append("&refresh=")
				.append(refresh);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/sclub_searchnear.aspx", args.toString());

		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

	/**
	 * 亮吧优惠
	 * 
	 * @param userid
	 *            用户id
	 * @param cid
	 *            数码帖子
	 * @param p
	 *            页数
	 * @param pagesize
	 *            每页显示的数量
	 * @param total
	 *            自定义一个页环境判断标记（不需要分页判断、则随意写个数字即可）
	 */
	public TopicListPageBean GetSclubTopicListMy(int userid, int cid,
			String lng, String lat, int p, int pagesize, int total) {
		TopicListPageBean result = null;

		StringBuilder args = new StringBuilder();
		// Sends uid, cid and the coordinates; lng and lat are appended unencoded, as in the other
		// club queries.
		args.append("uid=").append(userid).append("&cid=").append(cid)
				.append("&lng=").append(lng)
				.append("&lat=").append(lat).append("&p=").append(p)
				.append("&pagesize=").append(pagesize).append("&total=")
				.append(total);

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/sclub_listmy.aspx", args.toString());

		// Transport errors are returned as they are, and parse failures fall through to the 101
		// bean below.
		if (httputil.mErrorType > 0) {
			result = new TopicListPageBean();
			result.msg = httputil.mErrorMsg;
			result.errortype = httputil.mErrorType;

		} else {
			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue, TopicListPageBean.class);
			} catch (Exception e) {
				result = null;
			}

			if (result == null) {
				result = new TopicListPageBean();
				result.errortype = 101;
				result.msg = "获取数据失败！";
			}
		}

		return result;
	}

}
