/*
 * Shows a centred dialog with one line of text and no buttons. It closes on its own after at least
 * 1.5 seconds, or sooner when the text area or the space outside it is tapped. The text and an
 * optional colour are stored first and applied in initialViews once onCreate has inflated the
 * layout, so setTextColor works before or after creation.
 */
package com.solrano.lexungallery.customerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.sjgsparts.R;

public class MyBlackDialogNoBtn extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private String titlePart;
	private LinearLayout layout_2;
	private TextView title;
	/**
	 * Delay in milliseconds before the automatic dismiss; both constructors and the timer thread
	 * keep it at 1500 or more.
	 */
	private long dismissTime;
	/**
	 * Boxed so that null can mean "keep the layout's colour", apart from any real int colour
	 * value.
	 */
	private Integer textColor;

	public MyBlackDialogNoBtn(Context context, String title) {
		super(context, R.style.meitu_my_black_dialog_layout_style);
		this.context = context;
		this.titlePart = title;
		this.dismissTime = 1500;
	}

	public MyBlackDialogNoBtn(Context context, String title, int time) {
		super(context, R.style.meitu_my_black_dialog_layout_style);
		this.context = context;
		this.titlePart = title;
		// Delays at or below 1500 fall back to 1500, so 800 gives 1500 while 3000 stays 3000.
		if (time > 1500) {
			dismissTime = time;
		} else {
			dismissTime = 1500;
		}
	}

	private int headImgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_customer_dialog_black_no_btn);
		initialViews();
		layout_2.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		dismiss();
	}

	@Override
	public void show() {
		super.show();

		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		if (mWindowManager == null) {
			return;
		}

		Display display = mWindowManager.getDefaultDisplay();
		if (display != null) {
			android.view.WindowManager.LayoutParams dialogLayout = getWindow()
					.getAttributes();
			dialogLayout.width = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(dialogLayout);
			getWindow().setGravity(Gravity.CENTER);

			// The timer starts only when a default display was found: it sleeps for dismissTime on
			// a background thread and then calls dismiss.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (dismissTime < 1500) {
						dismissTime = 1500;
					}
					try {
						Thread.currentThread().sleep(dismissTime);// 至少1.5秒后消失
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					dismiss();
				}
			}).start();
		}
	}

	protected void initialViews() {
		layout_2 = (LinearLayout) findViewById(R.id.tips_layout);
		title = (TextView) findViewById(R.id.tips_content);
		// titlePart is read only here, so setText changes the shown text only if it is called
		// before the dialog is first created.
		title.setText(titlePart);
		if (textColor != null) {
			title.setTextColor(textColor);
		}

		setCanceledOnTouchOutside(true);

	}

	/**
	 * Stores the colour for a later initialViews and also applies it at once if the views already
	 * exist.
	 */
	public void setTextColor(int color) {
		textColor = color;
		if (title != null) {
			title.setTextColor(color);
		}
	}

	public void setText(String title, String message, String okBtnTxt) {
		this.titlePart = title;
	}

}
