package com.solrano.sjgslib.util;

//标题颜色级别
public class TopicTitleColor {
	/**正常*/
	public static String Normal=(String)"";
	/**橙色*/
	public static String orange=(String)  "orange";
	/**红色*/
	public static String red= (String) "red";
	/**绿色*/
	public static String green= (String) "green";
}
