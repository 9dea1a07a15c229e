/*
 * Shows the news tab, pager position 5. onCreateView inflates the page, finds the drop-down list
 * and creates a controller for that list id, then calls the inherited initView with index 5. The
 * resume, pause and visibility overrides cooperate through pageState and the static pageItem so
 * that entering this tab reports userLeavePage followed by userEnterPage(5) to statisticsUtils.
 */
package com.solrano.daquan.information.lxtc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.view.DropDownListView;

import com.solrano.daquan.information.lxtc.controller.PhoneInformationController;
import com.solrano.sjgsparts.R;

/**
 * 新闻页碎片
 *
 */
public class NewsFragment extends PhoInfBaseFragment {
	private static NewsFragment newsFragment;
	private View newsView;
	
	public static PhoInfBaseFragment getInstance(Bundle args, Context context){
		// A new instance replaces the static reference on each call; null args are skipped.
		newsFragment = new NewsFragment();
		if(args != null){
			newsFragment.setArguments(args);
		}
		newsFragment.initContext(context);
		return newsFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		newsView = inflater.inflate(R.layout.sjdq_sjzx_news_page, container, false);
		listView = (DropDownListView) newsView.findViewById(R.id.sjdq_sjzx_newss_ltvw_id);
		phoneInformationController = new PhoneInformationController(R.id.sjdq_sjzx_newss_ltvw_id, context);
		
		initView(newsView, 5);
		return newsView;
	}

	/**
	 * fragment启动时调用
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * 添加数据，交由父类处理
	 */
	@Override
	public void showData() {
		super.addData();
	}
	
	/**
	 * fragment进入可见状态时调用
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		System.out.println("新闻的onResume调用！" + getUserVisibleHint());
		// This covers a resume after a pause that happened while pageItem was 5. onPause then left
		// pageState at 1, so the page entry is recorded again and the flag reset.
		if( getUserVisibleHint() && pageState!=0 && pageItem == 5 ){
			System.out.println("进入新闻页面！！！！！！");
			pageState = 0;
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(5);
		}
		
		else if(! getUserVisibleHint()){
			// This path marks pageState 1 before the forced visibility call, so setUserVisibleHint
			// does not record an entry but still resets the flag to 0.
			pageState = 1;
			setUserVisibleHint(true);
		}
	}
	
	/**
	 * fragment进入不可见状态或停止时调用
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		if(getUserVisibleHint() && pageItem == 5){
			System.out.println("新闻的onPause执行！");
			pageState = 1;
		}
	}
	
	/**
	 * fragment可见状态改变时调用
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("新闻的setUserVisibleHint调用！" + isVisibleToUser);
		System.out.println("pageState:" + pageState);
		
		// A pager swipe arrives with pageState 0 and is logged, while onResume's forced call
		// arrives with 1 and is not; both leave pageState at 0.
		if(isVisibleToUser && pageState!=1){
			System.out.println("新闻页面进入！！！！！！");
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(5);
		}
		pageState = 0;
	}

}
