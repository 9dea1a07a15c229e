/*
 * Result of DeatilModel.updateDeatilPKVote; it only adds a result string.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

public class PKVoteStatusPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;
	public String result;
	
}
