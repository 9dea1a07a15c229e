/*
 * Static getters for the Build model and SDK strings and the IMEI from Global, plus two static
 * ints shared across the process, each 0 until set.
 */
package solrano.utils;

import android.os.Build;

public class Phone {
	public static String GetModel(){
		return Build.MODEL;
	}
	public static String GetVsSDK(){
		return Build.VERSION.SDK;
	}
	
	public static String GetVsRelease(){
		return Build.VERSION.RELEASE;
	}
	
	public static String GetImei(){
		return Global.getImei();
	}
	private static int mMyForumId = 0;
	public static void setMyForumId(int mMyForumId) {
		Phone.mMyForumId = mMyForumId;
	}
	public static int getMyForumId() {
		return mMyForumId;
	}
	private static int mMyPid = 0;
	public static void setMyPid(int mMyPid) {
		Phone.mMyPid = mMyPid;
	}
	public static int getMyPid() {
		return mMyPid;
	}
}
