/*
 * Vote response cached by DeatilModel, which stamps time with the fetch moment to judge cache age.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.PKVoteBean;

public class PKVotePageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	public PKVoteBean vote;
	public long time;//自己定义需要

}
