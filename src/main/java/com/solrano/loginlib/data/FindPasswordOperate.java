package com.solrano.loginlib.data;

import android.content.Context;

import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.bean.json.FindPwdJsonBean;

/** 找回密码：向手机号(或用户id绑定的手机)发验证码，再校验验证码 */
public class FindPasswordOperate extends BaseOperate {
	/** 最近一次发送验证码用的手机号或用户id，校验时一起提交 */
	private static String mPhone = "";

	public FindPasswordOperate(Context context) {
		super(context);
	}

	public BaseJsonBean SendValidateCode(String phone) {
		mPhone = phone;
		return post("findpwdcode.aspx", "phone=" + enc(phone), BaseJsonBean.class);
	}

	public FindPwdJsonBean CheckValidateCode(String code) {
		return post("findpwdcheck.aspx", "phone=" + enc(mPhone) + "&code=" + enc(code),
				FindPwdJsonBean.class);
	}

	/** 用验证码为用户设置新密码 */
	public BaseJsonBean SetNewPwd(int userid, String phone, String code, String pwd) {
		return post("newpwd.aspx", "userid=" + userid + "&phone=" + enc(phone) + "&code="
				+ enc(code) + "&pwd=" + enc(pwd), BaseJsonBean.class);
	}
}
