/*
 * Shows the new-products tab, pager position 4. It inflates its page, binds the drop-down list and
 * a controller built from the same list id, and passes the view to the inherited initView with
 * index 4. Its lifecycle and visibility overrides use the inherited pageState flag and the static
 * pageItem to decide when to send statisticsUtils userLeavePage and then userEnterPage(4).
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

public class NewProductFragment extends PhoInfBaseFragment {
	private static NewProductFragment newProductFragment;
	private View newProductView;

	public static PhoInfBaseFragment getInstance(Bundle args, Context context) {
		// Every call creates a fresh fragment and overwrites the static field; args are applied
		// only when non-null.
		newProductFragment = new NewProductFragment();
		if (args != null) {
			newProductFragment.setArguments(args);
		}
		newProductFragment.initContext(context);
		return newProductFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		newProductView = inflater.inflate(R.layout.sjdq_sjzx_xinping_page,
				container, false);
		listView = (DropDownListView) newProductView
				.findViewById(R.id.sjdq_sjzx_xinping_ltvw_id);
		phoneInformationController = new PhoneInformationController(
				R.id.sjdq_sjzx_xinping_ltvw_id, context);

		initView(newProductView, 4);
		return newProductView;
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

		System.out.println("新品的onResume调用！" + getUserVisibleHint());
		// This only fires when the fragment is visible, pageState is non-zero and the pager's
		// current tab is 4. That combination follows an onPause taken while this tab was current,
		// and the visit is then logged again.
		if( getUserVisibleHint() && pageState!=0 && pageItem == 4 ){
			System.out.println("进入新品页面！！！！！！");
			pageState = 0;
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(4);
		}
		
		else if(! getUserVisibleHint()){
			// The flag is raised before forcing visibility to true so that setUserVisibleHint sees
			// pageState 1, skips logging and then clears it to 0.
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
		
		// Only the tab matching the static pageItem marks itself paused, so a later resume re-logs
		// just that tab.
		if(getUserVisibleHint() && pageItem == 4){
			System.out.println("新品的onPause执行！");
			pageState = 1;
		}
	}

	/**
	 * fragment可见状态改变时调用
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("新品的setUserVisibleHint调用！" + isVisibleToUser);
		System.out.println("pageState:" + pageState);
		if(isVisibleToUser && pageState!=1){
			System.out.println("新品页面进入！！！！！！");
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(4);
		}
		pageState = 0;
	}
	
}
