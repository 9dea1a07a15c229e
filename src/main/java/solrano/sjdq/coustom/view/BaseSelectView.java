/*
 * A vertical scroll container that routes addView(View) into one inner vertical LinearLayout,
 * because a ScrollView holds a single direct child. The constructor runs initView, initData and
 * initAction in that order as override hooks. It keeps an item click listener for subclasses to
 * use.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import solrano.object.Initer;

public class BaseSelectView extends ScrollView implements Initer{
	
	private LinearLayout mContent;
	
	protected AdapterView.OnItemClickListener mItemClickListener;
	
	
	public LinearLayout getContent(){
		return mContent;
	}
	
	/**
	 * Only the one-argument overload is redirected; the other addView overloads still reach the
	 * ScrollView itself.
	 */
	@Override
	public void addView(View child) {
		mContent.addView(child);
	}
	
	public BaseSelectView(Context context) {
		this(context, null);
	}

	/**
	 * The hooks run inside the super constructor chain, before any subclass field initialisers.
	 */
	public BaseSelectView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
		initData();
		initAction();
	}

	@Override
	public void initView(){
		mContent = new LinearLayout(getContext());
		mContent.setOrientation(LinearLayout.VERTICAL);
		
		setFadingEdgeLength(0);
		setVerticalScrollBarEnabled(false);
		setAddStatesFromChildren(true);
		// Calls super.addView because this.addView would forward to mContent and add the layout
		// into itself.
		super.addView(mContent);
	}

	@Override
	public void initData(){
		
	}

	public void initAction(){
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener){
		mItemClickListener = itemClickListener;
	}
	
	public AdapterView.OnItemClickListener getItemClickListener(){
		return mItemClickListener;
	}
}
