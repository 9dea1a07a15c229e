/*
 * Turns HTTP results into usable data and raises typed errors on failure. Text or bitmap responses
 * pass through only when the result reports a normal response; otherwise a NetworkException
 * carries the status code. JSON text is rejected with a ServerException unless its "errortype"
 * equals "0". getResultToLoad chains the remote bitmap fetch, the status check and a background
 * thread that stores the bitmap in the shared ImageLruCache.
 */
package com.solrano.daquan.information.framework.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.imgload.ImageLruCache;
import com.solrano.daquan.information.framework.util.Loger;
import com.solrano.daquan.information.lxtc.dao.remote.RemoteBaseDao;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {
	public Context context;
	/**
	 * 返回请求的数据
	 * @param httpResult
	 * @return
	 * @throws NetworkException
	 */
	public String preParseHttpResult(HttpResult httpResult) throws NetworkException
	{
		// A non-normal status stops here, so callers never get a body from a failed request, and
		// the status code goes into the exception.
		if (!httpResult.isResponseNormal()) {
			Loger.d("statusCode = " + httpResult.getStatusCode()); // For Debug
			System.out.println("statusCode = " + httpResult.getStatusCode());
			throw new NetworkException(httpResult.getStatusCode());
		}
		return httpResult.getResponse();
	}
	
	/**
	 * 解析错误
	 * @param response
	 * @return
	 * @throws JSONException
	 * @throws ServerException
	 */
	public JSONObject preParseResponse(String response) throws JSONException,ServerException
	{
		JSONObject obj = new JSONObject(response);
		// The value is compared with the string "0". Any other value turns errorCode and errorMsg
		// from the same object into a ServerException.
		if (!obj.get("errortype").equals("0"))
		{
			throw new ServerException(obj.getString("errorCode"),obj.getString("errorMsg"));
		}
		return obj;
	}
	
	/**
	 * 返回请求的Bitmap
	 * @param httpResult
	 * @return
	 * @throws NetworkException
	 */
	public Bitmap preParseHttpResultBit(HttpResult httpResult) throws NetworkException
	{
		if (!httpResult.isResponseNormal()) {
			System.out.println("statusCode = " + httpResult.getStatusCode());
			throw new NetworkException(httpResult.getStatusCode());
		}
		return httpResult.getBitresponse();
	}
	
	/**
	 * 解析Bitmap错误
	 * @param response
	 * @return
	 * @throws NetworkException
	 * @throws ServerException
	 */
	public Bitmap preParseResponseBit(Bitmap response,String code) throws NetworkException,ServerException
	{
		// Only the code string "200" passes. For example, "404" throws a ServerException whose
		// code and message are both the literal text "null".
		if (!code.equals(String.valueOf(200)))
		{
			throw new ServerException("null","null");
		}
		return response;
	}
	
	public HttpResult getResultNoCache(String url,int size) throws TimeoutException,
			NetworkException,OutOfMemoryError, IOException 
	{
		RemoteBaseDao dao = new RemoteBaseDao();
		HttpResult tempResult = dao.executeHttpGetBitmap(url,size);
		return tempResult;
	}
	
	/**
	 * The caller gets the HttpResult back while caching still runs on another thread, so the cache
	 * may not hold the bitmap yet when this returns.
	 */
	public HttpResult getResultToLoad(String url,int size) throws 
			NetworkException,OutOfMemoryError, IOException 
			{
				HttpResult tempResult = getResultNoCache(url,size);
				Bitmap result = preParseHttpResultBit(tempResult);
	
				// The cache key is the URL with the size appended, so "img/a.png" and 120 give
				// "img/a.png120", and one URL fetched at two sizes keeps two entries.
				new Thread(new AddCache(result,url+size)).start();
				return tempResult;
			}
	class AddCache implements Runnable{
		private Bitmap bitmap;
		private String key;
		public AddCache(Bitmap bitmap,String key) {
			this.bitmap = bitmap;
			this.key = key;
		}

		@Override
		public void run() {
			// A null bitmap is skipped rather than stored.
			if(null != bitmap) {
				ImageLruCache.getInstance().addBitmapToMemoryCache(key, bitmap);
			}
		}
		
	}
	
	/**
	 * 指定字符串是否为空
	 * @param str
	 * @return
	 */
	public boolean isEmpty(String str)
	{
		return TextUtils.isEmpty(str);
	}
}
