/*
 * Centers a main TextView in a FrameLayout and uses the TextView's background as the icon. Up to
 * four tip labels can be overlaid at the corners. Each tip is a full-size LinearLayout whose
 * gravity pins a small TextView to one corner. setTip creates a tip the first time its slot is
 * used and then reuses it, so later calls change only its text, visibility and background.
 * setImageResource and setOnClickListener act on the main TextView rather than the frame.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconWithTipsB extends FrameLayout {
	public TextView mMainTv;
	/**
	 * One LayoutParams object is shared by the main layout and every tip layout, so all of them
	 * fill the frame, and changing it would affect all of them.
	 */
	private FrameLayout.LayoutParams mParams;
	/**
	 * Both arrays are indexed by slot 0 to 3; an entry stays null until its slot is first set.
	 */
	private LinearLayout[] mTipLls = new LinearLayout[4];
	private TextView[] mTipTvs = new TextView[4];

	public IconWithTipsB(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public IconWithTipsB(Context context) {
		super(context);
		initView();
	}

	public void setImageResource(int resid) {
		mMainTv.setBackgroundResource(resid);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mMainTv.setOnClickListener(l);
	}

	public void initView() {
		mParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mMainTv = new TextView(this.getContext());
		LinearLayout mMainLL = new LinearLayout(this.getContext());
		mMainLL.setLayoutParams(mParams);
		mMainLL.setGravity(Gravity.CENTER);
		mMainLL.addView(mMainTv);
		addView(mMainLL);
	}

	private void setTip(int which, String text, int backgroundResource) {
		// Slots outside 0 to 3 are ignored.
		if (which > 3 || which < 0)
			return;
		if (mTipLls[which] == null) {
			int gravity = 0;
			// Slot to corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
			switch (which) {
			case 0:
				gravity = Gravity.LEFT | Gravity.TOP;
				break;
			case 1:
				gravity = Gravity.RIGHT | Gravity.TOP;
				break;
			case 2:
				gravity = Gravity.LEFT | Gravity.BOTTOM;
				break;
			case 3:
				gravity = Gravity.RIGHT | Gravity.BOTTOM;
				break;
			}

			mTipLls[which] = new LinearLayout(this.getContext());
			mTipLls[which].setLayoutParams(mParams);
			mTipLls[which].setGravity(gravity);
			// Tip layers are added after the main layout, so they draw above it, and a slot
			// created later draws above earlier ones.
			addView(mTipLls[which]);

			mTipTvs[which] = new TextView(this.getContext());
			mTipTvs[which].setTextColor(Color.BLACK);
			mTipTvs[which].setTextSize(12);
			mTipTvs[which].setGravity(Gravity.CENTER);
			mTipTvs[which].setPadding(6, 2, 6, 2);

			mTipLls[which].addView(mTipTvs[which]);
		}
		// Null text hides the slot but keeps its views for reuse.
		if (text == null) {
			mTipLls[which].setVisibility(View.GONE);
		} else {
			mTipLls[which].setVisibility(View.VISIBLE);
			// Only a positive id replaces the background; 0 or a negative id keeps whatever
			// background was set before, such as -1 from the text-only setters.
			if (backgroundResource > 0)
				mTipTvs[which].setBackgroundResource(backgroundResource);
			mTipTvs[which].setText(text);
		}
	}

	/**
	 * 父视图上显示提示信息
	 * 
	 * @param text
	 *            --内容
	 * @param backgroundResource
	 *            --背景id
	 */
	public void setTips0(String text, int backgroundResource) {
		setTip(0, text, backgroundResource);
	}

	/**
	 * 父视图右边显示提示信息
	 * 
	 * @param text
	 *            --内容
	 * @param backgroundResource
	 *            --背景id
	 */
	public void setTips1(String text, int backgroundResource) {
		setTip(1, text, backgroundResource);
	}

	/**
	 * 父视图左边显示提示信息
	 * 
	 * @param text
	 *            --内容
	 * @param backgroundResource
	 *            --背景id
	 */
	public void setTips2(String text, int backgroundResource) {
		setTip(2, text, backgroundResource);
	}

	/**
	 * 父视图下边显示提示信息
	 * 
	 * @param text
	 *            --内容
	 * @param backgroundResource
	 *            --背景id
	 */
	public void setTips3(String text, int backgroundResource) {
		setTip(3, text, backgroundResource);
	}
}
