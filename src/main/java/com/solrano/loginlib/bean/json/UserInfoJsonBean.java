package com.solrano.loginlib.bean.json;

import com.solrano.loginlib.bean.UserInfoBean;

public class UserInfoJsonBean extends BaseJsonBean {
	public UserInfoBean info;
}
