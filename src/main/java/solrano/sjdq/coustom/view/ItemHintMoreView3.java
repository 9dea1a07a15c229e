/*
 * Row variant inflated from item_hint_more4 with two texts and an icon exposed for callers to
 * fill; transForm reuses a passed-in row or creates one.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.sjdq.R;

public class ItemHintMoreView3 extends LinearLayout {
	public TextView mInfoA;
	public TextView mInfoB;
	public ImageView mIcon;

	public ItemHintMoreView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemHintMoreView3(Context context) {
		super(context);
		initView();
	}

	protected void initView() {
		inflate(getContext(), R.layout.item_hint_more4, this);
		mInfoA = (TextView) findViewById(R.id.item_hint_more_info_a);
		mInfoB = (TextView) findViewById(R.id.item_hint_more_info_b);
		mIcon = (ImageView) findViewById(R.id.item_hint_more_icon);
		// The same pixel padding as the other ItemHintMoreView variants.
		setPadding(2, 12, 2, 7);
	}
	
	/**
	 * Throws ClassCastException for a non-null view of another class.
	 */
	public static ItemHintMoreView3 transForm(Context context, View view) {
		return view == null ? new ItemHintMoreView3(context): (ItemHintMoreView3) view;
	}
}
