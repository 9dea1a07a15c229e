/*
 * Fetches one page of the city forum list and returns the parsed bean, or null on any failure, so
 * callers must null-check.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.CityInfoPageBean;

/**
 * 城市板块
 *
 */
public class CityInfoOperate {

	private Context context = null;
	
	public CityInfoOperate(Context _context) {
		this.context = _context;
	}
	
	/**
	 * 获取城市板块信息列表，失败时返回null
	 * @param p 列表页数
	 * @param pagesize 每页大小
	 */
	public CityInfoPageBean GetCityInfoList(int p,int pagesize){
		CityInfoPageBean pageBean = null;
		StringBuilder sb = new StringBuilder();
		sb.append("p=").append(p).append("&pagesize=").append(pagesize);
		// Uses the three-argument HttpUtil.get, without the extra key string passed by the other
		// operations.
		HttpUtil http = HttpUtil.get(context,"http://api.example/bbs/sclubforumclient.aspx",sb.toString());
		// An mErrorType of zero or below counts as success. Any positive value skips parsing and
		// leaves the result null.
		if(http.mErrorType<=0){
			String strJson = StreamUtil.getStreamString(http.mInStream);
			try{
				pageBean = new Gson().fromJson(strJson, CityInfoPageBean.class);
			}catch(Exception e){				
			}
		}
		return pageBean;
	}
}
