/*
 * Response that carries a list of MoreTypeBean entries on top of the inherited status fields;
 * toString prints only that list.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.util.List;

public class MorePageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	private List<MoreTypeBean> typelist;

	public List<MoreTypeBean> getTypelist() {
		return typelist;
	}

	public void setTypelist(List<MoreTypeBean> typelist) {
		this.typelist = typelist;
	}

	@Override
	public String toString() {
		super.toString();
		return "MorePageBean [typelist="
				+ typelist + "]";
	}
	
}
