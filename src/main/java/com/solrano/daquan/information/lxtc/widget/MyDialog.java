/*
 * Shows a given view in a dialog of the given style, and overrides the window width or height only
 * when a positive size is passed.
 */
package com.solrano.daquan.information.lxtc.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.solrano.daquan.information.lxtc.widget.dialog.BaseDialog;

/**
 * Dialog showing the given view in the given style; a width or height of 0 keeps the style's size.
 */
public class MyDialog extends BaseDialog {

	public MyDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// A value of 0 or less keeps the style's size, so layout constants such as MATCH_PARENT
		// (-1) have no effect here.
		if (width > 0) {
			params.width = width;
		}
		if (height > 0) {
			params.height = height;
		}
		getWindow().setAttributes(params);
	}
}
