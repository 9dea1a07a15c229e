/*
 * Looks up a phone's pid data by phone name, either from the network via RemoteMoreDao parsed with
 * Gson or from a CacheUtils store keyed by that name. The cache-first method falls back to the
 * network method, which writes each successful result back under the phone name, so the next
 * cache-first call with that name is served locally.
 */
package com.solrano.daquan.data.lxtc.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.daquan.data.lxtc.dao.remote.RemoteMoreDao;
import com.solrano.daquan.data.lxtc.jsonbean.GetPidPageBean;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.lxtc.util.CacheUtils;

/**
 * 更多
 * 
 */
public class MoreModel extends BaseModel {
	/**
	 * Holds the last preparsed response and is overwritten on every network lookup.
	 */
	private String response;
	private CacheUtils cacheUtils;

	public MoreModel(Context context) {
		// This store is built from the Context, unlike the other models here, which build theirs
		// from the SD object path.
		cacheUtils = new CacheUtils(context);
		
	}

	/**
	 * 通过手机名称得到pid
	 * 
	 * @param phonename
	 * @throws NetworkException
	 * @throws TimeoutException
	 */
	public GetPidPageBean getPidForPhonename(String phonename)
			throws TimeoutException, NetworkException {
		HttpResult hr = new RemoteMoreDao().getloadPidForPhonename(phonename);
		response = preParseHttpResult(hr);
		GetPidPageBean gson_bean = null;
		// A null response skips parsing and caching and returns null; a parse failure is printed
		// and also returns null without caching.
		if(response != null){
			try {
				gson_bean = new Gson().fromJson(response, GetPidPageBean.class);

			} catch (Exception e) {
				e.printStackTrace();

			}
			if (gson_bean != null) {
				cacheUtils.writeObjectToFile(gson_bean, phonename);
			}
		}
		
		return gson_bean;

	}
	
	/**
	 * 获取缓存的pid数据，没有缓存时从网络获取
	 * @param phonename
	 * @throws TimeoutException
	 * @throws NetworkException
	 */
	public GetPidPageBean getPhoneInfoNoNet(String phonename) throws TimeoutException,
	NetworkException{
		// Cache first: only a miss (null) reaches the network, and that network call can throw the
		// declared exceptions.
		GetPidPageBean bean = cacheUtils.readObjectFromFile(
				GetPidPageBean.class, phonename);
		if(bean == null){
			bean = getPidForPhonename(phonename);
		}
		return bean;
	}

}
