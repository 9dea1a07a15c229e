/*
 * Fetches one page of a forum's deleted-post records from a remote list endpoint and turns the
 * JSON reply into a TopicDelBakListPageBean. GetBakList builds a query string from its arguments
 * and passes it to HttpUtil.get with the stored Context. It then either copies the positive
 * transport error into a new bean or reads the response stream and parses it with Gson. The method
 * never returns null.
 */
package com.solrano.sjgslib.data;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.TopicDelBakListPageBean;

public class TopicDelOperate {
	private Context context;

	public TopicDelOperate(Context _context) {
		this.context = _context;
	}

	/**
	 * 获取版块删帖记录
	 * 
	 * @param page
	 *            页码
	 * @param pagesize
	 *            页面大小
	 * @param forumid
	 *            论坛ID
	 * @param orders
	 *            排序方式
	 * @param topickey
	 *            标题关键字
	 */
	public TopicDelBakListPageBean GetBakList(int page, int pagesize,
			int forumid, int orders, String topickey) {
		TopicDelBakListPageBean objectpage = null;
		StringBuilder contentBuilder = new StringBuilder();
		// topickey is URL encoded; a null key is sent as the text null.
		contentBuilder.append("forumid=").append(forumid).append("&orders=")
				.append(orders).append("&topickey=" + Uri.encode(topickey));
		// The page number goes out under the key p. The query order is forumid, orders, topickey,
		// p, pagesize.
		contentBuilder.append("&p=").append(page).append("&pagesize=")
				.append(pagesize);

		HttpUtil myhttpUtil = HttpUtil.get(context,
				"http://api.example/bbs/man/bakList.aspx",
				contentBuilder.toString(), "CHANGEME");

		if (myhttpUtil.mErrorType > 0) {
			objectpage = new TopicDelBakListPageBean();
			objectpage.msg = myhttpUtil.mErrorMsg;
			objectpage.errortype = myhttpUtil.mErrorType;
		} else {
			String strJson;
			strJson = StreamUtil.getStreamString(myhttpUtil.mInStream);

			try {
				objectpage = new Gson().fromJson(strJson,
						TopicDelBakListPageBean.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Reached when Gson throws on malformed text, or yields null for an empty body. Code
			// 101 with the fixed message marks a reply that did not parse.
			if (objectpage == null) {
				objectpage = new TopicDelBakListPageBean();
				objectpage.errortype = 101;
				objectpage.msg = "获取数据失败！";
			}
		}
		return objectpage;
	}
}
