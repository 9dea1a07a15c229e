/*
 * A star-rating dialog: the user picks 1 to 5 stars and fills in two text fields before OK reports
 * them. showDialog creates and shows a new dialog, inflates R.layout.star_dialog, styles it for
 * light or dark mode, and points the stars and both buttons at the dialog's onClick. The view
 * references are static, so they are shared by every instance and overwritten on each showDialog
 * call. onClick records the star count, fills the stars and, on OK, validates the input before
 * calling the callback.
 */
package solrano.sjdq.coustom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.utils.CMessage;

/**
 * 星级评分 对话框
 * 
 * 
 */
public class StarDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Holds the most recently shown dialog and is replaced on each call.
	 */
	private static StarDialog dialog = null;
	public static void showDialog(Context c, StarDialogCallback ok) {
		dialog = new StarDialog(c);
		dialog.setOnOKClickListener(ok);
		// The dialog is shown first. Its content is built afterward and installed through the
		// window at the end of this method.
		dialog.show();
		
		View v = null;
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.star_dialog, null);
		// The five star views fill the static array that setStar and onClick read. Their order
		// here decides which star is star 1.
		starImageViews[0] = (ImageView) v.findViewById(R.id.star_dialog_image_1);
		starImageViews[1] = (ImageView) v.findViewById(R.id.star_dialog_image_2);
		starImageViews[2] = (ImageView) v.findViewById(R.id.star_dialog_image_3);
		starImageViews[3] = (ImageView) v.findViewById(R.id.star_dialog_image_4);
		starImageViews[4] = (ImageView) v.findViewById(R.id.star_dialog_image_5);
		for (int i = 0; i < starImageViews.length; i++) {
			// Every star starts unfilled, and each click goes to the current dialog's onClick.
			starImageViews[i].setBackgroundResource(R.drawable.star_02);
			starImageViews[i].setClickable(true);
			starImageViews[i].setOnClickListener(dialog);
		}
		
		mEditText1 = (EditText) v.findViewById(R.id.star_dialog_input1);
		mEditText2 = (EditText) v.findViewById(R.id.star_dialog_input2);
		mBtnOK = (Button) v.findViewById(R.id.star_dialog_ok);
		mBtnCancel = (Button) v.findViewById(R.id.star_dialog_cancel);
		// 夜间模式处理
		boolean light = DQApp.getContext().isLight();
		if (light) {
			// Light mode gives both inputs a white shape background built with CShape. Dark mode
			// uses the dialog_input resource instead.
			mEditText1.setBackgroundDrawable(CShape.creatSolidShapeDrawable(6,
					Color.WHITE, null, 1, -6250336));
			mEditText2.setBackgroundDrawable(CShape.creatSolidShapeDrawable(6,
					Color.WHITE, null, 1, -6250336));
		} else {
			Resources res = c.getResources();
			// In dark mode the root, title, buttons, divider, labels and inputs get their
			// night-colored resources.
			v.setBackgroundColor(res.getColor(R.color.backgrounddialogn));
			v.findViewById(R.id.dialog_bottom).setBackgroundResource(0);
			mEditText1.setBackgroundResource(R.drawable.dialog_input);
			mEditText2.setBackgroundResource(R.drawable.dialog_input);
			TextView tv = (TextView) v.findViewById(R.id.star_dialog_title);
			tv.setBackgroundResource(R.drawable.dialog_top_bgn);
			tv.setTextColor(res.getColor(R.color.titleColorn));
			ColorStateList cl = res.getColorStateList(R.color.color_phone_menun);
			mBtnOK.setTextColor(cl);
			mBtnCancel.setTextColor(cl);
			mBtnOK.setBackgroundResource(R.drawable.dialog_btnn);
			mBtnCancel.setBackgroundResource(R.drawable.dialog_btnn);
			v.findViewById(R.id.dialog_line).setBackgroundResource(
					R.color.dialogDividern);
			int color = res.getColor(R.color.primaryColorn);
			((TextView) v.findViewById(R.id.text1)).setTextColor(color);
			((TextView) v.findViewById(R.id.text2)).setTextColor(color);
			((TextView) v.findViewById(R.id.text3)).setTextColor(color);
			mEditText1.setTextColor(color);
			mEditText2.setTextColor(color);
		}

		mBtnOK.setOnClickListener(dialog);
		mBtnCancel.setOnClickListener(dialog);

		// The content is set through the dialog's window, so the view built above replaces any
		// content.
		dialog.getWindow().setContentView(v);
		dialog.getWindow().setBackgroundDrawable(
				CShape.creatSolidShapeDrawable(0, 12, Color.WHITE, null,
						1, -15515018));
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// The window is stretched to the full screen width.
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;  
		dialog.getWindow().setAttributes(layoutParams); 
	}

	private static ImageView[] starImageViews = new ImageView[5];
	private static EditText mEditText1 = null;
	private static EditText mEditText2 = null;
	private static Button mBtnOK = null;
	private static Button mBtnCancel = null;

	private Context mContext = null;
	private StarDialogCallback mCallback = null;

	/**
	 * 0 means no star has been picked yet, and OK rejects that.
	 */
	private int mStar;

	public StarDialog(Context context) {
		super(context);
		mContext = context;
		// Window features must be requested before content is added, and here content is added
		// later in showDialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
	}

	private void setStar(int n) {
		// Fills the first n stars and empties the rest. For example, setStar(3) fills indices 0 to
		// 2 and empties 3 and 4.
		for (int i = 0; i < starImageViews.length; i++) {
			if (i < n) {
				starImageViews[i].setBackgroundResource(R.drawable.star_01);
			} else {
				starImageViews[i].setBackgroundResource(R.drawable.star_02);
			}
		}
	}

	public void setOnOKClickListener(StarDialogCallback l) {
		mCallback = l;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.star_dialog_image_1) {
			mStar = 1;
			setStar(mStar);
		} else if (v.getId() == R.id.star_dialog_image_2) {
			mStar = 2;
			setStar(mStar);
		} else if (v.getId() == R.id.star_dialog_image_3) {
			mStar = 3;
			setStar(mStar);
		} else if (v.getId() == R.id.star_dialog_image_4) {
			mStar = 4;
			setStar(mStar);
		} else if (v.getId() == R.id.star_dialog_image_5) {
			mStar = 5;
			setStar(mStar);
		} else {
			// Only OK with a callback set goes through validation. Cancel, or OK with no callback,
			// falls through to dismiss.
			if (mCallback != null && v.getId() == R.id.star_dialog_ok) {
				String str1 = mEditText1.getText().toString();
				String str2 = mEditText2.getText().toString();
				// If either field is empty or no star is picked, a message is shown and the dialog
				// stays open. For example, stars 0 with both fields filled is rejected.
				if (str1 == null || str1.equals("") || str2 == null || str2.equals("")
						|| mStar < 1) {
					CMessage.Show(mContext, "请选择评分，并输入优缺点");
					return;
				}

				mCallback.call(mStar, str1, str2);
			}
			dismiss();
		}
	}

	/**
	 * Receives the star count (1 to 5) and the two text fields' contents, in that order.
	 */
	public interface StarDialogCallback {
		public void call(int score, String userMsg, String editorMsg);
	}
}
