/*
 * Adds a waiting dialog to BaseTask: execute starts the work with an empty argument and then shows
 * the dialog, and onPostExecute hides it. The dialog is created on first show and then reused.
 * Attaching a state listener turns the dialog off. Showing is skipped when the flag is off or the
 * activity is missing or finishing.
 */
package com.solrano.login.task.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import solrano.sjdq.coustom.view.WaittingDialog2;

/**
 * 显示等待对话框的任务task.
 */
public class Task extends BaseTask {
	/** 请求开始显示的dialog. */
	protected Dialog mDialog;
	/** 是否显示dialog. */
	protected boolean mIsDialogShow = true;

	public Task(Activity act) {
		super(act);
	}

	public Task(Activity act, boolean isDialogShow) {
		super(act);
		setDialogShow(isDialogShow);
	}

	protected void initDialog() {
		if (mDialog == null) {
			mDialog = new WaittingDialog2(mAct);
		}
	}

	@Override
	public void execute() {
		try {
			super.execute("");
		} catch (Exception ex) {
			ex.printStackTrace();
			// If starting throws, the dialog is never shown, so nothing is left on screen.
			return;
		}
		if (mIsDialogShow) {
			Log.e("execute  showDialog", "showDialog.........");
			showDialog();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mIsDialogShow) {
			hideDialog();
		}
	}

	/**
	 * 是否显示dialog
	 */
	public Task setDialogShow(boolean isDialogShow) {
		mIsDialogShow = isDialogShow;
		return this;
	}

	/**
	 * 1 如果设置过不显示dialog. 2 请求开始显示的dialog是否显示.
	 */
	public boolean isDialogShow() {
		return mIsDialogShow;
	}
	
	@Override
	public Task setOnTaskStateListener(
			TaskStateListener taskBeginListener) {
		super.setOnTaskStateListener(taskBeginListener);
		// A state listener replaces the dialog; call setDialogShow(true) afterwards to get both.
		setDialogShow(false);
		return this;
	}

	/**
	 * 显示请求开始dialog
	 * */
	public void showDialog() {
		if (isDialogShow() && mAct != null && !mAct.isFinishing()) {
			initDialog();
			mDialog.show();
			Log.e("showDialog", "showDialog.........");
			Log.e("showDialog", "showDialog.........");
		}
	}

	/**
	 * 隐藏请求开始dialog
	 * */
	public void hideDialog() {
		if (mAct != null
				&& isDialogShow()
				&& mDialog != null
				&& mDialog.isShowing()
				&& isContextOf(mDialog.getContext(), mAct)
		) {
			mDialog.dismiss();
		}
	}

	/**
	 * Walks the ContextWrapper base-context chain from context and compares each step with act; a
	 * wrapper around act matches after one getBaseContext step.
	 */
	private static boolean isContextOf(Context context, Activity act) {
		while (context instanceof ContextWrapper) {
			if (context == act) {
				return true;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context == act;
	}
}
