/*
 * Fetches the phone comparison list with a plain GET to a fixed address and no parameters.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

public class RemotePhonePKListDao extends RemoteBaseDao {

	public HttpResult getLoadInfoViewList() throws TimeoutException,
			NetworkException, OutOfMemoryError {

		return this.executeHttpGet("http://phonedb.example/phone/phone/pkphone.aspx");
	}
}
