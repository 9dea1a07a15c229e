/*
 * Stores the Activity it is given and adds no behaviour of its own.
 */
package com.solrano.daquan.data.lxtc.util;

import android.app.Activity;

/**
 * 界面辅助类，持有所在的Activity
 */
public class ViewHelper {
	private Activity activity;

	public ViewHelper(Activity activity) {
		this.activity = activity;
	}
}
