/*
 * Helpers for reading and adding query parameters and for building request URLs. getValueInUrl
 * hands the text after the first '?' to getValueInQuery. That method matches a key only where it
 * starts the query or follows '&', and only when '=' comes next. A value that cannot be found
 * comes back as an empty string.
 */
package solrano.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

/**
 * URL网址的常用工具
 *
 */
public class UrlUtil {
	/**
	 * 得到查询字符串中的参数的值
	 * @param query @是网址中的查询字符串
	 * @param key @是要在网址中找到的参数名字
	 * @return 参数的值
	 */
	public static String getValueInQuery(String query, String key) {
		String ret = "";
		if (null == query || null == key || query.length() <= 0 || key.length() <= 0) {
			return ret;
		}
		// 得到关键字的位置
		int pos = query.indexOf(key);
		// Needs at least two chars after the key, for '=' and one value char. Example: for
		// "a=1&b=2" and key "b", pos is 4 with '&' before it and "=2" after, so the result is "2".
		if (pos != -1 && pos < query.length() - key.length() - 1) {
			boolean atStart = pos == 0 || query.charAt(pos - 1) == '&';
			query = query.substring(pos + key.length());
			// A match not at the start of a parameter or not followed by "=" repeats the search
			// from the next parameter.
			if (!atStart || !query.startsWith("=")) {
				// 关键字后面不是"="，继续查找
				int next = query.indexOf("&");
				// Example: for "ab=1&b=2" and key "b", the first hit is inside "ab", so the search
				// repeats on "b=2" and returns "2".
				ret = next == -1 ? "" : getValueInQuery(query.substring(next + 1), key);
			}
			else {
				query = query.substring(1);
				pos = query.indexOf("&");
				if (pos != -1) {
					// Only a value that ends the query is trimmed; earlier values come back as
					// they stand, with no percent-decoding.
					ret = query.substring(0, pos);
				} else {
					ret = query.trim();
				}
			}
		}
		return ret;
	}
	
	/**
	 * 得到网址中的参数的值
	 * @param url @是整个网址
	 * @param key @是要在网址中找到的参数名字
	 * @return 参数的值
	 */
	public static String getValueInUrl(String url, String key) {
		String ret = "";
		int pos = url.indexOf("?");
		if (pos != -1 && pos < url.length() - 1) {
			String query = url.substring(pos + 1);
			ret = getValueInQuery(query, key);
		}
		return ret;
	}
	
	/**
	 * 把参数添加到网址的后面
	 * @param url
	 * @param param
	 * @return 加上参数后的网址
	 */
	public static String addParamsToUrl(String url, String param){
		try {
			URL myUrl = new URL(url);
			String query = myUrl.getQuery();
			// An existing query gets "&" plus param. Otherwise "?" is added unless the URL already
			// ends with it. A malformed URL is returned unchanged.
			if (null != query && query.length() > 0) {
				url += "&";
				url += param;
			}else {
				String connector = "";
				if (!url.endsWith("?")) {
					connector = "?";
				}
				connector += param;
				url += connector;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 * 返回网址的完整路径
	 * @param url
	 * @return 网址的完整路径
	 */
	public static String getFullUrl(String url) {
		String fullUrl = null;
		if (null == url) {
			fullUrl = null;
		} else {
			fullUrl = url.replace("&vs=0", "");
			if (-1 == fullUrl.indexOf("&vs=1")) {
				fullUrl += "&vs=1";
			}
			if (-1 == fullUrl.indexOf("&cd=850")) {
				fullUrl += "&cd=850";
			}
			// 相对地址时随机选择一个服务器地址作为前缀
			if (!fullUrl.startsWith("http://") && !fullUrl.startsWith("https://")) {
				String[] urlHeads = {"http://server1.example/", "http://server2.example/", "http://server3.example/"};
				Random rand = new Random();
				int num = rand.nextInt(urlHeads.length);
				fullUrl = urlHeads[num] + fullUrl;
			}
		}
		return fullUrl;
	}
	
	/**
	 * 是否为需要下载的资源类型（apk、rar、mp3）
	 * @param url
	 * @return 是否为需要下载的资源
	 */
	public static boolean isResourceToLoad(String url){
		boolean isToLoad = false;
		URL myUrl = null;
		try {
			myUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return isToLoad;
		}
		// Only the path is checked, in lower case, so a query string or an upper-case extension
		// does not change the result.
		String lastPathSection = myUrl.getPath().toLowerCase();
		if (lastPathSection.endsWith(".apk") 
				|| lastPathSection.endsWith(".rar")
				|| lastPathSection.endsWith(".mp3")) {
			isToLoad = true;
		}
		return isToLoad;
	}
	
}
