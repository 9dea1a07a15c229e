/*
 * Turns an HttpUtil response into a BasePageBean subclass: a positive mErrorType yields a new
 * empty instance carrying that error type and message, otherwise mInStream is read as text and
 * parsed with Gson.
 */
package com.solrano.sjgslib.util;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

public class JsonUtil {
	/**
	 * 取该链接的数据实体
	 * 
	 * @param cl 实体
	 * @param http 请求结果
	 * @return
	 */
	public static <T extends BasePageBean> T getPageBean(Class<T> cl, HttpUtil http) {
		T pageBean=null;		
		try {
			if(http.mErrorType>0){
				pageBean=cl.newInstance();
				pageBean.msg=http.mErrorMsg;
				pageBean.errortype=http.mErrorType;
			}else{
				String dataString = StreamUtil.getStreamString(http.mInStream);
				Gson gson = new Gson();
				pageBean = gson.fromJson(dataString, cl);
			}
		} catch (Exception e) {
			// Any failure is reported as errortype -1; if the class cannot be instantiated here
			// either, null is returned.
			try {
				pageBean=cl.newInstance();
				pageBean.errortype=-1;
				pageBean.msg=(e==null)?"数据异常":"请求数据错误";			
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		return pageBean;
	}
}
