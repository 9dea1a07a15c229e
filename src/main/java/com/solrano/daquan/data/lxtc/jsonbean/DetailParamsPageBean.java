/*
 * Parsed by DeatilModel.getDetailParamsList and cached per pid; toString prints only phoneinfo,
 * not the inherited envelope fields.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.PhonesPKInfo;

import java.util.List;

public class DetailParamsPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	
	public List<PhonesPKInfo> phoneinfo;

	@Override
	public String toString() {
		return "DetailParamsPageBean [phoneinfo=" + phoneinfo + "]";
	}

}
