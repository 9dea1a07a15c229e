/*
 * LoginTask variant whose request registers by device id instead. setParams and setForce have no
 * effect on it; the listener flow is unchanged.
 */
package com.solrano.login.task;

import android.app.Activity;

import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.loginlib.data.RegLoginOperate;

/** 按设备号注册并登录(一键登录) */
public class RegisterImeiTask extends LoginTask {

	public RegisterImeiTask(Activity act) {
		super(act);
	}

	@Override
	protected LoginJsonBean request() {
		return new RegLoginOperate(act.getApplicationContext()).RegisterImei();
	}
}
