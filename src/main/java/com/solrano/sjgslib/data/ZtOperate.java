/*
 * Requests one page of the 专题 list from ZtListPage and maps the answer to a ZtListPageBean, with
 * the same error handling as the reply-management calls: a transport error is copied over, and an
 * unparsable or empty body becomes errortype 101 with a fixed message. This call uses the
 * three-argument HttpUtil.get, without the extra key string.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.PageUrl;
import com.solrano.sjgslib.pagebean.ZtListPageBean;

public class ZtOperate {
	private Context context;

	public ZtOperate(Context _context) {
		context = _context;
	}
	
	/**
	 * 获取专题列表
	 * 
	 * @param pid
	 * @param forumid
	 * @param p
	 * @param pagesize
	 * @param total
	 */
	public ZtListPageBean GetZtList(int pid, int forumid, int p,
			int pagesize, int total) {
		String strZtListPage = "pid=";

		StringBuilder sbParam = new StringBuilder();
		sbParam.append(strZtListPage)
				.append(pid).append("&forumid=").append(forumid);
		// With pid 1, forumid 2, p 3, pagesize 20 and total 0 the query is
		// pid=1&forumid=2&p=3&pagesize=20&total=0; the values are passed through unchecked.
		sbParam.append("&p=").append(p).append("&pagesize=").append(pagesize);
		sbParam.append("&total=").append(total);
		HttpUtil hu = HttpUtil.get(context, PageUrl.ZtListPage, sbParam.toString());
		ZtListPageBean pb = null;
		if (hu.mErrorType > 0) {
			pb = new ZtListPageBean();
			pb.msg = hu.mErrorMsg;
			pb.errortype = hu.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(hu.mInStream);
			try {
				Gson gson = new Gson();
				pb = gson.fromJson(strJson, ZtListPageBean.class);
			} catch (Exception e) {
			}
			if (pb == null) {
				pb = new ZtListPageBean();
				pb.errortype =101;
				pb.msg = "获取数据失败！";
			}
		}
		return pb;
	}
}
