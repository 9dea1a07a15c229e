/*
 * Holds three lists from one response: the phone list plus the two brand lists noted below; any
 * list missing from the JSON stays null.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.HotPhoneBean;
import com.solrano.daquan.data.lxtc.bean.PhonePPChlidBean;
import com.solrano.daquan.data.lxtc.bean.PhonePPParentBean;

import java.util.List;

public class HotPhonePageBean extends BasePageBean{

	private static final long serialVersionUID = 1L;
	public List<HotPhoneBean> phonelist;
	public List<PhonePPParentBean> phonepplist;///手机列表品牌
	public List<PhonePPChlidBean> phonepphotlist;///手机列表品牌，热门品牌
}
