/*
 * Shows the shopping-guide page as a drop-down list fragment and reports page-enter statistics for
 * page 1 when it becomes visible. getInstance builds a fresh instance on each call, keeps it in a
 * static field and injects the context before the fragment is attached. onCreateView then wires up
 * the list view and a controller bound to the same list id. onPause, onResume and
 * setUserVisibleHint share the inherited pageState flag, where 1 marks that the page was left
 * while it was shown.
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

public class ShoppingGuideFragment extends PhoInfBaseFragment {
	
	private View shoppingGuideView;
	private static ShoppingGuideFragment shoppingGuideFragment;

	public static PhoInfBaseFragment getInstance(Bundle args,Context context){
		// Replaces any earlier instance held in the static field; a null bundle leaves the
		// fragment's arguments unset.
		shoppingGuideFragment = new ShoppingGuideFragment();
		if (args != null) {
			shoppingGuideFragment.setArguments(args);
		}
		shoppingGuideFragment.initContext(context);
		return shoppingGuideFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		shoppingGuideView = inflater.inflate(
				R.layout.sjdq_sjzx_daogou_page, container, false);
		listView = (DropDownListView) shoppingGuideView
				.findViewById(R.id.sjdq_sjzx_daogou_ltvw_id);
		phoneInformationController = new PhoneInformationController(
				R.id.sjdq_sjzx_daogou_ltvw_id, context);
		initView(shoppingGuideView, 1);
		return shoppingGuideView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void showData() {
		super.addData();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("导购的onResume调用！" + this.getUserVisibleHint());
		System.out.println("pageState:" + pageState);
		// Returning to a visible page after onPause set pageState to 1 counts as a new visit: the
		// previous page is closed, page 1 is entered and the flag is cleared.
		if (getUserVisibleHint() && pageState != 0 && pageItem == 1) {
			System.out.println("进入导购页面！！！！！！");
			pageState = 0;
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(1);
		} else if (!getUserVisibleHint()) {
			// When resumed while hidden, pageState 1 makes the forced setUserVisibleHint(true)
			// below skip its statistics, and that call then resets the flag to 0.
			pageState = 1;
			this.setUserVisibleHint(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getUserVisibleHint() && pageItem == 1) {
			System.out.println("导购的onPause执行！");
			pageState = 1;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("导购的setUserVisibleHint调用！" + isVisibleToUser);
		// Visibility changes record an enter event for page 1 unless pageState is 1; every call
		// then resets the flag to 0, so only the first call after onPause is suppressed.
		if (isVisibleToUser && pageState != 1) {
			System.out.println("进入导购页面！！！！！！");
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(1);
		}
		pageState = 0;
	}
}
