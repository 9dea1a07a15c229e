/*
 * Pairs an activity name with its Activity instance; both public fields are set by the constructor
 * and, being non-final, can be reassigned later.
 */
package com.solrano.daquan.data.lxtc.bean;

import android.app.Activity;

import java.io.Serializable;

/**
 * 运行时activity信息
 * 
 */
public class RuntimeActInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String actname;
	public Activity act;

	public RuntimeActInfo(String _actname, Activity _act) {
		this.actname = _actname;
		this.act = _act;
	}
}
