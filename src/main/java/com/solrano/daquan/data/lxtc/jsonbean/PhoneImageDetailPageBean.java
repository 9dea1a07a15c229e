/*
 * Shared by DeatilModel's single-phone image pages and its two-phone image lists; each response
 * fills only the lists its JSON has, and the others stay null.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.PhoneImageDetailBean;
import com.solrano.daquan.data.lxtc.bean.PicClassBean;

import java.util.List;

public class PhoneImageDetailPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	public List<PhoneImageDetailBean> picrecom;
	public List<PhoneImageDetailBean> morepic;
	public List<PhoneImageDetailBean> relpicrecom1;
	public List<PhoneImageDetailBean> relpicrecom2;
	public List<PicClassBean> picclass1;
	public List<PicClassBean> picclass2;
	public List<PicClassBean> picclass3;
}
