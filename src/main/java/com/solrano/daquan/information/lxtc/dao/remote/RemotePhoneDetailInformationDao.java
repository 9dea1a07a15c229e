/*
 * Requests a post's detail content and its images through RemoteBaseDao. getPhoneDetailInf turns
 * its four Integer arguments into query parameters for a fixed content endpoint, and
 * getBitmapInfoLoad forwards an image URL and size to executeHttpGetBitmap.
 */
package com.solrano.daquan.information.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;

import java.io.IOException;
import java.util.HashMap;

public class RemotePhoneDetailInformationDao extends RemoteBaseDao {
	
	
	/**
	 * 加载帖子的详情数据
	 * 
	 * @param textId
	 *            帖子的id
	 * @param p
	 *            第几页
	 * @param pagesize
	 *            pageSize
	 * @param isBible
	 *            isbible参数
	 * @return result
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public HttpResult getPhoneDetailInf(Integer textId, Integer p,Integer pagesize,Integer isBible)
			throws TimeoutException, NetworkException {
		
		HashMap<String, String> hmParams = new HashMap<String, String>();
		String apiUrl= "http://api.newsapp.example/phone/news/content.aspx";
		// Each value is joined to an empty string, so a null Integer becomes the text "null"
		// instead of throwing; for example textId 42 and p 1 give topicid=42 and p=1.
		hmParams.put("topicid", "" + textId);
		hmParams.put("p", "" + p);
		hmParams.put("pagesize", "" + pagesize);
		hmParams.put("isbible", "" + isBible);
		return executeHttpGet(apiUrl, hmParams);
	}
	
	
	
	public HttpResult getBitmapInfoLoad(String iconUrl, int imgSize) throws TimeoutException,
			NetworkException, OutOfMemoryError, IOException {
		return executeHttpGetBitmap(iconUrl, imgSize);
	}
	
	
	
	
}
