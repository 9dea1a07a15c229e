package com.solrano.loginlib.bean.json;

import com.solrano.loginlib.bean.BaseUserBean;

import java.util.List;

public class FindPwdJsonBean extends BaseJsonBean {
	public List<BaseUserBean> ulist;
}
