/*
 * Row variant inflated from item_hint_more6 with left, right and bottom texts exposed as fields
 * and no icons; transForm reuses a passed-in row or creates a new one.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.sjdq.R;

public class ItemHintMoreView6 extends LinearLayout {
	public TextView mInfoLeft;
	public TextView mInfoRight;
	public TextView mInfoBottom;

	public ItemHintMoreView6(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemHintMoreView6(Context context) {
		super(context);
		initView();
	}

	protected void initView() {
		inflate(getContext(), R.layout.item_hint_more6, this);
		mInfoLeft = (TextView) findViewById(R.id.info_left);
		mInfoRight = (TextView) findViewById(R.id.info_right);
		mInfoBottom = (TextView) findViewById(R.id.info_bottom);
		// The same pixel padding as the other ItemHintMoreView variants.
		setPadding(2, 12, 2, 7);
	}
	
	/**
	 * A non-null view must already be an ItemHintMoreView6, or the cast throws.
	 */
	public static ItemHintMoreView6 transForm(Context context, View view) {
		return view == null ? new ItemHintMoreView6(context): (ItemHintMoreView6) view;
	}
}
