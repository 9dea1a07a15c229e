/*
 * Main-thread callbacks around a login task: onTaskStart before the work, onTaskOver with the
 * result.
 */
package com.solrano.login.task;

public interface OnTaskOverListener {
	public void onTaskStart();

	public void onTaskOver(Object val);
}
