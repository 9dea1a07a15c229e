/*
 * Holds a connectivity-change broadcast action name and two mutable dialog timing values as static
 * fields.
 */
package com.solrano.daquan.data.lxtc;

public class SWConstants
{
	//没有网络
    public static final String NO_WLAN_ACTION="android.net.conn.CONNECTIVITY_CHANGE";
	//无网络等待时间
    public static int NO_WLAN_DISMISS_TIME=2000;
   // dismissDialog时间
    public static int LOADING_DISMISS_TIME=10000;
}
