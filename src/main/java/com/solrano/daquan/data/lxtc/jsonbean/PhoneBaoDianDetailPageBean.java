/*
 * Parsed and cached by DeatilModel under keys built from several request parameters.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.PhoneBaoDianDetailBean;

import java.util.List;

/**
 *机型爆点
 */
public class PhoneBaoDianDetailPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public List<PhoneBaoDianDetailBean> biblelist;

}
