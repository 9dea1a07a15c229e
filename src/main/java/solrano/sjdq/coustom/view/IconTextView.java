/*
 * Stacks an icon over a label, both centered. initView creates the two children, gives the view
 * weight 1 for use in a row, and applies a default text size and a two-color text style. The
 * three-argument constructor hides whichever of icon or text is null. setEnabled passes the flag
 * on to the label so its color list can switch colors.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconTextView extends LinearLayout {
	public ImageView mImageView;
	public TextView mTextView;

	public IconTextView(Context context, Integer imageResource, String text) {
		super(context);
		this.initView();
		// A null resource or text hides that child with GONE, so it takes no space and the other
		// child stays centered.
		if (imageResource != null)
			this.mImageView.setImageResource(imageResource);
		else
			this.mImageView.setVisibility(GONE);

		if (text != null)
			this.mTextView.setText(text);
		else
			this.mTextView.setVisibility(GONE);
	}

	public IconTextView(Context context) {
		super(context);
		this.initView();
	}

	/**
	 * 设置组建的magin自动装入视图
	 * 
	 * @param magin--边界
	 */
	public void setMagin(Rect magin) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(magin.left, magin.top, magin.right, magin.bottom);
		// These params replace the ones set in initView; the margins take effect when the parent
		// next lays out this view.
		this.setLayoutParams(params);
	}

	/**
	 * 初始化组建
	 */
	public void initView() {
		this.mImageView = new ImageView(getContext());
		this.mImageView
				.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.mTextView = new TextView(getContext());
		this.mTextView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1);
		this.setLayoutParams(params);
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		this.addView(mImageView);
		this.addView(mTextView);
		this.setSytle0();
	}

	/**
	 * 设置组件样式0
	 */
	public void setSytle0() {
		mTextView.setTextSize(15);
		// Two ARGB colors, matched by index to the two state sets in setTextColor.
		int color[] = { 0xffB5B5B5, 0xff1C304B };
		this.setTextColor(color);
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param color
	 */
	public void setTextColor(int color[]) {
		// ColorStateList uses the first state set that matches. An enabled label takes color[0]. A
		// disabled label takes color[1] through the second set, which matches when the view is not
		// checkable.
		int[][] states = new int[][] { new int[] { android.R.attr.state_enabled },
				new int[] { -android.R.attr.state_checkable } };
		this.mTextView.setTextColor(new ColorStateList(states, color));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The label's own enabled state drives its ColorStateList, so the container's state alone
		// would not change the text color.
		this.mTextView.setEnabled(enabled);
	}
}
