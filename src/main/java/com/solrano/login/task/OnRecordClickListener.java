/*
 * Callback for picking a saved login record, giving its userid, password and stone.
 */
package com.solrano.login.task;

/** 点击一条登录记录 */
public interface OnRecordClickListener {
	public void OnClick(String userid, String password, String userStone);
}
