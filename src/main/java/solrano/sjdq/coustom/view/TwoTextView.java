/*
 * Lays out two black TextViews side by side in a horizontal LinearLayout, the first at 15 sp and
 * the second at 13 sp, created and added in initView from the constructor.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.object.Initer;

public class TwoTextView extends LinearLayout implements Initer {
	public TextView mFirstTv;
	public TextView mSecondTv;
	
	public TwoTextView(Context context) {
		super(context);
		initView();
		initData();
	}

    @Override
    public void initView() {
        mFirstTv = new TextView(getContext());
        mFirstTv.setTextColor(Color.BLACK);
        mFirstTv.setTextSize(15);
        mSecondTv = new TextView(getContext());
        mSecondTv.setTextColor(Color.BLACK);
        mSecondTv.setTextSize(13);
        // Only the first view receives layout params from Params.getLinearParams, with "fw" and 1;
        // the second keeps the defaults from addView.
        mFirstTv.setLayoutParams(Params.getLinearParams(
                "fw",1));
        this.setOrientation(HORIZONTAL);
        this.addView(mFirstTv);
        this.addView(mSecondTv);
    }

    @Override
    public void initData() {
        
    }

}
