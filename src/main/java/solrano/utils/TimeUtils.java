/*
 * Formats the current local time, down to the millisecond, as a digits-only string for file names.
 */
package solrano.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/** 当前时间, 用作文件名, 如 20120315143005123 */
	public static String getCurData() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}
}
