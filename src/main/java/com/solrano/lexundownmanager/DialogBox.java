/*
 * Wraps an Android Dialog built from a two-button layout with a title, message, OK and Cancel. The
 * constructor finds the views, creates and shows the dialog, wires the clicks, then fills in
 * default texts, so the box is already visible when callers change texts or set the listener.
 * Clicks only forward to the OnDialogBoxButtonClick listener, which must call dialogMiss to close
 * the box.
 */
package com.solrano.lexundownmanager;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.sjgsparts.R;

public class DialogBox {

	private Dialog dialog;

	private Button dialog_box_ok;

	private Button dialog_box_cancel;

	private TextView dialog_box_title;

	private TextView dialog_box_tips;

	private View view;

	private Activity act;

	private ViewGroup.LayoutParams params;

	public DialogBox(Activity _act) {
		// The default string is passed as the message; the title is set separately to "提示" in the
		// other constructor.
		this(_act, "提示信息");
	}

	public DialogBox(Activity _act, String _message) {
		this.act = _act;

		LayoutInflater layoutInflater = LayoutInflater.from(act);
		view = layoutInflater.inflate(R.layout.tips_two_btn_normal, null);

		// initView must run before initDialog and initEvent, which use the inflated view and its
		// buttons.
		initView();
		initDialog();
		initEvent();

		setCancelText("取消");
		setOkText("确定");
		setTitle("提示");
		setMessage(_message);
	}

	private void initView() {
		dialog_box_title = (TextView) view
				.findViewById(R.id.ace_list_customer_dialog_title);
		dialog_box_tips = (TextView) view
				.findViewById(R.id.ace_list_customer_dialog_content);

		dialog_box_cancel = (Button) view
				.findViewById(R.id.ace_white_dialog_negative_btn);
		dialog_box_ok = (Button) view
				.findViewById(R.id.ace_white_dialog_positive_btn);
	}

	private void initEvent() {
		dialog_box_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		dialog_box_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onOk();
				}
			}
		});
	}

	private void initDialog() {
		dialog = new Dialog(act, R.style.dialog);

		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		dialog.addContentView(view, params);

		dialog.setCancelable(true);
		// Shows only while the activity is not finishing; otherwise the dialog is built but never
		// shown.
		if (act != null && !act.isFinishing()) {
			dialog.show();
		}

		// Reads the window's current width and height and applies them back as its layout size.
		int wighth = dialog.getWindow().getAttributes().width;
		int height = dialog.getWindow().getAttributes().height;

		dialog.getWindow().setLayout(wighth, height);
	}

	/**
	 * While this is null, button clicks do nothing.
	 */
	private OnDialogBoxButtonClick listener;

	public void setListener(OnDialogBoxButtonClick _listener) {
		this.listener = _listener;
	}

	public interface OnDialogBoxButtonClick {

		void onOk();

		void onCancel();
	}

	public void setMessage(String message) {
		if (dialog_box_tips != null) {
			dialog_box_tips.setText(message);
		}
	}

	public void isshowCancel(boolean isshow) {
		// 8 and 0 are View.GONE and View.VISIBLE, so false hides the cancel button entirely.
		int state = 8;
		if (isshow == true) {
			state = 0;
		}
		if (dialog_box_cancel != null) {
			dialog_box_cancel.setVisibility(state);
		}
	}

	public void setCancelText(String cancel) {
		if (dialog_box_cancel != null) {
			dialog_box_cancel.setText(cancel);
		}
	}

	public void setOkText(String ok) {
		if (dialog_box_ok != null) {
			dialog_box_ok.setText(ok);
		}
	}

	public void setTitle(String title) {
		if (dialog_box_title != null) {
			dialog_box_title.setText(title);
		}
	}

	/**
	 * Dismisses only a showing dialog whose activity is not finishing; otherwise the call does
	 * nothing.
	 */
	public void dialogMiss() {
		if (dialog != null && dialog.isShowing()) {
			if (act != null && !act.isFinishing()) {
				dialog.dismiss();
			}
		}
	}

}
