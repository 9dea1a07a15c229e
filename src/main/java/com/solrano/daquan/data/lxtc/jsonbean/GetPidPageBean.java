/*
 * Holds one phonetype object and a pid; a missing pid parses as 0.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

import com.solrano.daquan.data.lxtc.bean.MyPhonetypeBean;

public class GetPidPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public MyPhonetypeBean phonetype;
	public int pid;

}
