/*
 * Asks the update service whether a newer version exists. It sends the software id, the current
 * version, the channel and a force flag as query parameters.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpGetUtil;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.util.HashMap;

public class SettingDao extends RemoteBaseDao {

	/**
	 * 检测是否需要更新信息
	 * 
	 * @param force
	 * @param channelkey
	 * @param softId
	 * @param version
	 * @return
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public HttpResult getUpdateInfo(String force,String channelkey,String softId,String version) throws TimeoutException, NetworkException {
		String url = "http://updates.example/update.aspx";
		HashMap<String, String> hmParams = new HashMap<String, String>();
		// The caller's softId is sent as sid and channelkey as cd.
		hmParams.put("sid", softId);
		hmParams.put("version", version);
		hmParams.put("cd", channelkey);
		hmParams.put("force", force);
		// The request goes through a new HttpGetUtil directly, not through the inherited
		// executeHttpGet used by the other DAOs here.
		return new HttpGetUtil().executeRequest(url, hmParams);
	}

}
