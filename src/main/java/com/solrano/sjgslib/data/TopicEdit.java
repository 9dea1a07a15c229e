/*
 * Sends topic-management requests for one topic to a single edit endpoint, choosing the action
 * with a managetype number from 1 to 7. Every method builds a query that starts with topicid and
 * managetype and calls HttpUtil.get with the stored Context. On a positive mErrorType it copies
 * the code and message into a new bean; otherwise it parses the response stream with Gson. A reply
 * that throws while parsing, or parses to null, becomes errortype 101 with a fixed failure
 * message, so no method returns null. The calls share no state besides the Context.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.TopicExPageBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TopicEdit {
	private Context context;

	public TopicEdit(Context _context) {
		this.context = _context;
	}

	/**
	 * 获取主题资源列表
	 * 
	 * @param topicid
	 *            主题ID
	 */
	public TopicExPageBean GetTopicExList(int topicid) {
		// Managetype 1 is the only request here parsed into TopicExPageBean; every other method
		// parses the generic BasePageBean.
		TopicExPageBean objectpage = null;
		StringBuilder contentBuilder = new StringBuilder();
		contentBuilder.append("topicid=").append(topicid)
				.append("&managetype=1");

		HttpUtil myhttpUtil = HttpUtil.get(context,
				"http://api.example/bbs/topicedit.aspx",
				contentBuilder.toString(), "CHANGEME");

		// On a positive mErrorType the stream is not read, and the bean carries only the transport
		// code and message.
		if (myhttpUtil.mErrorType > 0) {
			objectpage = new TopicExPageBean();
			objectpage.msg = myhttpUtil.mErrorMsg;
			objectpage.errortype = myhttpUtil.mErrorType;
		} else {
			String strJson;
			strJson = StreamUtil.getStreamString(myhttpUtil.mInStream);

			try {
				objectpage = new Gson().fromJson(strJson,
						TopicExPageBean.class);
			} catch (Exception ex) {
			}
			if (objectpage == null) {
				objectpage = new TopicExPageBean();
				objectpage.errortype = 101;
				objectpage.msg = "获取数据失败！";
			}
		}
		return objectpage;
	}

	/**
	 * 添加主题资源
	 * 
	 * @param topicid
	 *            主题ID
	 * @param exids
	 *            资源ID
	 * @param actpaths
	 *            资源Path
	 * @param prevpaths
	 *            PrevPath
	 * @param exfiletypes
	 *            资源类型
	 * @param titles
	 *            标题
	 * @param filesizes
	 *            资源大小
	 * @param descrips
	 *            资源描述
	 * @param exhides
	 *            是否公开
	 */
	public BasePageBean AddResources(int topicid, String exids,
			String actpaths, String prevpaths, String exfiletypes,
			String titles, String filesizes, String descrips, String exhides) {
		BasePageBean objectpage = null;
		try {
			// The two path strings and the free-text titles and descrips are URL-encoded; the other
			// fields are appended as given. Both paths must be non-null, since
			// URLEncoder.encode throws NullPointerException and the catch does not handle it.
			actpaths = URLEncoder.encode(actpaths, "UTF-8");
			prevpaths = URLEncoder.encode(prevpaths, "UTF-8");
			if (titles != null)
				titles = URLEncoder.encode(titles, "UTF-8");
			if (descrips != null)
				descrips = URLEncoder.encode(descrips, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A null titles or descrips skips encoding above and is appended as the text null.
		StringBuilder contentBuilder = new StringBuilder();
		contentBuilder.append("topicid=").append(topicid)
				.append("&managetype=2");
		// exids, exfiletypes, filesizes and exhides are appended unencoded. They must not contain
		// & or =, or the server would read them as extra query fields.
		contentBuilder.append("&exids=").append(exids).append("&actpaths=")
				.append(actpaths);
		contentBuilder.append("&prevpaths=").append(prevpaths)
				.append("&exfiletypes=").append(exfiletypes);
		// Field order after managetype is exids, actpaths, prevpaths, exfiletypes, titles,
		// filesizes, descrips, exhides.
		contentBuilder.append("&titles=").append(titles).append("&filesizes=")
				.append(filesizes);
		contentBuilder.append("&descrips=").append(descrips)
				.append("&exhides=").append(exhides);

		HttpUtil myhttpUtil = HttpUtil.get(context,
				"http://api.example/bbs/topicedit.aspx",
				contentBuilder.toString(), "CHANGEME");

		if (myhttpUtil.mErrorType > 0) {
			objectpage = new BasePageBean();
			objectpage.msg = myhttpUtil.mErrorMsg;
			objectpage.errortype = myhttpUtil.mErrorType;
		} else {
			String strJson;
			strJson = StreamUtil.getStreamString(myhttpUtil.mInStream);

			try {
				objectpage = new Gson().fromJson(strJson,
						BasePageBean.class);
			} catch (Exception ex) {
			}
			if (objectpage == null) {
				objectpage = new BasePageBean();
				objectpage.errortype = 101;
				objectpage.msg = "获取数据失败！";
			}
		}
		return objectpage;
	}

	/**
	 * 添加网址
	 * 
	 * @param topicid
	 *            主题ID
	 * @param urls
	 *            网址集合
	 * @param titles
	 *            标题集合
	 * @param exhides
	 *            是否隐藏
	 */
	public BasePageBean AddUrl(int topicid, String urls, String titles,
			String exhides) {
		BasePageBean objectpage = null;
		try {
			// urls and titles are encoded and urls must be non-null; exhides is sent as given, and
			// a null titles or exhides becomes the text null.
			urls = URLEncoder.encode(urls, "UTF-8");
			if (titles != null)
				titles = URLEncoder.encode(titles, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder contentBuilder = new StringBuilder();
		contentBuilder.append("topicid=").append(topicid)
				.append("&managetype=3");
		// For topicid 12, encoded urls u, titles t and exhides 1, the query is
		// topicid=12&managetype=3&urls=u&titles=t&exhides=1. URLEncoder turns a space in a title
		// into +.
		contentBuilder.append("&urls=").append(urls).append("&titles=")
				.append(titles).append("&exhides=").append(exhides);

		HttpUtil myhttpUtil = HttpUtil.get(context,
				"http://api.example/bbs/topicedit.aspx",
				contentBuilder.toString(), "CHANGEME");

		if (myhttpUtil.mErrorType > 0) {
			objectpage = new BasePageBean();
			objectpage.msg = myhttpUtil.mErrorMsg;
			objectpage.errortype = myhttpUtil.mErrorType;
		} else {
			String strJson;
			strJson = StreamUtil.getStreamString(myhttpUtil.mInStream);

			try {
				objectpage = new Gson().fromJson(strJson,
						BasePageBean.class);
			} catch (Exception ex) {
			}
			if (objectpage == null) {
				objectpage = new BasePageBean();
				objectpage.errortype = 101;
				objectpage.msg = "获取数据失败！";
			}
		}
		return objectpage;
	}

	/**
	 * 移除资源关系
	 * 
	 * @param topicid
	 *            主题ID
	 * @param rid
	 *            资源-主题关系ID
	 */
	public BasePageBean DelResources(int topicid, int rid) {
		BasePageBean objectpage = null;
		StringBuilder contentBuilder = new StringBuilder();
		// Besides topicid and managetype 4, rid is the only field sent.
		contentBuilder.append("topicid=").append(topicid)
				.append("&managetype=4");
		contentBuilder.append("&rid=").append(rid);

		HttpUtil myhttpUtil = HttpUtil.get(context,
				"http://api.example/bbs/topicedit.aspx",
				contentBuilder.toString(), "CHANGEME");

		if (myhttpUtil.mErrorType > 0) {
			objectpage = new BasePageBean();
			objectpage.msg = myhttpUtil.mErrorMsg;
			objectpage.errortype = myhttpUtil.mErrorType;
		} else {
			String strJson;
			strJson = StreamUtil.getStreamString(myhttpUtil.mInStream);

			try {
				objectpage = new Gson().fromJson(strJson,
						BasePageBean.class);
			} catch (Exception ex) {
			}
			if (objectpage == null) {
				objectpage = new BasePageBean();
				objectpage.errortype = 101;
				objectpage.msg = "获取数据失败！";
			}
		}
		return objectpage;
	}

	/**
	 * 设置资源是否隐藏
	 * 
	 * @param topicid
	 *            主题ID
	 * @param rid
	 *            资源-主题关系ID
	 * @param ishide
	 *            是否隐藏
	 */
	public BasePageBean HideResources(int topicid, int rid, int ishide) {
		BasePageBean objectpage = null;
		StringBuilder contentBuilder = new StringBuilder();
		contentBuilder.append("topicid=").append(topicid)
				.append("&managetype=5");
		// ishide is appended as a raw integer; the method does not restrict it to any range before
		// sending.
		contentBuilder.append("&rid=").append(rid).append("&ishide=")
				.append(ishide);

		HttpUtil myhttpUtil = HttpUtil.get(context,
				"http://api.example/bbs/topicedit.aspx",
				contentBuilder.toString(), "CHANGEME");

		if (myhttpUtil.mErrorType > 0) {
			objectpage = new BasePageBean();
			objectpage.msg = myhttpUtil.mErrorMsg;
			objectpage.errortype = myhttpUtil.mErrorType;
		} else {
			String strJson;
			strJson = StreamUtil.getStreamString(myhttpUtil.mInStream);

			try {
				objectpage = new Gson().fromJson(strJson,
						BasePageBean.class);
			} catch (Exception ex) {
			}
			if (objectpage == null) {
				objectpage = new BasePageBean();
				objectpage.errortype = 101;
				objectpage.msg = "获取数据失败！";
			}
		}
		return objectpage;
	}

	/**
	 * 结束主题
	 * 
	 * @param topicid
	 *            主题ID
	 */
	public BasePageBean TopicOver(int topicid) {
		BasePageBean objectpage = null;
		StringBuilder contentBuilder = new StringBuilder();
		// Sends only topicid and managetype 6. It is identical to TopicDel except for that number,
		// so changing the number changes the action.
		contentBuilder.append("topicid=").append(topicid)
				.append("&managetype=6");

		HttpUtil myhttpUtil = HttpUtil.get(context,
				"http://api.example/bbs/topicedit.aspx",
				contentBuilder.toString(), "CHANGEME");

		if (myhttpUtil.mErrorType > 0) {
			objectpage = new BasePageBean();
			objectpage.msg = myhttpUtil.mErrorMsg;
			objectpage.errortype = myhttpUtil.mErrorType;
		} else {
			String strJson;
			strJson = StreamUtil.getStreamString(myhttpUtil.mInStream);

			try {
				objectpage = new Gson().fromJson(strJson,
						BasePageBean.class);
			} catch (Exception ex) {
			}
			if (objectpage == null) {
				objectpage = new BasePageBean();
				objectpage.errortype = 101;
				objectpage.msg = "获取数据失败！";
			}
		}
		return objectpage;
	}

	/**
	 * 删除主题
	 * 
	 * @param topicid
	 *            主题ID
	 */
	public BasePageBean TopicDel(int topicid) {
		BasePageBean objectpage = null;
		StringBuilder contentBuilder = new StringBuilder();
		// Managetype 7 with no other fields. The reply is handled exactly like every other action,
		// so success or failure is known only from the returned bean's errortype and msg.
		contentBuilder.append("topicid=").append(topicid)
				.append("&managetype=7");

		HttpUtil myhttpUtil = HttpUtil.get(context,
				"http://api.example/bbs/topicedit.aspx",
				contentBuilder.toString(), "CHANGEME");

		if (myhttpUtil.mErrorType > 0) {
			objectpage = new BasePageBean();
			objectpage.msg = myhttpUtil.mErrorMsg;
			objectpage.errortype = myhttpUtil.mErrorType;
		} else {
			String strJson;
			strJson = StreamUtil.getStreamString(myhttpUtil.mInStream);

			try {
				objectpage = new Gson().fromJson(strJson,
						BasePageBean.class);
			} catch (Exception ex) {
			}
			if (objectpage == null) {
				objectpage = new BasePageBean();
				objectpage.errortype = 101;
				objectpage.msg = "获取数据失败！";
			}
		}
		return objectpage;
	}
}
