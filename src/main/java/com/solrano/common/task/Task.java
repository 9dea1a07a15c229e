/*
 * Gives the solrano.task.Task base class a name in this package, with the same Activity-taking
 * constructor.
 */
package com.solrano.common.task;

import android.app.Activity;

/**
 * 显示等待对话框的任务task，即 solrano.task.Task。
 */
public class Task extends solrano.task.Task {

	public Task(Activity act) {
		super(act);
	}
}
