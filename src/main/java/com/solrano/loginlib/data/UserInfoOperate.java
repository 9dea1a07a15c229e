package com.solrano.loginlib.data;

import android.content.Context;

import com.solrano.common.user.UserBean;
import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;

/** 当前用户的资料 */
public class UserInfoOperate extends BaseOperate {

	public UserInfoOperate(Context context) {
		super(context);
	}

	public UserInfoJsonBean GetUserInfo(int userid) {
		return post("userinfo.aspx", "userid=" + userid + "&lxt=" + enc(UserBean.lxt),
				UserInfoJsonBean.class);
	}

	public BaseJsonBean EditNick(String nick) {
		return post("editnick.aspx", user() + "&nick=" + enc(nick),
				BaseJsonBean.class);
	}

	public BaseJsonBean EditSignName(String sign) {
		return post("editsign.aspx", user() + "&memo=" + enc(sign),
				BaseJsonBean.class);
	}
}
