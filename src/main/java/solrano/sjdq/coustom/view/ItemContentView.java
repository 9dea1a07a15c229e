/*
 * Row view for a content item that inflates news_content into itself and exposes the root, content
 * and image containers, the main and small images, and the text view as public fields for callers
 * to fill.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solrano.sjdq.R;

public class ItemContentView extends LinearLayout {
	public LinearLayout mRootContainer;
	public LinearLayout mContentContainer; 
	public RelativeLayout mImgContainer;
	public ImageView mImageView;
	public ImageView mSmallIcon;
	public TextView mTextView;
	
	public ItemContentView(Context context) {
		super(context);
		initView();
	}

	public ItemContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		inflate(getContext(), R.layout.news_content, this);
		mRootContainer = (LinearLayout) findViewById(R.id.root_container);
		mContentContainer  = (LinearLayout) findViewById(R.id.cont_container);
		mImgContainer = (RelativeLayout) findViewById(R.id.img_container);
		mImageView = (ImageView) findViewById(R.id.pic);
		mSmallIcon = (ImageView) findViewById(R.id.pic_add);
		mTextView = (TextView) findViewById(R.id.cont_text);
	}
	
	/**
	 * Reuses a recycled view from a list adapter, or inflates a new row when none is given; a
	 * non-null view that is not an ItemContentView makes the cast throw ClassCastException.
	 */
	public static ItemContentView transForm(Context context, View view){
		return view == null ? new ItemContentView(context) : (ItemContentView) view;
	}
}
