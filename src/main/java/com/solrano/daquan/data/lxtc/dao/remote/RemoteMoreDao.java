/*
 * Asks the server for a phone's id by sending its name as the phonename parameter.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.util.HashMap;

public class RemoteMoreDao extends RemoteBaseDao {
	
	public HttpResult getloadPidForPhonename(String str) throws TimeoutException,
			NetworkException {
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("phonename", str);
		return executeHttpGet(
				"http://phonedb.example/phone/phone/getpid.aspx",
				hmParams);
	}
}
