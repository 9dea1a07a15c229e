/*
 * Wraps the topic-floor endpoints. It lists the floors of a topic (two endpoints with identical
 * parameters), loads more nested replies under a floor, posts a reply with optional attachment
 * details, and scores a floor. Each method builds a query string, sends it through HttpUtil and
 * always returns a non-null bean. Transport errors copy HttpUtil's code and message, and
 * unreadable replies become errortype 101 with a fixed message. Otherwise the server's JSON is
 * returned as parsed.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.RlyFloorPageBean;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

/**
 * 
 * @description:主题楼层
 */
public class RlyOperate {
	/**
	 * Context passed to every HttpUtil call; no other state is kept between calls.
	 */
	private Context context;

	public RlyOperate(Context _context) {
		context = _context;
	}

	/**
	 * 
	 * @description:主题楼层
	 */
	public TopicRlyListPageBean GetRlyList(int topicid, int orders, int p,
			int pagesize, int total) {

		TopicRlyListPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// The caller supplies orders, p, pagesize and total each time, and they are forwarded
		// as-is, so paging state is held by the caller.
		sb.append("topicid=").append(topicid).append("&orders=").append(orders)
				.append("&p=").append(p).append("&pagesize=").append(pagesize)
				.append("&total=").append(total);
		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/rlylist.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new TopicRlyListPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson()
						.fromJson(strJson, TopicRlyListPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new TopicRlyListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
	
	/**
	 * 
	 * @description:主题楼层（新接口）
	 */
	public TopicRlyListPageBean GetRlyListNew(int topicid, int orders, int p,
			int pagesize, int total) {
		
		TopicRlyListPageBean pageBean = null;
		
		StringBuilder sb = new StringBuilder();
		// Same parameters and parsing as GetRlyList; only the endpoint differs, and both return
		// TopicRlyListPageBean.
		sb.append("topicid=").append(topicid).append("&orders=").append(orders)
		.append("&p=").append(p).append("&pagesize=").append(pagesize)
		.append("&total=").append(total);
		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/rlylistnew.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new TopicRlyListPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson()
				.fromJson(strJson, TopicRlyListPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new TopicRlyListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}

	/**
	 * 
	 * @description:获取更多楼中楼
	 */
	public RlyFloorPageBean GetMoreFloor(int topicid, int rlyid) {

		RlyFloorPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// The floor is identified by topicid and rlyid together, and the result is a
		// RlyFloorPageBean rather than a floor list.
		sb.append("topicid=").append(topicid).append("&rlyid=").append(rlyid);
		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/rlyfloor.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new RlyFloorPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson()
						.fromJson(strJson, RlyFloorPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new RlyFloorPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}

	/**
	 * 
	 * @description:发表回复
	 */
	public WriteRlyPageBean WriteRly(int topicid, int refid, String content,
			String exid, String prevpath, String actpath, String fileext,
			String filesize) {
		WriteRlyPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// Every string field is URL-encoded because content is free text and paths may contain /
		// or &; topicid and refid are plain ints.
		sb.append("topicid=").append(topicid).append("&refid=").append(refid)
				.append("&content=").append(HttpUtil.UrlEncode(content))
				.append("&exid=").append(HttpUtil.UrlEncode(exid))
				.append("&prevpath=").append(HttpUtil.UrlEncode(prevpath))
				.append("&actpath=").append(HttpUtil.UrlEncode(actpath))
				.append("&fileext=").append(HttpUtil.UrlEncode(fileext))
				.append("&filesize=").append(HttpUtil.UrlEncode(filesize));
		// Sent with HttpUtil.post, unlike every other request in this class, which all use get.
		HttpUtil http = HttpUtil.post(context,
				"http://api.forum.example/bbs/writerlyapp.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new WriteRlyPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);

			try {
				pageBean = new Gson().fromJson(strJson, WriteRlyPageBean.class);
			} catch (Exception e) {
			}
			// Gson errors are swallowed above, so a null bean means the reply could not be read;
			// it is reported as 101 with a fixed message.
			if (pageBean == null) {
				pageBean = new WriteRlyPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}

	/**
	 * 
	 * @description:楼层评分
	 */
	public BasePageBean RlyGiveScoreApp(int rid, int opflag, int topicid,
			int score) {
		BasePageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// opflag is forwarded untouched alongside score; this class gives neither value any
		// meaning of its own.
		sb.append("rid=").append(rid).append("&opflag=").append(opflag)
				.append("&topicid=").append(topicid).append("&score=")
				.append(score);
		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/rlygivescoreapp.aspx", sb.toString());
		// A positive mErrorType is a transport failure, so its code and message are copied instead
		// of reading the stream.
		if (http.mErrorType > 0) {
			pageBean = new BasePageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "操作失败！";
			}
		}
		return pageBean;
	}
}
