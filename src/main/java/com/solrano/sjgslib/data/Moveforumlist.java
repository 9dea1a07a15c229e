/*
 * Fetches the list of forums a topic can be moved to, sending an empty query, and always returns a
 * non-null MoveforumlistPageBean.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.MoveforumlistPageBean;

public class Moveforumlist {
	private Context context;

	public Moveforumlist(Context _context) {
		context = _context;
	}

	/**
	 * 
	 * @description:获取移帖版块列表
	 */
	public MoveforumlistPageBean GetTopicExList() {

		MoveforumlistPageBean pageBean = null;

		StringBuilder sb = new StringBuilder();

		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/moveforumlist.aspx", sb.toString(), "YOUR_REQUEST_KEY");
		// Transport failures, where mErrorType is above zero, are passed through unchanged; the
		// body is read only on success.
		if (http.mErrorType > 0) {
			pageBean = new MoveforumlistPageBean();
			pageBean.msg = http.mErrorMsg;
			pageBean.errortype = http.mErrorType;
		} else {
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try {
				pageBean = new Gson().fromJson(strJson,
						MoveforumlistPageBean.class);
			} catch (Exception e) {
			}
			// Reached when Gson threw or produced null, for example on an empty body; errortype
			// 101 with a fixed message reports it.
			if (pageBean == null) {
				pageBean = new MoveforumlistPageBean();
				pageBean.errortype = 101;
				pageBean.msg = "获取数据失败！";
			}
		}
		return pageBean;
	}
}
