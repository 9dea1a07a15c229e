// Stand-in for cn.trinea android-common's StringUtils, a library no registry serves: the member its
// callers use.
package cn.trinea.android.common.util;

public class StringUtils {

	/** True for null or "". */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
