/*
 * Static helpers that turn strings into numbers and dates, falling back to a caller default on
 * failure. Others format progress ratios, byte sizes and timestamps as display text. The day-based
 * helpers all rest on getDayGap, which getFormatData uses to choose a "今天", "昨天" or plain-date
 * label.
 */
package solrano.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换
 * 
 * @Function
 * @For 提供各类型之间的转换函数
 *      <ul>
 *      <li>最好在内部判断要转化的值是否符合要求</li>
 *      </ul>
 *      <li>最好提供强转和非强转版本</li>
 *      </ul>
 */
public class Convert {

	/**
	 * String转int
	 * 
	 * @param value
	 * @return 返回int类型的value
	 */
	public static int ToInt(String value, int defalutValue) {
		int n = defalutValue;
		// Parsing is tried only when Regex.IsNumeric accepts the value. An out-of-range value such
		// as "99999999999" still fails parseInt and leaves the default.
		if (Regex.IsNumeric(value)) {
			try {
				n = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return n;
	}

	/**
	 * String转int
	 * 
	 * @param value
	 * @return 转换失败返回0
	 */
	public static int ToInt(String value) {
		return ToInt(value, 0);
	}

	/**
	 * 将String转换为long型
	 * 
	 * @param value
	 *            待转换的值
	 * @param defalutValue
	 *            默认值
	 * @return 转换成功，返回value。转换失败，返回默认值
	 */
	public static long ToLong(String value, long defalutValue) {
		long n = defalutValue;
		if (Regex.IsNumeric(value)) {
			try {
				n = Long.parseLong(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return n;
	}

	/**
	 * 
	 * @param value
	 * @return 转换失败返回0
	 */
	public static long ToLong(String value) {
		return ToLong(value, 0);
	}

	/**
	 * 将String转换为double
	 * 
	 * @param value
	 *            待转换的值
	 * @param defalutValue
	 *            默认值
	 * @return 转换成功，返回value。转换失败，返回默认值
	 */
	public static double ToDouble(String value, double defalutValue) {
		double d = defalutValue;
		try {
			// There is no pre-check here: a null value makes parseDouble throw
			// NullPointerException, which this catch does not handle.
			d = Double.parseDouble(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static double ToDouble(String value) {
		return ToDouble(value, 0);
	}

	public static Date ToDatetime(String value, Date defalutValue) {
		SimpleDateFormat sdf;
		Date date = defalutValue;
		try {
			String fmt = "yyyy-MM-dd HH:mm:ss";
			sdf = new SimpleDateFormat(fmt);
			// The input must start with the yyyy-MM-dd HH:mm:ss pattern; a ParseException keeps
			// the default.
			date = sdf.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	public static String toProgressStr(int value1, int value2) {
		if (0 == value2) {
			return "";
		} else {
			// Example: 3 of 8 gives 37.5, formatted as "37.5 %" because the pattern carries a
			// literal space.
			double d = (double) value1 / value2 * 100;
			NumberFormat nf5 = new DecimalFormat("0.0 ");
			return nf5.format(d) + "%";

		}
	}

	private static String byteToKbStr(long lByteSize) {

		double d = (double) lByteSize / 1024;

		NumberFormat nf5 = new DecimalFormat("0.00 ");

		return nf5.format(d) + "KB";

	}

	private static String byteToMbStr(long lByteSize) {

		double d = (double) lByteSize / (1024 * 1024);

		NumberFormat nf5 = new DecimalFormat("0.00 ");

		return nf5.format(d) + "MB";

	}

	public static String byteToFitFormat(long lByteSize) {

		// Example: 1536 bytes gives "1.50 KB", 2097152 gives "2.00 MB" and 500 gives "500B".
		if (lByteSize >= 1024 * 1024) {

			return byteToMbStr(lByteSize);

		} else if (lByteSize >= 1024) {

			return byteToKbStr(lByteSize);

		}

		return lByteSize + "B";

	}

	public static int getDayGap(long mTimeMil) {

		long currentMil = System.currentTimeMillis();

		// Counts whole days since the epoch in UTC, at 86,400,000 ms per day, which fits in an
		// int. The gap is therefore 1 for any time in the previous UTC day.
		int currentDay = (int) (currentMil / (1000 * 3600 * 24));

		int suppliedDay = (int) (mTimeMil / (1000 * 3600 * 24));

		return currentDay - suppliedDay;

	}

	public static boolean isYesterday(long mTimeMil) {

		return 1 == getDayGap(mTimeMil);

	}

	public static boolean isToday(long mTimeMil) {

		return 0 == getDayGap(mTimeMil);

	}

	public static String getFormatData(long mTimeMil) {

		String mFormatedData = "";

		Date date = new Date(mTimeMil);

		SimpleDateFormat formater;

		// Today and yesterday show only the time of day; older or future timestamps show the date.
		if (isToday(mTimeMil)) {

			formater = new SimpleDateFormat("HH:mm");

			mFormatedData = "今天 " + formater.format(date);

		} else if (isYesterday(mTimeMil)) {

			formater = new SimpleDateFormat("HH:mm");

			mFormatedData = "昨天 " + formater.format(date);

		} else {

			formater = new SimpleDateFormat("yyyy-MM-dd");

			mFormatedData = formater.format(date);

		}

		return mFormatedData;

	}

	/**
	 * 将网络图片地址转为SD卡存储文件名,eg. host/img/a.jpg ----> host-img-a.jpgt
	 * @param url
	 * @return 转成成功的SD卡存储文件名,失败返回null
	 */
	public static String urlToFileName(String url){
		if(url == null)
			return null;
		if(url.startsWith("http://"))
			url = url.substring(7);
			url = url.replace("/", "-");
			url += "t";
		return url;
	}
}
