/*
 * Footer row holding a small progress spinner and a text label. The resting text is kept in the
 * label's tag. setShowText chooses that resting text. showRotateIcon shows the loading text and
 * the spinner and disables the row. hideRotateIcon restores the label from the tag and enables the
 * row again. changeProperty restyles the background and text colour when
 * DQApp.getContext().isLight() differs from the mode last applied.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import solrano.sjdq.DQApp;
import solrano.sjdq.R;

/**
 * <b>描述:底部刷新视图</b>
 *
 */
public class LoadMoreFooter extends LinearLayout {
	/**
	 * Fixed label texts. TEXT_REFRESH is the initial and type-2 text, TEXT_SHOW the text for any
	 * other type, and TEXT_LOADING the one shown while the spinner is visible.
	 */
	private final String TEXT_REFRESH = "\u62b1\u6b49\uff0c\u672a\u53d6\u5230\u6570\u636e\uff0c\u70b9\u51fb\u5237\u65b0";
	private final String TEXT_SHOW = "\u67e5\u770b\u66f4\u591a";
	private final String TEXT_LOADING = "\u6b63\u5728\u52a0\u8f7d";
	public ProgressBar mProgressBar;
	public TextView mTextViewload;
	boolean mSkinMode;

	public LoadMoreFooter(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// Starting true means the first changeProperty restyles only when isLight() is false.
		// Otherwise the colour and background set here stay in place.
		mSkinMode = true;

		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Hidden until showRotateIcon.
		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmallInverse);
		mProgressBar.setLayoutParams(params);
		mProgressBar.setVisibility(View.GONE);
		mProgressBar.setPadding(0, 0, 4, 0);
		mTextViewload = new TextView(getContext());
		mTextViewload.setLayoutParams(params);
		mTextViewload.setGravity(Gravity.CENTER);
		mTextViewload.setTextColor(0xff144860);
		mTextViewload.setText(TEXT_REFRESH);
		// The tag holds the resting text that hideRotateIcon restores.
		mTextViewload.setTag(mTextViewload.getText());
		mTextViewload.setTextSize(15);
		// 80 pixels, so the row keeps its height even with short text.
		setMinimumHeight(80);
		addView(mProgressBar);
		addView(mTextViewload);
	}

	/**
	 * 显示正在加载中
	 */
	public void showRotateIcon() {
		mProgressBar.setVisibility(View.VISIBLE);
		mTextViewload.setText(TEXT_LOADING);
		// A disabled view does not perform clicks, so the next-page listener cannot fire again
		// while loading.
		setEnabled(false);
	}

	/**
	 * 隐藏加载中,将文字恢复.重新设置点击可用
	 */
	public void hideRotateIcon() {
		mProgressBar.setVisibility(View.GONE);
		// Brings back the text last chosen by setShowText, even if it was chosen during loading.
		mTextViewload.setText((CharSequence) mTextViewload.getTag());
		setEnabled(true);
	}

	/**
	 * 是否显示footerview
	 * 
	 * @param isShow
	 */
	public void setFooterViewVisible(boolean isShow) {
		// Changes visibility only; ListViewLM adds and removes the footer instead.
		if (isShow) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * 设置字符,在父类是否显示为空时调用
	 * 
	 * @param type
	 */
	public void setShowText(int type) {
		if (type == 2) {
			// The tag changes here. The visible text follows now unless a load is in progress.
			mTextViewload.setTag(TEXT_REFRESH);
		} else {
			mTextViewload.setTag(TEXT_SHOW);
		}
		// hideRotateIcon picks up the new tag once loading ends.
		if (mProgressBar.getVisibility() != View.VISIBLE) {
			mTextViewload.setText((CharSequence) mTextViewload.getTag());
		}
	}

	public void changeProperty() {
		// Restyles only when the flag differs from the mode last applied, so repeated calls in the
		// same mode do nothing.
		if (mSkinMode != DQApp.getContext().isLight()) {// 这个标记如果不一样就表示要换肤
			// Flipping brings mSkinMode in line with isLight() before the branch below.
			mSkinMode = !mSkinMode;
			Resources res = getContext().getResources();

			if (mSkinMode) {// 明亮
				setBackgroundResource(R.drawable.item_list_selector);
				mTextViewload.setTextColor(res.getColor(R.color.primaryColor));
			} else {// 夜间
				setBackgroundResource(R.drawable.item_list_selectorn);
				mTextViewload.setTextColor(res.getColor(R.color.primaryColorn));
			}
		}
	}
}
