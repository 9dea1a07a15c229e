/*
 * Stacks a refresh picture above a small inverse-style spinner, both created in code at wrap size
 * and centred in a vertical layout. setShowPic toggles the picture, while the spinner stays
 * visible.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import solrano.sjdq.R;

public class BackProgress extends LinearLayout {

	private ImageView mImageView;
	private ProgressBar progressBar;

	boolean mSkinMode;

	public BackProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BackProgress(Context context) {
		super(context);
		initView();
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the spinner is recentred alone when the picture is
	 * hidden.
	 */
	public void setShowPic(boolean bShow) {
		if (bShow)
			mImageView.setVisibility(View.VISIBLE);
		else
			mImageView.setVisibility(View.GONE);
	}

	/**
	 * Both constructors call this, so the children exist before setShowPic can run.
	 */
	private void initView() {

		mImageView = new ImageView(getContext());
		mImageView.setLayoutParams(Params.gLayoutPramasWW);

		mImageView.setBackgroundResource(R.drawable.bg_refresh_pic);
		addView(mImageView);

		progressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleSmallInverse);
		progressBar.setLayoutParams(Params.gLayoutPramasWW);
		addView(progressBar);

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}
}
