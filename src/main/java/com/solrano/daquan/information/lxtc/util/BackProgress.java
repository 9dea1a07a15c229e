/*
 * Same centred loading indicator as the data-package variant: a refresh image above an
 * indeterminate spinner, built in initView by both constructors. It differs in how drawables are
 * found. The image is resolved by name through ResMap, but the spinner drawable comes straight
 * from the generated R class.
 */
package com.solrano.daquan.information.lxtc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solrano.sjgsparts.R;

public class BackProgress extends LinearLayout{
	boolean mSkinMode;
	private ImageView mImageView;
	/**
	 * Shared by both children, so edits to it change the layout of both.
	 */
	public LayoutParams gLayoutPramasWW = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	private ProgressBar progressBar;
	/**
	 * Does not register a context with ResMap, so the name lookup in initView depends on one being
	 * set elsewhere first.
	 */
	public BackProgress(Context context){
		super(context);
		initView();
	}
	
	public BackProgress(Context context, AttributeSet attrs){ 
         super(context, attrs); 
         initView();
         
    } 
	
	/**
	 * Hiding uses GONE, so the spinner moves into the freed space and stays centred.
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
		// Looked up by resource name at runtime, unlike the spinner drawable below, which uses a
		// compile-time R id.
		mImageView.setBackgroundResource(ResMap.getField("mobilephone_common_bg_refresh","drawable"));
		addView(mImageView);
		
		progressBar = new ProgressBar(getContext(), null,android.R.attr.progressBarStyleInverse);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.sjdq_bg_progress));
		progressBar.setLayoutParams(gLayoutPramasWW);
		addView(progressBar);
		
		
		// Vertical orientation stacks the image over the spinner, and CENTER gravity keeps the
		// pair centred.
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
	}
}
