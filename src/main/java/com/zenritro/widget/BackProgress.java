/*
 * Builds a small vertical, centered loading indicator in code: an image stacked above a spinning
 * progress bar. Both constructors run the same setup, and afterwards a caller can show or hide the
 * image on its own.
 */
package com.zenritro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solrano.sjgsparts.R;

public class BackProgress extends LinearLayout {

	boolean mSkinMode;

	private ImageView mImageView;
	private ProgressBar progressBar;

	public BackProgress(Context context) {
		super(context);

		initView();
	}

	public BackProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden image gives up its space and the centered spinner
	 * moves up.
	 */
	public void setShowPic(boolean bShow) {
		if (bShow) {
			mImageView.setVisibility(View.VISIBLE);
		} else
			mImageView.setVisibility(View.GONE);
	}

	/**
	 * This is a field initializer, so it already exists when the constructors call initView after
	 * super; both children share it.
	 */
	public LayoutParams gLayoutPramasWW = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	private void initView() {

		mImageView = new ImageView(getContext());
		mImageView.setLayoutParams(gLayoutPramasWW);
		mImageView.setBackgroundResource(R.drawable.mobilephone_common_bg_refresh);
		addView(mImageView);

		progressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleInverse);
		// Replaces the style's own spinner drawable with the app's drawable.
		if (getResources().getDrawable(R.drawable.sjdq_bg_progress) != null)
			progressBar.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.sjdq_bg_progress));
		progressBar.setLayoutParams(gLayoutPramasWW);
		addView(progressBar);

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}
}
