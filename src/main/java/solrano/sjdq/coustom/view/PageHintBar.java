/*
 * Row of page dots with one lit. setTotalPages creates one ImageView per page, tags each with its
 * 1-based page number and lights the first. setLightUp moves the light to another dot.
 * getCurrentPage reads back the tag of the lit dot. setCircularImage swaps the normal and lit
 * drawables and rebuilds the dots when pages already exist.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import solrano.sjdq.R;

public class PageHintBar extends LinearLayout {

	private ImageView[] mImageViews;

	private ImageView mCurLightUp;

	private int[] mImageCircular;

	private int mTotalPages;

	public PageHintBar(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
	}

	/**
	 * 设置几套点
	 * 
	 * @param totalPages
	 */
	public void setTotalPages(int totalPages) {
		mTotalPages = totalPages;
		// totalPages must be at least 1, since the first dot is lit at index 0.
		mImageViews = new ImageView[mTotalPages];
		for (int i = 0; i < mTotalPages; i++) {
			mImageViews[i] = creatDoc();
			// 1-based page number, read back by getCurrentPage.
			mImageViews[i].setTag(i + 1);
			addView(mImageViews[i]);
		}

		lightUp(mImageViews[0]);
	}

	/**
	 * 修改点的背景
	 * @param normal 平时的bg
	 * @param lightUp 亮的bg
	 */
	public void setCircularImage(int normal, int lightUp) {
		mImageCircular = new int[] { normal, lightUp };
		if (mTotalPages != 0) {
			// 重建点
			removeAllViews();
			setTotalPages(mTotalPages);
		}
	}

	public ImageView creatDoc() {
		ImageView iv = new ImageView(getContext());
		// Only custom dots get 3-pixel side margins; default dots use the params addView supplies.
		if (mImageCircular != null && mImageCircular.length == 2) {
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 3;
			params.topMargin = 0;
			params.rightMargin = 3;
			params.bottomMargin = 0;
			iv.setLayoutParams(params);
			iv.setBackgroundResource(mImageCircular[0]);
		} else {
			iv.setBackgroundResource(R.drawable.doc_02);
		}

		return iv;
	}

	/**
	 * 设置第current页对应的点点是亮的
	 * 
	 * @param current
	 *            从1开始
	 */
	public void setLightUp(int current) {
		// Pages are 1-based and out-of-range values are ignored: page 3 maps to index 2.
		if (current >= 1 && current <= mTotalPages) {
			lightUp(mImageViews[current - 1]);
		}
	}

	private void lightUp(ImageView imageView) {
		if (mImageCircular != null && mImageCircular.length == 2) {
			imageView.setBackgroundResource(mImageCircular[1]);
		} else {
			imageView.setBackgroundResource(R.drawable.doc_01);
		}

		// The previously lit dot goes back to the normal image unless it is the same dot.
		if (mCurLightUp != null && imageView != mCurLightUp) {
			if (mImageCircular != null && mImageCircular.length == 2) {
				mCurLightUp.setBackgroundResource(mImageCircular[0]);
			} else {
				mCurLightUp.setBackgroundResource(R.drawable.doc_02);
			}
		}
		mCurLightUp = imageView;
	}

	public int getCurrentPage() {
		if (mCurLightUp != null) {
			return (Integer) mCurLightUp.getTag();
		}
		// 0 before any dot has been lit.
		return 0;
	}

	public int getTotal() {
		return mTotalPages;
	}
}
