/*
 * Holds the device IMEI as one shared static string, empty until something assigns it.
 */
package com.solrano.common.com;

/** 手机信息 */
public class Phone {
	public static String IMEI = "";
}
