/*
 * Holds two phone lists side by side, phone1 and phone2, each parsed from the JSON key of the same
 * name.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.PKPhoneBean;

import java.util.List;

/**
* @ClassName: PKPhoneListJsonBean
* @Description: pk机型json数据
*/
public class PKPhoneListJsonBean extends BasePageBean{
	private static final long serialVersionUID = 1L;
	public List<PKPhoneBean> phone1;
	public List<PKPhoneBean> phone2;
}
