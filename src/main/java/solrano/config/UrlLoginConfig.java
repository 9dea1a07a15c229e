/*
 * Returns the login, auto-login and IMEI-binding endpoints as full literals, so they do not follow
 * changes to UrlConfig's base address.
 */
package solrano.config;

/**
 * URL登陆
 */
public class UrlLoginConfig {

	// 登陆接口
	public static String UrlLogin() {
		return "http://server.example/clogin/login.aspx";
	}

	// 自动登陆接口
	public static String UrlLoginAuto() {
		return "http://server.example/clogin/autologin.aspx";
	}

	// 绑定注册_IMEI
	public static String UrlLoginImei() {
		return "http://server.example/clogin/autoregister.aspx";
	}

}
