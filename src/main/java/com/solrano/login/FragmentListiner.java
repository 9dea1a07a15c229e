package com.solrano.login;

import com.solrano.loginlib.bean.BaseUserBean;

import java.util.List;

/** 验证码页面完成后通知所在的Activity */
public interface FragmentListiner {
	/** 找回密码：验证码对应的用户及验证码 */
	public void done(List<BaseUserBean> list, String code);

	/** 绑定手机成功 */
	public void done(Object obj);
}
