package com.solrano.loginlib.data;

import android.content.Context;

import com.solrano.loginlib.bean.json.BaseJsonBean;

/** 当前用户绑定手机 */
public class BindMobileOperate extends BaseOperate {
	private static String mPhone = "";

	public BindMobileOperate(Context context) {
		super(context);
	}

	public BaseJsonBean SendValidateCode(String phone) {
		mPhone = phone;
		return post("bindcode.aspx", user() + "&phone=" + enc(phone), BaseJsonBean.class);
	}

	public BaseJsonBean BindPhone(String code) {
		return post("bindphone.aspx", user() + "&phone=" + enc(mPhone) + "&code=" + enc(code),
				BaseJsonBean.class);
	}
}
