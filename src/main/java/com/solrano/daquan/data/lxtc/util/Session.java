/*
 * Keeps the forum session id as one string in the private "session" preferences file; the getter
 * returns "servertime" when no id has been stored.
 */
package com.solrano.daquan.data.lxtc.util;

import android.content.Context;

import com.solrano.daquan.information.framework.util.SharePrefsHelper;
import com.solrano.sjgsparts.DaquanApplication;

public class Session {
	public static final String SESSION_FILE = "session";
	/**
	 * 论坛infomap
	 */
	public static final String FORUM_INFO="forum_Info";
	
	/**
	 * Built when the class first loads, so the application context must already be set by then.
	 */
	public static final SharePrefsHelper sessionSp= new SharePrefsHelper(DaquanApplication.getAppContext(),SESSION_FILE, Context.MODE_PRIVATE);
	
	/**
	 * 论坛session
	 * @param jsessionId
	 */
	public static void setJsessionId(String jsessionId){
		setString(FORUM_INFO, jsessionId);
	}
	
	/**
	 * 获取论坛session
	 */
	public static String getJsessionId(){
		return getString(FORUM_INFO, "servertime");
	}
	
	private static String getString(String key,String def){
		return sessionSp.getString(key, def);
	}
	
	private static void setString(String key,String value){
		sessionSp.setString(key, value);
	}
}
