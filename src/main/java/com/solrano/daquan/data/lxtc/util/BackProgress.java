/*
 * Builds a centred vertical loading indicator from a refresh image stacked above an indeterminate
 * spinner. Both constructors funnel into initView, which resolves every drawable by name through
 * ResMap. setShowPic can later hide or show the image while the spinner stays.
 */
package com.solrano.daquan.data.lxtc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solrano.daquan.information.lxtc.util.ResMap;

public class BackProgress extends LinearLayout{
	boolean mSkinMode;
	private ImageView mImageView;
	/**
	 * One LayoutParams instance is shared by both child views, so changing it affects the image
	 * and the spinner together.
	 */
	public LayoutParams gLayoutPramasWW = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	private ProgressBar progressBar;
	public BackProgress(Context context){
		super(context);
		// Registers the context with ResMap before initView looks up drawables by name. The
		// attribute constructor below skips this step and relies on a context already being
		// registered.
		ResMap.setContext(context);
		initView();
	}
	
	public BackProgress(Context context, AttributeSet attrs){ 
         super(context, attrs); 
         initView();
         
    } 
	
	/**
	 * GONE rather than INVISIBLE frees the image's space, so the spinner alone is centred.
	 */
	public void setShowPic(boolean bShow){
		if(bShow){
			mImageView.setVisibility(View.VISIBLE);
		}else{
			mImageView.setVisibility(View.GONE);
		}
	}
	/**
	 * 初始化刷新图片和进度条
	 */
	private void initView(){
		mImageView = new ImageView(getContext());
		mImageView.setLayoutParams(gLayoutPramasWW);
		mImageView.setBackgroundResource(ResMap.getField("mobilephone_common_bg_refresh","drawable"));
		addView(mImageView);
		
		// The inverse spinner style is only a base; its indeterminate drawable is replaced by the
		// named resource on the next line.
		progressBar = new ProgressBar(getContext(), null,android.R.attr.progressBarStyleInverse);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(ResMap.getField("sjdq_bg_progress","drawable")));
		progressBar.setLayoutParams(gLayoutPramasWW);
		addView(progressBar);
		
		// Vertical orientation puts the image above the spinner, and CENTER gravity centres both
		// inside the layout.
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
	}
}
