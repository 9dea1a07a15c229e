/*
 * Reply-list response: the inherited paging and status fields plus a list of CommentBean replies,
 * which stays null until setRlys is called.
 */
package com.solrano.daquan.information.lxtc.bean;

import java.util.List;

/**
 * 话题回复列表
 */

public class CommentPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	
	private List<CommentBean> rlys;

	public List<CommentBean> getRlys() {
		return rlys;
	}

	public void setRlys(List<CommentBean> rlys) {
		this.rlys = rlys;
	}

	@Override
	public String toString() {
		return "CommentPageBean [rlys=" + rlys + "]";
	}


	
	

	
}
