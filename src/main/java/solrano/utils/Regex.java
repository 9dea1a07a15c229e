/*
 * Tests whether a string is an optional minus sign followed only by digits; null returns false.
 */
package solrano.utils;

import java.util.regex.Pattern;

public class Regex {
	private static final Pattern NUMERIC = Pattern.compile("-?[0-9]+");

	/** 是否为整数 (可带负号) */
	public static boolean IsNumeric(String value) {
		return value != null && NUMERIC.matcher(value).matches();
	}
}
