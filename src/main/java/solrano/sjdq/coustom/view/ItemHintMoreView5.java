/*
 * Row variant inflated from item_hint_more5 that exposes an icon, a main text, three further texts
 * and a text view used as the button. Nothing is filled here, so callers set the fields. transForm
 * reuses or creates the row.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.sjdq.R;

public class ItemHintMoreView5 extends LinearLayout {
	public TextView mInfoA;
	public TextView mInfoB;
	public TextView mInfoC;
	public TextView mInfo;
	public TextView mBtn;
	public ImageView mIcon;

	public ItemHintMoreView5(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemHintMoreView5(Context context) {
		super(context);
		initView();
	}

	protected void initView() {
		inflate(getContext(), R.layout.item_hint_more5, this);
		mIcon = (ImageView) findViewById(R.id.item_icon);
		mInfo = (TextView) findViewById(R.id.item_info);
		mInfoA = (TextView) findViewById(R.id.item_info_a);
		mInfoB = (TextView) findViewById(R.id.item_info_b);
		mInfoC = (TextView) findViewById(R.id.item_info_c);
		// The button field is a TextView looked up by the id text, so it takes text and click
		// listeners but is not a Button.
		mBtn = (TextView) findViewById(R.id.text);
		setPadding(2, 12, 2, 7);
	}
	
	/**
	 * A non-null view of another class makes the cast throw.
	 */
	public static ItemHintMoreView5 transForm(Context context, View view) {
		return view == null ? new ItemHintMoreView5(context): (ItemHintMoreView5) view;
	}
}
