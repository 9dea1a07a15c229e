/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes, returning an empty string if hashing
 * fails.
 */
package com.solrano.common.utils;

import java.security.MessageDigest;

public class UMD5 {
	/** 32位小写md5 */
	public static String GetMD5(String s) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				// ORing with 0x100 forces three hex digits, and substring(1) keeps the leading
				// zero: byte 0x0a gives "10a", then "0a".
				sb.append(Integer.toHexString((x & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
