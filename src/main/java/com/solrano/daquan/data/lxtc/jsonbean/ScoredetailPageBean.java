/*
 * Score detail cached per pid by DeatilModel; absent fields parse as 0.
 */
package com.solrano.daquan.data.lxtc.jsonbean;

public class ScoredetailPageBean extends BasePageBean{

	private static final long serialVersionUID = 1L;

	public int sc1;
	public int sc2;
	public int sc3;
	public int sc4;
	public int sc5;
}
