/*
 * Builds and immediately shows a two-button dialog from the tips_two_btn_normal layout. The
 * constructor inflates the view, finds the title, message and button views, creates the Dialog,
 * wires the clicks, then fills in default texts. Clicks go to the OnDialogBoxButtonClick set
 * through setListener; clicks before that do nothing. The buttons do not close the dialog, so
 * callbacks call dialogMiss.
 */
package com.solrano.download.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class DialogBox
{

	/** 当前的页面引用 */
	private Activity act;
	/** 对话框 */
	private Dialog dialog;
	/** 视图 */
	private View view;
	/** 控件大小参数 */
	private ViewGroup.LayoutParams params;
	/** 标题 */
	private TextView dialog_box_title;
	/** 提示内容 */
	private TextView dialog_box_tips;
	/** 取消 */
	private Button dialog_box_cancel;
	/** 确定 */
	private Button dialog_box_ok;
	/** 监听 */
	private OnDialogBoxButtonClick listener;

	/**
	 * 使用默认提示内容（提示信息）
	 * @param _act  当前的页面引用
	 */
	public DialogBox(Activity _act){
		// Uses a fixed default message.
		this(_act, "提示信息");
	}
	/**
	 * 创建并显示对话框
	 * @param _act   当前的页面引用
	 * @param _message  提示内容
	 */
	public DialogBox(Activity _act,final String _message)
	{
		this.act = _act;
		LayoutInflater layoutInflater = LayoutInflater.from(act);
		view = layoutInflater.inflate(R.layout.tips_two_btn_normal, null);
		// Order matters: initView needs the inflated view, and initEvent needs the buttons it
		// found. The dialog is already shown before the default texts below are set.
		initView();
		initDialog();
		initEvent();
		setCancelText("取消");
		setOkText("确定");
		setTitle("提示");
		setMessage(_message);
	}

	private void initView()
	{
		dialog_box_title = (TextView) view
				.findViewById(R.id.ace_list_customer_dialog_title);
		dialog_box_tips = (TextView) view
				.findViewById(R.id.ace_list_customer_dialog_content);
		dialog_box_cancel = (Button) view
				.findViewById(R.id.ace_white_dialog_negative_btn);
		dialog_box_ok = (Button) view
				.findViewById(R.id.ace_white_dialog_positive_btn);
	}

	private void initEvent()
	{
		dialog_box_cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onCancel();
			}
		});
		dialog_box_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onOk();
			}
		});
	}

	private void initDialog()
	{
		// Uses the dialog style, with the inflated view added at fill-parent size.
		dialog = new Dialog(act, R.style.dialog);
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		dialog.addContentView(view, params);
		// Cancelable, so the back key closes the dialog without calling the listener.
		dialog.setCancelable(true);
		// The dialog is shown only while the activity is alive; otherwise it is built but never
		// appears.
		if (act != null && !act.isFinishing())
		{
			dialog.show();
		}
		// Reads the window's current width and height and applies them back as its layout.
		int wighth = dialog.getWindow().getAttributes().width;
		int height = dialog.getWindow().getAttributes().height;
		dialog.getWindow().setLayout(wighth, height);
	}

	public void setListener(OnDialogBoxButtonClick _listener)
	{
		this.listener = _listener;
	}

	public void setMessage(String message)
	{
		// Setters check each view for null, so text for a view missing from the layout is ignored.
		if (dialog_box_tips != null)
		{
			dialog_box_tips.setText(message);
		}
	}

	public void isshowCancel(boolean isshow)
	{
		// GONE removes the cancel button's space as well as hiding it.
		int IsShow = isshow ? View.VISIBLE : View.GONE;
		if (dialog_box_cancel != null)
		{
			dialog_box_cancel.setVisibility(IsShow);
		}
	}

	public void setCancelText(String cancel)
	{
		if (dialog_box_cancel != null)
		{
			dialog_box_cancel.setText(cancel);
		}
	}

	public void setOkText(String ok)
	{
		if (dialog_box_ok != null)
		{
			dialog_box_ok.setText(ok);
		}
	}

	public void setTitle(String title)
	{
		if (dialog_box_title != null)
		{
			dialog_box_title.setText(title);
		}
	}

	public void dialogMiss()
	{
		// Dismisses only while the dialog is showing and the activity is not finishing.
		if (dialog != null && dialog.isShowing() && act != null
				&& !act.isFinishing())
		{
			dialog.dismiss();
		}
	}

	public interface OnDialogBoxButtonClick
	{
		/** 确定 */
		public void onOk();

		/** 取消 */
		public void onCancel();
	}
}
