/*
 * Shared constants for network text encoding, size and timeout limits, a logging switch, an expiry
 * period and a cache path.
 */
package com.solrano.daquan.data.framework;

/**
 * 程序参数配置文件
 * 
 */
public class ConfigProperties {
	/** 网络通讯编码：utf-8 */
	public static final String ENCODING = "UTF-8";
	public static final int maxSize = 128;
	public static final int TIMEOUT = 10000;
	public static final boolean LOGER_CLOSE = true;
	/**
	 * Evaluates in int arithmetic as 604,800,000 ms (7 days), which fits below the int limit
	 * before being widened to long.
	 */
	public static final long PK_DATA_DELETE_TIME = 60 * 60 * 24 * 7 * 1000;//1周
	public static final String SD_PATH = "/SolraNoDQ/Cache/Image/";
}
