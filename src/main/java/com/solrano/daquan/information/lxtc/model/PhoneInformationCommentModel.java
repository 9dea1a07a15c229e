/*
 * Fetches an article's comment pages and posts replies and votes through the comment DAO. Each
 * parsed page is cached as a serialized MapEntity in the PhoneObject cache folder. Network page
 * loads parse the JSON into key 1 (the replies) and key 2 (the total), then write that map in a
 * background thread under a name built from the news id and page, which getCommentList uses to
 * read it back offline. Posting and voting return the parsed status bean, or null when offline or
 * when the reply cannot be parsed.
 */
package com.solrano.daquan.information.lxtc.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.lxtc.bean.BasePageBean;
import com.solrano.daquan.information.lxtc.bean.CommentPageBean;
import com.solrano.daquan.information.lxtc.dao.remote.RemotePhoneInformationCommentDao;
import com.solrano.daquan.information.lxtc.util.CacheUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;

import java.io.UnsupportedEncodingException;

public class PhoneInformationCommentModel extends BaseModel {

	private Context context;
	private MapEntity commentMap;
	/**
	 * Last raw response from a page load or a post; each call overwrites it.
	 */
	private String response = null;
	private FileUtils fileUtils;
	private CacheUtils cacheUtils;
	private String fileName;

	public PhoneInformationCommentModel(Context context) {
		this.context = context;
		fileUtils = new FileUtils();
		cacheUtils = new CacheUtils("/SolraNoDQ/PhoneObject");
	}

	public MapEntity getCommentListByNet(final Integer newsId,
			final Integer page, final Integer pagesize) throws TimeoutException,
			NetworkException {
		// The cache name is newsId + "P" + page, e.g. 42P3 for news 42 page 3, matching
		// getCommentList.
		fileName = newsId + "P" + page;
		HttpResult httpResult = new RemotePhoneInformationCommentDao()
				.getCommentResult(newsId, page, pagesize);
		response = preParseHttpResult(httpResult);
		if (response != null) {
			response.equals("");
		}
		if (response != null && !response.equals("")) {
			initCommentMap(response);
		} else {
			commentMap = null;
		}
		// The cache file is written on every call where commentMap is not null.
		final MapEntity mapToSave = commentMap;
		final String fileToSave = fileName;
		new Thread() {
			public void run() {
				synchronized (fileUtils) {
					if (mapToSave != null) cacheUtils.writeObjectToFile(mapToSave, fileToSave);
					// Old-file cleanup runs even when nothing was written.
					fileUtils.doDeleteEarlyFile();
				}
			};
		}.start();
		return commentMap;
	}

	private void initCommentMap(String response) {
		commentMap = new MapEntity();
		CommentPageBean commentBean = null;
		try {
			commentBean = new Gson().fromJson(response,
					CommentPageBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (commentBean == null) {
			// A parse failure leaves commentMap null, the same result as an empty response.
			commentMap = null;
		} else {
			commentMap.setValue(1, commentBean.getRlys());
			commentMap.setValue(2, commentBean.total);
		}
	}

	/**
	 * 回复评论
	 * @param newsId
	 * @param content
	 * @param quoteid
	 * @param rlynum
	 * @return
	 * @throws NetworkException
	 * @throws UnsupportedEncodingException
	 */
	public BasePageBean commitComment(String newsId, String content,
			String quoteid,String rlynum) throws NetworkException,
			UnsupportedEncodingException {
		BasePageBean baseBean = null;
		// Offline, no request is made and the result is null; an empty response or a Gson failure
		// also gives null.
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult result = new RemotePhoneInformationCommentDao()
					.commitResult(newsId, content, quoteid,rlynum);
			response = preParseHttpResult(result);
			if (response != null && !response.equals("")) {
				try {
					baseBean = new Gson().fromJson(response,
							BasePageBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return baseBean;
	}

	public MapEntity getCommentList(Integer newsId, Integer page) {
		String fileName = newsId + "P" + page;
		// Returns whatever the cache holds under the same newsId P page name that
		// getCommentListByNet writes.
		commentMap = cacheUtils.readObjectFromFile(MapEntity.class, fileName);
		return commentMap;
	}

	/**
	 * 顶评论
	 * @param topicid
	 * @param rid
	 * @param act
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public BasePageBean voteComment(String topicid,String rid,String act) throws TimeoutException,
			NetworkException {
		BasePageBean pageBean = null;
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult result = new RemotePhoneInformationCommentDao().getVoteCommentResult(topicid, rid,act);
			String response = preParseHttpResult(result);
			// Unlike commitComment, an empty response is still handed to Gson; any parse exception
			// leaves the result null.
			if (response != null) {
				try {
					pageBean = new Gson().fromJson(response,
							BasePageBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return pageBean;
	}

}
