/*
 * GetIP ignores the context and returns an empty string on every call.
 */
package solrano.utils;

import android.content.Context;

public class IpAddress {

	public static String GetIP(Context context){
		String ip = "";
		return ip;
	}
}
