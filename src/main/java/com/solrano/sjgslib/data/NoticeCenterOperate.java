/*
 * Fetches three kinds of notification data: topic notices, paged floor-reply notices and the
 * notice-centre summary, each with its own HTTP GET. Every method follows the same steps. It
 * copies transport errors into a fresh bean, otherwise parses the JSON body with Gson, and falls
 * back to errortype 101 when parsing yields nothing, so callers never receive null.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.NoticecenterPageBean;
import com.solrano.sjgslib.pagebean.RlyListPageBean;
import com.solrano.sjgslib.pagebean.TopicNoticePageBean;

/**
 * 
 * @description:消息提醒
 */
public class NoticeCenterOperate {
	/**
	 * Context handed to every HttpUtil call; the class keeps no other state, so one instance can
	 * serve repeated calls.
	 */
	private Context context;

	public NoticeCenterOperate(Context _context) {
		context = _context;
	}

	
	/**
	 * 
	 * @description:获取主题消息
	 */
	public TopicNoticePageBean getTopicNoticBean(){
		TopicNoticePageBean topicNoticePageBean = null;
		HttpUtil http = HttpUtil.get(context, "http://bbs.forum.example/forjson/topicnotic.aspx", "");
		if (http.mErrorType > 0) {
			topicNoticePageBean = new TopicNoticePageBean();
			topicNoticePageBean.msg = http.mErrorMsg;
			topicNoticePageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				topicNoticePageBean = new Gson().fromJson(strJson, TopicNoticePageBean .class);
			} catch (Exception e) {
			}
			// Exceptions from Gson are ignored above, so a failed or empty parse lands here and is
			// reported as errortype 101.
			if (topicNoticePageBean == null) {
				topicNoticePageBean = new TopicNoticePageBean();
				topicNoticePageBean.errortype = 101;
				topicNoticePageBean.msg = "获取数据失败！";
			}
		}
		return topicNoticePageBean;
	}
	

	/**
	 * 
	 * @description:获取楼层消息
	 */
	public RlyListPageBean GetRlyNoteicList(int p, int pagesize, int total) {

		RlyListPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		// The caller supplies p, pagesize and total on every call and they are forwarded
		// unchanged, so page tracking lives outside this class.
		sb.append("&p=").append(p).append("&pagesize=").append(pagesize)
				.append("&total=").append(total);
		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/rlynotice.aspx", sb.toString());
		if (http.mErrorType > 0) {
			pageBean = new RlyListPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson, RlyListPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new RlyListPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}

	/**
	 * 
	 * @description:获取消息中心通知
	 */
	public NoticecenterPageBean GetNoteicInfo() {

		NoticecenterPageBean pageBean = null;

		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/noticecenter.aspx", "");
		// Only a positive mErrorType counts as a transport failure; its code and message are
		// copied so callers handle it through the same fields as server errors.
		if (http.mErrorType > 0) {
			pageBean = new NoticecenterPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson,
						NoticecenterPageBean.class);
			} catch (Exception e) {
			}
			if (pageBean == null) {
				pageBean = new NoticecenterPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
}
