/*
 * Builds news endpoint addresses by appending fixed news/ paths to UrlConfig.GetInterfaceUrl().
 * Each call reads the base again, so nothing is cached here.
 */
package solrano.config;

/**
 * 时趣数据url路径
 */

public class UrlNewsConfig {

	public static String UrlTopicList() {
		return UrlConfig.GetInterfaceUrl() + "news/list.aspx";
	}

	public static String UrlContent() {
		return UrlConfig.GetInterfaceUrl() + "news/content.aspx";
	}

	public static String UrlReplyList() {
		return UrlConfig.GetInterfaceUrl() + "news/listrly.aspx";
	}
	
	/**
	 * Endpoint for posting a reply, paired with UrlReplyList for reading replies.
	 */
	public static String UrlReplyAdd() {
		return UrlConfig.GetInterfaceUrl() + "news/addrly.aspx";
	}

	public static String UrlNewsTypes() {
		return UrlConfig.GetInterfaceUrl() + "news/newstype.aspx";
	}
	
	
	public static String UrlNewsEye(){
		return UrlConfig.GetInterfaceUrl() + "news/newseye.aspx";
	}

}
