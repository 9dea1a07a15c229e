package com.solrano.loginlib.data;

import android.content.Context;

import com.solrano.common.com.Phone;
import com.solrano.loginlib.bean.json.LoginJsonBean;

/** 登录、注册 */
public class RegLoginOperate extends BaseOperate {

	public RegLoginOperate(Context context) {
		super(context);
	}

	/** 帐号密码登录，force为true时解除其他设备的绑定 */
	public LoginJsonBean Login(String userid, String pwd, String stone, boolean force) {
		return post("login.aspx", "userid=" + enc(userid) + "&pwd=" + enc(pwd) + "&stone="
				+ enc(stone) + "&force=" + (force ? 1 : 0) + "&imei=" + enc(Phone.IMEI),
				LoginJsonBean.class);
	}

	/** 按设备号注册(已注册则直接登录) */
	public LoginJsonBean RegisterImei() {
		return post("imeiregister.aspx", "imei=" + enc(Phone.IMEI), LoginJsonBean.class);
	}

	public LoginJsonBean LoginByQQSdk(String openid) {
		return post("qqlogin.aspx", "openid=" + enc(openid) + "&imei=" + enc(Phone.IMEI),
				LoginJsonBean.class);
	}
}
