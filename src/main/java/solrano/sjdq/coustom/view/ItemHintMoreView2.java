/*
 * Row variant inflated from item_hint_more3, with a left icon, a container holding a top and a
 * bottom text, a right text and a right icon. No fill method exists here, so callers set the
 * public fields directly. transForm reuses an existing row or builds a new one.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.sjdq.R;

public class ItemHintMoreView2 extends LinearLayout {
	public LinearLayout mContainer;
	public ImageView mIcon;
	public TextView mInfo_top;
	public TextView mInfo_bottom;
	public TextView mInfoB;
	public ImageView mIconB;

	public ItemHintMoreView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemHintMoreView2(Context context) {
		super(context);
		initView();
	}

	protected void initView() {
		inflate(getContext(), R.layout.item_hint_more3, this);
		mIcon = (ImageView) findViewById(R.id.item_hint_more_icon);
		mContainer = (LinearLayout) findViewById(R.id.info_container);
		mInfo_top = (TextView) findViewById(R.id.item_hint_more_info_top);
		mInfo_bottom = (TextView) findViewById(R.id.item_hint_more_info_bottom);
		mInfoB = (TextView) findViewById(R.id.item_hint_more_infob);
		mIconB = (ImageView) findViewById(R.id.item_hint_more_iconb);
		// Padding in pixels, left 2, top 12, right 2, bottom 7, the same values as
		// ItemHintMoreView and its other variants.
		setPadding(2, 12, 2, 7);
	}
	
	/**
	 * Any non-null view is cast, so only rows of this class may be passed back in.
	 */
	public static ItemHintMoreView2 transForm(Context context, View view) {
		return view == null ? new ItemHintMoreView2(context): (ItemHintMoreView2) view;
	}
}
