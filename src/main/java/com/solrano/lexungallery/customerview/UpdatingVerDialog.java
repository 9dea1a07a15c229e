/*
 * Builds a wrap-content dialog that shows one text message over a translucent background. Only the
 * constructor that takes a title inflates the layout and sets the content. The other two
 * constructors leave the content view to the caller.
 */
package com.solrano.lexungallery.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.sjgsparts.R;

public class UpdatingVerDialog extends Dialog {

	protected static final String TAG = "IphoneDialog";
	private View mView;

	public UpdatingVerDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public UpdatingVerDialog(Context context, int theme) {
		super(context, theme);
	}

	public UpdatingVerDialog(Context c, String title) {
		super(c, R.style.updating_version_dialog_style);

		LayoutInflater inflater = LayoutInflater.from(c);
		mView = inflater.inflate(R.layout.updat_version_dialog, null);
		TextView tv = (TextView) mView.findViewById(R.id.update_dialog_text);
		tv.setText(title);
		// Alpha 170 out of 255 makes only the background drawable about two-thirds opaque; the
		// text stays fully drawn.
		mView.getBackground().setAlpha(170);
		ViewGroup.LayoutParams win = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(mView, win);
		setCancelable(true);

	}

}
