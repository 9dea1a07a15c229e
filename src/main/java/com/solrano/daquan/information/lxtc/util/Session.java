/*
 * Reads and writes the login session id in a private shared-preferences file named by
 * SESSION_FILE, under the key FORUM_INFO. It goes through one static SharePrefsHelper, made with
 * the application context when the class loads.
 */
package com.solrano.daquan.information.lxtc.util;

import android.content.Context;

import com.solrano.daquan.information.framework.util.SharePrefsHelper;
import com.solrano.sjgsparts.DaquanApplication;

/**
 * 在session文件中存储登录的jsessionId
 */
public class Session {

	/**
	 * SESSION_FILE is a compile-time constant, so its value is inlined here even though it is
	 * declared after this field.
	 */
	public static final SharePrefsHelper sessionSp = new SharePrefsHelper(DaquanApplication.getAppContext(),
			Session.SESSION_FILE, Context.MODE_PRIVATE);
	
	public final static String SESSION_FILE = "session";
	
	public final static String FORUM_INFO = "forum_Info";
	
	public static void setJsessionId(String jsessionId) {
		setString(FORUM_INFO, jsessionId);
	}

	
	/**
	 * Returns an empty string when no id has been stored.
	 */
	public static String getJsessionId() {
		return getString(FORUM_INFO, "");
	}
	
	public static String getString(String key, String defaultValue) {
		return sessionSp.getString(key, defaultValue);
	}
	public static void setString(String key, String value) {
		sessionSp.setString(key, value);
	}
}
