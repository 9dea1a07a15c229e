/*
 * Builds the requests for the brand selection screen: a brand's phones in a given sort, and a
 * search for phones matching price, resolution and system filters for a comparison.
 */
package com.solrano.daquan.data.lxtc.dao.remote;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.util.HashMap;

/**
 * 
 * @描述：选择品牌界面的dao层
 * 
 */
public class RemoteChooseBrandPhoneDao extends RemoteBaseDao {
	public HttpResult getChooseBrandPhoneView(String ppid, String sort) throws TimeoutException, NetworkException {
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("ppid", ppid);
		hmParams.put("sort", sort);		
		return this.executeHttpGet("http://phonedb.example/phone/phone/phone2.aspx",hmParams);
	}
	

	public HttpResult getEqualPKBrandPhoneView(String[] pk_params) throws TimeoutException, NetworkException {

		HashMap<String, String> hmParams = new HashMap<String, String>();
		
		// pk_params needs at least three entries, and a null entry leaves its key out. For
		// example, {"1000-2000", null, "android"} sends only price and system.
		if(pk_params[0]!=null){
			hmParams.put("price", pk_params[0]);
		}
		
		if(pk_params[1]!=null){
			// The second entry is sent under the key distingwish, spelled exactly as the server
			// receives it.
			hmParams.put("distingwish", pk_params[1]);
		}
		
		if(pk_params[2]!=null){
			hmParams.put("system", pk_params[2]);
		}
		
		System.out.println("URL________________________http://phonedb.example/phone/phone/searchmore2.aspx"+ "hmrarams____________________"+hmParams);
		return this.executeHttpGet("http://phonedb.example/phone/phone/searchmore2.aspx",hmParams);
	}
}
