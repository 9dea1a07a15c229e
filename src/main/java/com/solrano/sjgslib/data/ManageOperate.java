/*
 * Sends a reward request for a topic over HTTP GET and turns the JSON reply into a BasePageBean.
 * Callers always get a non-null bean whose errortype and msg tell success from failure.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 
 * @description:帖子管理
 */
public class ManageOperate {
	private Context context;

	public ManageOperate(Context _context) {
		context = _context;
	}

	/**
	 * 
	 * @description:帖子管理-加乐币
	 */
	public BasePageBean TopicReward(int topicid, int cent) {

		BasePageBean pageBean = null;

		StringBuilder sb = new StringBuilder();
		sb.append("topicid=").append(topicid).append("&cent=").append(cent);
		HttpUtil http = HttpUtil.get(context,
				"http://api.forum.example/bbs/writereward.aspx", sb.toString(),
				"YOUR_REQUEST_KEY");
		// A positive mErrorType means the request itself failed, so its code and message are
		// copied and the stream is never read.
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
			// Gson errors are swallowed above, so a null bean here means the body could not be
			// read; errortype 101 marks that case.
			if (pageBean == null) {
				pageBean = new BasePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "提交数据失败！";
			}
		}
		return pageBean;
	}
}
