/*
 * Row with a title, a content text and two buttons; setValue fills both texts, and the download
 * button is hidden when the row is built.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.object.Initer;
import solrano.sjdq.R;

public class ItemCopyStr extends LinearLayout implements Initer {
	public TextView mTitleTv;
	public TextView mContentTv;

	public Button mCopyB;

	public Button mDownloadB;

	public ItemCopyStr(Context context) {
		super(context);
		initView();
		initData();
	}

	public ItemCopyStr(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData();
	}

	/**
	 * The download button starts GONE, so any code that wants it shown has to make it visible.
	 */
	@Override
	public void initView() {
		inflate(getContext(), R.layout.item_copy_str, this);
		mTitleTv = (TextView) findViewById(R.id.itemCopyStrTitleTv);
		mContentTv = (TextView) findViewById(R.id.itemCopyStrContentTv);
		mCopyB = (Button) findViewById(R.id.itemCopyStrCopyB);
		mDownloadB = (Button) findViewById(R.id.itemCopyStrDownB);
		mDownloadB.setVisibility(View.GONE);
	}

	/**
	 * Empty implementation of the Initer method that both constructors call after initView.
	 */
	@Override
	public void initData() {
		
	}
	
	public void setValue(String title, String content) {
		mTitleTv.setText(title);
		mContentTv.setText(content);
	}
	
}
