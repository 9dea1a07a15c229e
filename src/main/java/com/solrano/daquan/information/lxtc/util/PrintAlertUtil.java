/*
 * Shows and closes progress dialogs and short toasts through static helpers. The spinner form
 * stores its dialog in infoDialog so dismissDialog can close it later. The bar form returns its
 * dialog without storing it, so the caller must dismiss that one itself.
 */
package com.solrano.daquan.information.lxtc.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 警告信息类
 */
public class PrintAlertUtil {
	/**
	 * Holds only the latest spinner dialog; each showDialog(Context, String) call replaces the
	 * reference.
	 */
	public static ProgressDialog infoDialog = null;

	/**
	 * 无限等待infoDialog
	 */
	public static ProgressDialog showDialog(Context context, String strContent) {
		// A null context shows nothing, returns null and leaves infoDialog unchanged.
		if (context != null) {
			infoDialog = new ProgressDialog(context);
			infoDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			infoDialog.setIndeterminate(true);
			// 设置对话框显示的内容
			infoDialog.setMessage(strContent);
			infoDialog.show();
			return infoDialog;
		} else {
			return null;
		}
	}

	/**
	 * 设置带进度的ProgressDialog
	 */
	public static ProgressDialog showDialog(Activity context, String strContent, int maxNum) {
		if (context != null) {
			ProgressDialog progDialog = new ProgressDialog(context);
			progDialog.setMessage(strContent);
			progDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Progress starts at zero out of maxNum, and the caller moves it forward with
			// setProgress.
			progDialog.setMax(maxNum);
			progDialog.setProgress(0);
			progDialog.show();
			return progDialog;
		} else {
			return null;
		}
	}

	/**
	 * 取消Dialog
	 */
	public static void dismissDialog() {
		if (infoDialog != null) {
			infoDialog.dismiss();
		}
		// Cleared even when it is already null, so a second call does nothing.
		infoDialog = null;
	}

	public static void showToast(Activity ac, String content) {
		Toast.makeText(ac, content, Toast.LENGTH_SHORT).show();
	}
}
