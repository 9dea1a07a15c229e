/*
 * Holds two PhonesPKInfo lists, plist1 and plist2, filled from the matching JSON keys.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.PhonesPKInfo;

import java.util.List;

public class PhonesPKInfoJsonBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	public List<PhonesPKInfo> plist1;
	public List<PhonesPKInfo> plist2;
	
}
