/*
 * Row with a left icon, a centre text, a right text and a right icon, inflated from item_hint_more
 * into itself. Each initView overload fills all four parts in one call. A part is hidden when its
 * icon id is 0 or its right text is null, and made visible again otherwise, so a recycled row does
 * not keep a part hidden from earlier use. transForm reuses or creates the row for adapters.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.sjdq.R;

public class ItemHintMoreView extends LinearLayout {
	public LinearLayout mInnerContent;
	public ImageView mIcon;
	public TextView mInfo;
	public TextView mInfoB;
	public ImageView mIconB;

	public ItemHintMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemHintMoreView(Context context) {
		super(context);
		initView();
	}

	protected void initView() {
		inflate(getContext(), R.layout.item_hint_more, this);
		mInnerContent = (LinearLayout) findViewById(R.id.item_hint_more_ll);
		mIcon = (ImageView) findViewById(R.id.item_hint_more_icon);
		mInfo = (TextView) findViewById(R.id.item_hint_more_info);
		mInfoB = (TextView) findViewById(R.id.item_hint_more_infob);
		mIconB = (ImageView) findViewById(R.id.item_hint_more_iconb);
		// Minimum width and padding are given in pixels.
		mInfoB.setMinWidth(50);
		setPadding(2, 12, 2, 7);
	}

	public void initView(int iconLeft, String infoCenter, String infoRight,
			int iconRight) {
		// Resource id 0 means no icon.
		if (iconLeft == 0)
			mIcon.setVisibility(View.GONE);
		else {
			mIcon.setVisibility(View.VISIBLE);
			mIcon.setImageResource(iconLeft);
		}
		mInfo.setText(infoCenter);
		if (infoRight == null)
			mInfoB.setVisibility(View.GONE);
		else {
			mInfoB.setVisibility(View.VISIBLE);
			mInfoB.setText(infoRight);
		}
		if (iconRight == 0)
			mIconB.setVisibility(View.GONE);
		else {
			mIconB.setVisibility(View.VISIBLE);
			mIconB.setImageResource(iconRight);
		}
	}

	/**
	 * Works like the four-argument overload, plus a background: a non-zero bg goes on the inner
	 * container and the row's own background is cleared, while 0 leaves both backgrounds as they
	 * were.
	 */
	public void initView(int bg, int iconLeft, String infoCenter,
			String infoRight, int iconRight) {
		if (bg != 0){ 
			mInnerContent.setBackgroundResource(bg);
			this.setBackgroundDrawable(null);
		}
		if (iconLeft == 0)
			mIcon.setVisibility(View.GONE);
		else {
			mIcon.setVisibility(View.VISIBLE);
			mIcon.setImageResource(iconLeft);
		}
		mInfo.setText(infoCenter);
		if (infoRight == null)
			mInfoB.setVisibility(View.GONE);
		else {
			mInfoB.setVisibility(View.VISIBLE);
			mInfoB.setText(infoRight);
		}
		if (iconRight == 0)
			mIconB.setVisibility(View.GONE);
		else {
			mIconB.setVisibility(View.VISIBLE);
			mIconB.setImageResource(iconRight);
		}
	}

	/**
	 * A non-null view must be an ItemHintMoreView or the cast throws.
	 */
	public static ItemHintMoreView transForm(Context context, View view) {
		return view == null ? new ItemHintMoreView(context)
				: (ItemHintMoreView) view;
	}
}
