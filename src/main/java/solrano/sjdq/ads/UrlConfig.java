/*
 * Request endpoints, each built by appending a page name to BaseUrl when the class initializes.
 * Changing BaseUrl later does not update them.
 */
package solrano.sjdq.ads;

public class UrlConfig 
{
	public static String BaseUrl = "http://adserver.example/cpic/";
	public static String AdListUrl = BaseUrl + "adlist.aspx";
	public static String AdDetailUrl = BaseUrl + "content.aspx";
	public static String DownLoadCount = BaseUrl + "downstat.aspx";
	public static String InitUrl = BaseUrl + "init.aspx";
}
