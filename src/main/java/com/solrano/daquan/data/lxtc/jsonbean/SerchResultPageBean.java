/*
 * Reuses HotPhoneBean items for phoneinfolist, so it shares that item shape with HotPhonePageBean.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.HotPhoneBean;

import java.util.List;

public class SerchResultPageBean extends BasePageBean{

	private static final long serialVersionUID = 1L;
	
	public List<HotPhoneBean> phoneinfolist;

}
