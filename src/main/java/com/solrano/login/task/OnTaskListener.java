/*
 * Adds a worker-thread hook to OnTaskOverListener; SendCodeTask calls onTaskDo just before
 * sending.
 */
package com.solrano.login.task;

public interface OnTaskListener extends OnTaskOverListener {
	/** 在后台线程中、请求之前调用 */
	public void onTaskDo();
}
