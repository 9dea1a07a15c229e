/*
 * Downloads the full set of resource type sub-categories with one GET that has an empty query
 * string and parses it with Gson into a TopicResourcesTypePageBean. When the list is present, it
 * stores that list through TopicResourcesTypeAdo before returning.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.cache.TopicResourcesTypeAdo;
import com.solrano.sjgslib.pagebean.TopicResourcesTypePageBean;

/*
 * 资源类型数据操作
 */

public class TopicResourcesTypeOperate {

	private Context context;

	public TopicResourcesTypeOperate(Context _context) {

		this.context = _context;

	}

	/**
	 * 初始化资源类型子分区
	 */
	public TopicResourcesTypePageBean InitResourcesType() {
		TopicResourcesTypePageBean result = null;

		HttpUtil httputil = HttpUtil.get(this.context,
				"http://api.example/bbs/topicresourcestypeall.aspx", "");

		if (httputil.mErrorType > 0) {
			result = new TopicResourcesTypePageBean();
			result.errortype = httputil.mErrorType;
			result.msg = httputil.mErrorMsg;
		} else {

			String strValue = StreamUtil.getStreamString(httputil.mInStream);
			try {
				Gson gs = new Gson();
				result = gs.fromJson(strValue,
						TopicResourcesTypePageBean.class);
				// Caching runs after result is assigned, so a storage exception caught below still
				// returns the parsed bean; only a null result falls back to errortype 101.
				if (result != null && result.list != null) {
					new TopicResourcesTypeAdo(this.context)
							.insertResourcesType(result.list);
				}
			} catch (Exception e) {
			}

			if (result == null) {
				result = new TopicResourcesTypePageBean();
				result.errortype = 101;
				result.msg = "操作失败！";
			}
		}

		return result;
	}

}
