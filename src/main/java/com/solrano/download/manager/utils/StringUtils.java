/*
 * Stateless string helpers for download URLs and file names. They split query strings, pull a file
 * name out of a URL and add an extension to it, percent-encode only CJK characters, and check
 * extensions, URLs and phone numbers. Several methods build on isEmpty and isChinese, and
 * getNameNoExtension depends on getExtension.
 */
package com.solrano.download.manager.utils;

import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Example: "a?x=1&y=2" gives {head=a, x=1, y=2}. Only the part after the first '?' is read,
	 * pairs without a value are dropped, and "k=a=b" keeps only "a".
	 */
	public static Map<String, String> getTopicValues(String urlString) {
		Map<String, String> map = new HashMap<String, String>();
		if (urlString != null) {
			String[] values = urlString.split("\\?");
			map.put("head", values[0]);
			if (values.length > 1) {
				String[] arry = values[1].split("\\&");
				for (int i = 0; i < arry.length; i++) {
					String[] a = arry[i].split("\\=");
					if (a.length >= 2) {
						map.put(a[0], a[1]);
					}
				}
			}
		}
		return map;

	}

	/**
	 * 取得文件后缀如:.jpg
	 */
	public static String getExtension(String filename) {
		// Takes the text after the last dot and adds a dot in front: "a.b.jpg" gives ".jpg".
		String[] filenamearr = filename.split("\\.");
		StringBuffer expandname = new StringBuffer(".");
		expandname.append(filenamearr[filenamearr.length - 1]);
		return expandname.toString();
	}

	/**
	 * 取得文件后缀 如：jpg
	 */
	public static String getExtensionName(String filename) {
		if (filename != null && filename.length() > 0) {
			int dot = filename.lastIndexOf('.');
			// A dot at the very end, or no dot at all, returns the input unchanged, as does null
			// or an empty string.
			if (dot > -1 && dot < (filename.length() - 1)) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	/**
	 * 取得文件名前部没有后缀,如 getNameNoExtension("1.jpg") 返回 1
	 */
	public static String getNameNoExtension(String filename) {
		String expandname = getExtension(filename);
		// Cuts at the first place the extension appears, so "1.jpg" gives "1".
		int index = filename.indexOf(expandname);
		String name = filename.substring(0, index);
		return name;
	}

	public static String getType(String title) {
		String type = null;
		if (title != null) {
			String _title = title.toLowerCase(Locale.getDefault());
			if (_title.endsWith(".apk")) {
				type = "application/vnd.android.package-archive";
			} else if (_title.endsWith(".jpg") || _title.endsWith(".jpeg")
					|| _title.endsWith(".bmp")) {
				type = "image/*";
			} else if (_title.endsWith(".mp3") || _title.endsWith(".wma")) {
				type = "audio/*";
			} else if (_title.endsWith(".mp4") || _title.endsWith(".3gp")) {
				type = "video/*";
			}
		}
		return type;
	}

	public static boolean isImageExt(String ext) {
		boolean isImage = false;
		// Expects the extension without its dot, as getExtensionName returns it; blank input gives
		// false.
		if (!isEmpty(ext)) {
			String _exe = ext.toLowerCase(Locale.getDefault());
			if (_exe.equals("png") || _exe.equals("jpg") || _exe.equals("gif")
					|| _exe.equals("jpeg") || _exe.equals("bmp")) {
				isImage = true;
			}
		}
		return isImage;
	}

	/**
	 * 仅编码字符串中的中文字符
	 * 
	 * @param url
	 * @return
	 */
	public static String encodeOnlyChinese(String url) {
		// Blank input returns null. Each char in the blocks that isChinese accepts is UTF-8
		// percent-encoded, '+' and space both become "%20", and all other chars pass through
		// unchanged, so "a b" gives "a%20b". If any exception occurs, the whole string is
		// URL-encoded instead.
		try {
			if (isEmpty(url))
				return null;
			char[] cs = url.toCharArray();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < cs.length; i++) {
				char c = cs[i];
				if (isChinese(c)) {
					try {
						char[] cs1 = URLEncoder.encode(
								String.valueOf(c), "UTF-8").toCharArray();
						for (char c1 : cs1) {
							sb.append(c1);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						sb.append(c);
					}
				} else if (c == '+' || c == ' ') {
					sb.append("%20");
				} else {
					sb.append(c);
				}
			}
			if (sb.length() > 0) {
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	public static boolean isChinese(char c) {
		try {
			java.lang.Character.UnicodeBlock ub = UnicodeBlock.of(c);
			// Besides ideographs, this also accepts CJK punctuation, general punctuation and the
			// halfwidth/fullwidth forms block, so a fullwidth letter counts as Chinese.
			if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
					|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
					|| ub == UnicodeBlock.GENERAL_PUNCTUATION) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isNum(String msg) {

		// "*" lets the empty string match, so isNum("") returns true.
		java.util.regex.Pattern p = Pattern.compile("[0-9]*");
		java.util.regex.Matcher m = p.matcher(msg);

		if (m.matches()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 取中文字符的 unicode 编码
	 * 
	 * @param str
	 *            字符串
	 * @return String 每个 unicode 之间无分隔符
	 */
	public static String toUnicode(String str) {
		StringBuilder sb = new StringBuilder();
		char[] cs = str.toCharArray();
		for (int i = 0; i < str.length(); i++) {
			if (isChinese(cs[i])) {
				sb.append("\\u" + Integer.toHexString(str.charAt(i)));
			} else {
				sb.append(cs[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 *            String.
	 * @return 半角字符串.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space (U+3000), which becomes an ASCII space. Fullwidth
			// chars 65281–65374 (U+FF01–U+FF5E) shift down by 65248 to ASCII 33–126, so 'Ａ'
			// (65313) becomes 'A' (65).
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	public static boolean isMobileNO(String mobiles) {
		// Requires exactly 11 digits: 13 followed by any digit; 15 followed by any digit except 4;
		// or 18 followed by 0, 1 or 5–9; then 8 more digits. "13912345678" matches.
		java.util.regex.Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,1,5-9]))\\d{8}$");
		java.util.regex.Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isEmpty(String value) {
		// A string of only whitespace also counts as empty.
		return value == null || value.equals("") || value.trim().length() == 0;
	}

	/**
	 * 判断是不是一个合法的URL<br>
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isHttpUrl(String url) {
		// The prefix check is case-sensitive, and a bare "www" start is also accepted.
		if (!isEmpty(url) && url.length() > 7) {
			return url.startsWith("http://") || url.startsWith("https://")
					|| url.startsWith("www");
		}
		return false;
	}

	/**
	 * 从URL中截取文件名
	 * 
	 * @param strUrl
	 * @return
	 */
	public static String getNameFromUrl(String strUrl) {
		String name = null;
		try {
			// Decoding first turns escapes back into characters and '+' into spaces, so the
			// markers below are matched in readable form.
			strUrl = URLDecoder.decode(strUrl, "UTF-8");
			if (strUrl.contains("&fsname=")) {
				// 获取_fs的name
				name = strUrl.substring(strUrl.indexOf("&fsname=") + 8);
			} else if (strUrl.contains("&fn=")) {
				// 获取_fs的fn
				name = strUrl.substring(strUrl.indexOf("&fn=") + 4);
			} else if (strUrl.contains("&fin=")) {
				// 获取_fs的fin
				name = strUrl.substring(strUrl.indexOf("&fin=") + 5);
			} else {
				int position = strUrl.lastIndexOf("/");
				if (position > "http://".length() - 1) {
					name = strUrl.substring(position + 1);
				} else {
					name = System.currentTimeMillis() + "";
				}
				position = name.indexOf("?");
				if (position != -1) {
					name = name.substring(0, position);// 只截取到"？"之前的地址
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			name = System.currentTimeMillis() + "";
		}

		return name;
	}

	/**
	 * 根据URL中的后缀给文件名加上扩展名
	 * 
	 * @param fileName
	 * @param strUrl
	 * @return
	 */
	public static String addExFromUrl(String fileName, String strUrl) {
		String strNewName = fileName;
		// Lower-casing makes every added extension lower case. The checks run in order and the
		// first substring found wins, so a URL containing both ".jpg" and ".png" gets ".jpg".
		strUrl = strUrl.toLowerCase();
		if (strUrl.contains(".apk")) {
			strNewName = strNewName + ".apk";
		} else if (strUrl.contains(".jpg")) {
			strNewName = strNewName + ".jpg";
		} else if (strUrl.contains(".png")) {
			strNewName = strNewName + ".png";
		} else if (strUrl.contains(".gif")) {
			strNewName = strNewName + ".gif";
		} else if (strUrl.contains(".jpeg")) {
			strNewName = strNewName + ".jpeg";
		} else if (strUrl.contains(".mp3")) {
			strNewName = strNewName + ".mp3";
		} else if (strUrl.contains(".mp4")) {
			strNewName = strNewName + ".mp4";
		} else if (strUrl.contains(".wma")) {
			strNewName = strNewName + ".wma";
		} else if (strUrl.contains(".bmp")) {
			strNewName = strNewName + ".bmp";
		} else if (strUrl.contains(".zip")) {
			strNewName = strNewName + ".zip";
		} else if (strUrl.contains(".rar")) {
			strNewName = strNewName + ".rar";
		} else if (strUrl.contains(".iso")) {
			strNewName = strNewName + ".iso";
		} else if (strUrl.contains(".txt")) {
			strNewName = strNewName + ".txt";
		} else if (strUrl.contains(".tar")) {
			strNewName = strNewName + ".tar";
		} else if (strUrl.contains(".xml")) {
			strNewName = strNewName + ".xml";
		} else if (strUrl.contains(".java")) {
			strNewName = strNewName + ".java";
		} else if (strUrl.endsWith(".c") || strUrl.contains(".c?")) {
			strNewName = strNewName + ".c";
		} else if (strUrl.contains(".rm")) {
			strNewName = strNewName + ".rm";
		} else if (strUrl.contains(".rmvb")) {
			strNewName = strNewName + ".rmvb";
		} else if (strUrl.contains(".rmvb")) {
			strNewName = strNewName + ".rmvb";
		} else if (strUrl.contains(".rmvb")) {
			strNewName = strNewName + ".rmvb";
		} else if (strUrl.contains(".flv")) {
			strNewName = strNewName + ".flv";
		} else if (strUrl.contains(".avi")) {
			strNewName = strNewName + ".avi";
		} else {
			int position = strUrl.lastIndexOf(".");
			if (position != -1 && position > strUrl.lastIndexOf("/")) {
				strNewName += strUrl.substring(position);
			}
		}

		return strNewName;
	}

	/**
	 * 判断是否有参数
	 * 
	 * @param strUrl
	 * @return
	 */
	public static boolean hasParams(String strUrl) {
		if (!isEmpty(strUrl)) {
			// Any '?' anywhere in the string counts as having parameters.
			return strUrl.lastIndexOf("?") != -1;
		} else {
			return false;
		}
	}
}
