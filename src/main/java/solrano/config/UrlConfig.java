/*
 * Holds the base address of the web interface, and the URL config classes append endpoint paths to
 * GetInterfaceUrl(), so changing interfaceUrl retargets every endpoint built from it.
 */
package solrano.config;

/**
 * Url路径配置
 */
public class UrlConfig {
	
	private static String interfaceUrl = "http://server.example/cphone/";
	
	public static String GetInterfaceUrl(){

		return interfaceUrl;
	}
	// 初始化接口
	public static String GetInitUrl() {
		return GetInterfaceUrl() + "init.aspx";
	}

	public static String GetErrorUrl() {
		return GetInterfaceUrl() + "error/index.aspx";
	}

}
