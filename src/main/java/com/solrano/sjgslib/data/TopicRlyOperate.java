/*
 * Sends reply-management requests for one topic to the TopicRlyOperation endpoint and maps each
 * answer to a page bean. Every method builds a query string that starts with topicid and a
 * managetype (0 to list, 1 to delete, 2 for the Javadoc's 加精), then calls HttpUtil.get with the
 * Context kept from construction. A transport error (mErrorType above zero) is copied into a new
 * bean without reading the stream; otherwise the body is parsed with Gson. An unparsable or empty
 * body becomes a bean with errortype 101 and a fixed failure message, so callers always receive a
 * non-null bean and must check errortype.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.PageUrl;
import com.solrano.sjgslib.pagebean.RlyManagePageBean;

public class TopicRlyOperate {
	/**
	 * Held for the object's lifetime and passed to every HttpUtil.get call made by this class.
	 */
	private Context context;

	public TopicRlyOperate(Context _context) {
		context = _context;
	}

	/**
	 * 版内管理列表
	 * 
	 * @param topicid
	 */
	public RlyManagePageBean GetRlyManage(int topicid) {
		String strBegin = "topicid=";
		String strmap = "&managetype=";
		StringBuilder sbParam = new StringBuilder();
		// For topicid 12 the query becomes topicid=12&managetype=0.
		sbParam.append(strBegin).append(topicid).append(
				strmap).append(0);
		HttpUtil hu = HttpUtil.get(context, PageUrl.TopicRlyOperation,
				sbParam.toString(), "PARAM_KEY_PLACEHOLDER");
		RlyManagePageBean pb = null;
		// The stream is only read on success; on failure the bean carries HttpUtil's own error
		// code and message.
		if (hu.mErrorType > 0) {
			pb = new RlyManagePageBean();
			pb.msg = hu.mErrorMsg;
			pb.errortype = hu.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(hu.mInStream);
			// Any parse exception is swallowed and leaves pb null, which the check below turns
			// into error 101; Gson also returns null for an empty body.
			try {
				Gson gson = new Gson();
				pb = gson.fromJson(strJson, RlyManagePageBean.class);
			} catch (Exception e) {
			}
			if (pb == null) {
				pb = new RlyManagePageBean();
				pb.errortype =101;
				pb.msg = "获取数据失败！";
			}
		}
		return pb;
	}

	/**
	 * 删除回帖
	 * 
	 * @param topicid
	 * @param rlyid
	 */
	public BasePageBean RlyDel(int topicid, int rlyid) {
		String strBegin = "topicid=";
		String strmap = "&managetype=";
		StringBuilder sbParam = new StringBuilder();
		sbParam.append(strBegin).append(topicid).append(
				strmap).append(1);
		// Deletes a single reply: topicid 5 and rlyid 9 give
		// topicid=5&managetype=1&deltype=0&rlyid=9.
		sbParam.append("&deltype=").append(0).append("&rlyid=").append(rlyid);
		HttpUtil hu = HttpUtil.get(context, PageUrl.TopicRlyOperation,
				sbParam.toString(), "PARAM_KEY_PLACEHOLDER");
		BasePageBean pb = null;
		if (hu.mErrorType > 0) {
			pb = new BasePageBean();
			pb.msg = hu.mErrorMsg;
			pb.errortype = hu.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(hu.mInStream);
			try {
				Gson gson = new Gson();
				pb = gson.fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {

			}
			if (pb == null) {
				pb = new BasePageBean();
				pb.errortype =101;
				pb.msg = "获取数据失败！";
			}
		}
		return pb;
	}

	/**
	 * 按用户批量删除回帖
	 * 
	 * @param topicid
	 * @param objuserid
	 * @param deltype
	 * @param delday
	 */
	public BasePageBean RlyGroupDel(int topicid, int objuserid, int deltype,
			int delday) {
		String strBegin = "topicid=";
		String strmap = "&managetype=";
		StringBuilder sbParam = new StringBuilder();
		sbParam.append(strBegin).append(topicid).append(strmap).append(1);
		// Shares managetype 1 with RlyDel, but targets a user's replies through objuserid, with
		// deltype and delday chosen by the caller instead of a fixed 0 and an rlyid.
		sbParam.append("&objuserid=").append(objuserid);
		sbParam.append("&deltype=").append(deltype).append("&delday=").append(
				delday);
		HttpUtil hu = HttpUtil.get(context, PageUrl.TopicRlyOperation,
				sbParam.toString(), "PARAM_KEY_PLACEHOLDER");
		BasePageBean pb = null;
		if (hu.mErrorType > 0) {
			pb = new BasePageBean();
			pb.msg = hu.mErrorMsg;
			pb.errortype = hu.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(hu.mInStream);
			try {
				Gson gson = new Gson();
				pb = gson.fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {

			}
			if (pb == null) {
				pb = new BasePageBean();
				pb.errortype =101;
				pb.msg = "获取数据失败！";
			}
		}
		return pb;
	}

	/**
	 * 加精
	 * 
	 * @param topicid
	 * @param rlyid
	 */
	public BasePageBean RlyAddfine(int topicid, int rlyid) {
		String strBegin = "topicid=";
		String strmap = "&managetype=";
		StringBuilder sbParam = new StringBuilder();
		sbParam.append(strBegin).append(topicid).append(strmap).append(2);
		// Only rlyid is added after managetype 2; no deltype is sent for this operation.
		sbParam.append("&rlyid=").append(rlyid);
		HttpUtil hu = HttpUtil.get(context, PageUrl.TopicRlyOperation,
				sbParam.toString(), "PARAM_KEY_PLACEHOLDER");
		BasePageBean pb = null;
		if (hu.mErrorType > 0) {
			pb = new BasePageBean();
			pb.msg = hu.mErrorMsg;
			pb.errortype = hu.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(hu.mInStream);
			try {
				Gson gson = new Gson();
				pb = gson.fromJson(strJson, BasePageBean.class);
			} catch (Exception e) {

			}
			if (pb == null) {
				pb = new BasePageBean();
				pb.errortype =101;
				pb.msg = "获取数据失败！";
			}
		}
		return pb;
	}
}
