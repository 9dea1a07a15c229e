/*
 * Adds one phonelist of HotNewDownBean items to the shared response fields.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.HotNewDownBean;

import java.util.List;

public class HotNewDownPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public List<HotNewDownBean> phonelist;
}
