/*
 * Horizontal row with a notice text that takes the free width and a sort icon on the right. Both
 * constructors build it through initView. initData, required by Initer, does nothing here.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.object.Initer;
import solrano.sjdq.R;

// 公告栏
public class NoticeBar extends LinearLayout implements Initer {

	public TextView mTextViewNotice;
	public ImageView mImageViewSort;

	public NoticeBar(Context context) {
		super(context);
		initView();
		initData();
	}

	public NoticeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData();
	}

	@Override
	public void initView() {
		// Full width, wrap height; gravity centres the text and the icon vertically.
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_VERTICAL);
		mTextViewNotice = new TextView(getContext());
		mTextViewNotice.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		mTextViewNotice.setPadding(3, 0, 0, 0);
		mTextViewNotice.setTextSize(16);
		mTextViewNotice.setTextColor(0xff000103);
		mImageViewSort = new ImageView(getContext());
		mImageViewSort.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mImageViewSort.setImageResource(R.drawable.si_sort);

		// Adding the text first puts the icon at the right end of the horizontal row.
		addView(mTextViewNotice);
		addView(mImageViewSort);
	}

	@Override
	public void initData() {

	}

}
