/*
 * Builds a two-button tip dialog lazily. The constructors store the context, an inflater and any
 * texts. The first call to getSureButton, getCanceButton or getDialog inflates the layout, writes
 * the title, message and button labels into it, and wraps the view in a MyDialog. Texts left null
 * get default strings just before inflation. Because the texts are copied into the views only at
 * that point, setters called after the first getter do not change what the dialog shows.
 */
package com.solrano.daquan.information.lxtc.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.daquan.information.lxtc.widget.MyDialog;
import com.solrano.sjgsparts.R;

/**
 * 弹出框 带确定和取消按钮
 */
public class GetTipDialog {
	
	
	/*
	 * 设置主页面显示
	 */
	private LayoutInflater mInflater;

	/*
	 * 弹出提示框状态信息
	 */
	/**
	 * 弹出框标题
	 */
	private String title; 
	/**
	 * 弹出框提示信息
	 */
	private String tips;
	/**
	 * 确定文字
	 */
	private String sureName;
	/**
	 * 取消文字
	 */
	private String canceName;
	/**
	 * 弹出确定按钮
	 */
	private Button sureButton;
	/**
	 * 弹出取消按钮
	 */
	private Button canceButton;
	/**
	 * 弹出框
	 */
	private MyDialog dialog;
	/*
	 * 上下文
	 */
	private Context context;

	public GetTipDialog(Context context,String title,String tips,String sureName,String canceName){
		// Delegating first sets the inflater and context; texts passed as null stay null until
		// initText fills them in.
		this(context);
		this.title = title;
		this.tips = tips;
		this.sureName = sureName;
		this.canceName = canceName;
	}
	
	public GetTipDialog(Context context) {
		mInflater  = LayoutInflater.from(context);
		this.context = context;
	}

	
	/*
	 * 封装方法
	 */
	/**
	 * 初始化弹出框
	 */
	private void initDialog() {
		// Runs before the views are filled so no label is set from a null field; it overwrites the
		// fields, so getTitle and the other text getters return the defaults afterwards.
		initText();
		View v = mInflater.inflate(R.layout.sjdq_pop_up_page, null);
		TextView tempView = (TextView) v.findViewById(R.id.sjdq_tip_title_id);
		tempView.setText(title);
		tempView = (TextView) v.findViewById(R.id.sjdq_tip_content_id);
		tempView.setText(tips);
		sureButton = (Button) v.findViewById(R.id.sjdq_jxpk_tj_btn_id);
		canceButton = (Button) v.findViewById(R.id.sjdq_jxpk_qx_btn_id);
		sureButton.setText(sureName);
		canceButton.setText(canceName);
		dialog  = new MyDialog(context, 0, 0, 
				v, R.style.my_dialog);
	}
	
	private void initText() {
		if(title == null){
			title  = "提示";
		}
		if(tips == null){
			tips = "兄弟，忘了给提示了吧！";
		}
		if(sureName == null){
			sureName = "确定";
		}
		if(canceName == null){
			canceName = "取消";
		}
	}

	/*
	 * Getter And Setter
	 */
	/*
	 * 弹出提示框状态信息
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getSureName() {
		return sureName;
	}

	public void setSureName(String sureName) {
		this.sureName = sureName;
	}

	public String getCanceName() {
		return canceName;
	}

	public void setCanceName(String canceName) {
		this.canceName = canceName;
	}

	public Button getSureButton() {
		// Each getter rebuilds the whole dialog when its own field is null; for example, after
		// setDialog(null), getDialog inflates a fresh view and replaces both button fields too.
		if(sureButton == null){
			initDialog();
		}
		return sureButton;
	}

	/**
	 * A button set here is not placed in the dialog's view; it only stops getSureButton from
	 * building the dialog while it is non-null.
	 */
	public void setSureButton(Button sureButton) {
		this.sureButton = sureButton;
	}

	public Button getCanceButton() {
		if(canceButton == null){
			initDialog();
		}
		return canceButton;
	}

	public void setCanceButton(Button canceButton) {
		this.canceButton = canceButton;
	}

	public MyDialog getDialog() {
		if(dialog == null){
			initDialog();
		}
		return dialog;
	}

	public void setDialog(MyDialog dialog) {
		this.dialog = dialog;
	}
}
