/*
 * Keeps the software id, a version code, a version string and the channel key as process-wide
 * static fields, each behind a plain getter and setter, so any class can read what startup code
 * stored; every value reads as null until its setter has run.
 */
package com.solrano.common.config;

/** 软件id、版本、渠道 */
public class BaseGlobal {
	private static String softId;
	/**
	 * Stored as a String and kept apart from version; its accessors carry the m prefix in their
	 * names.
	 */
	private static String mVersionCode;
	private static String version;
	private static String channelKey;

	public static String getSoftId() {
		return softId;
	}

	public static void setSoftId(String softId) {
		BaseGlobal.softId = softId;
	}

	public static String getmVersionCode() {
		return mVersionCode;
	}

	public static void setmVersionCode(String mVersionCode) {
		BaseGlobal.mVersionCode = mVersionCode;
	}

	public static String getVersion() {
		return version;
	}

	public static void setVersion(String version) {
		BaseGlobal.version = version;
	}

	public static String getChannelKey() {
		return channelKey;
	}

	public static void setChannelKey(String channelKey) {
		BaseGlobal.channelKey = channelKey;
	}
}
