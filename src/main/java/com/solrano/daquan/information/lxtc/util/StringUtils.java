/*
 * Splits a URL-like string into its base and its query parameters, and tests whether a string has
 * a query part.
 */
package com.solrano.daquan.information.lxtc.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {

	// 把字符串string通过?&=分割为Map
	public static Map<String, String> getTopicValues(String string) {
		// Example: "page?a=1&b=2" gives head=page, a=1 and b=2. Pairs with no value are dropped,
		// "k=v=w" keeps only v, a repeated key keeps its last value, a parameter named head
		// overwrites the base, and text after a second "?" is ignored. Empty or null input returns
		// an empty map.
		Map<String, String> m = new HashMap<String, String>();
		try {
			if(!isEmpty(string)){
				String temp[] = string.split("\\?");
				m.put("head", temp[0]);// 网址
				if (temp.length > 1) {// 存在参数
					String keyValue[] = temp[1].split("\\&");// 分成多个键值对
					for (int i = 0; i < keyValue.length; i++) {
						String arg[] = keyValue[i].split("\\=");// 键值对数据
						if (arg.length >= 2) {
							m.put(arg[0], arg[1]);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}
	
	// 判断是否带有参数
	public static boolean hasParams(String string) {
		if(isEmpty(string)) return false;
		// Only the presence of "?" counts, even with nothing after it.
		int index = string.indexOf("?");
		if (index != -1) {
			return true;
		} else
			return false;
	}

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}
	
}
