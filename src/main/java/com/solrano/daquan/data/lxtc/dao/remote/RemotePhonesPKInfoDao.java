/*
 * Fetches the comparison detail of two phones by sending their ids as pid1 and pid2 in one GET
 * request.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.util.HashMap;

public class RemotePhonesPKInfoDao extends RemoteBaseDao {

	public HttpResult getPhonesPKInfoView(String pid1, String pid2)
			throws TimeoutException, NetworkException {
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("pid1", pid1);
		hmParams.put("pid2", pid2);
		return this.executeHttpGet(
				"http://phonedb.example/phone/phone/pkdetail.aspx", hmParams);
	}
}
