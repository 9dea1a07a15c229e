/*
 * Builds requests for featured software: a list filtered by a sort order, and the detail of one
 * app identified by appid.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.util.HashMap;

//精品软件
public class RemoteBoutiqueSoftDao extends RemoteBaseDao {
	public HttpResult downSoftInfo(String url, int order) throws TimeoutException, NetworkException  {
		// The query string is joined by hand, and order is the only value the caller changes. p=1
		// with pagesize=20 always asks for the first 20 entries.
		return this
				.executeHttpGetNoParams(url+"?keyvalue=YOUR_KEY_VALUE&channelkey=YOUR_CHANNEL_KEY&softvs=2.3.7&flatid=1&lxt=&order=" + order + "&pos=0&softid=0&p=1&total=0&pagesize=20");
	}
	
	public HttpResult downSoftDetail(String appid) throws TimeoutException, NetworkException {
		String url="http://softstore.example/cpic/content.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		// The detail request always sends isad=1 alongside the caller's appid.
		hmParams.put("appid", appid);
		hmParams.put("isad", "1");
		return this
				.executeHttpGet(url, hmParams);
	}
	
}
