/*
 * Base fragment holding state the detail fragments share: a DeatilController for requests, the
 * four-slot strPid argument array, paging fields, progress and no-data views with null-checked
 * show and hide helpers, and a statistics helper. Subclasses override onCreateView, calling super
 * so context is set, plus toChooseImg and removePhone. fromPlace and pageItem are static, so one
 * value is shared by every instance of every subclass.
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.daquan.data.lxtc.controller.DeatilController;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.DaquanApplication;
import com.zenritro.statistics.android.utils.StatisticsUtils;
import com.zenritro.widget.BackProgress;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment{
	protected String LX = "LX";
	
	public LayoutInflater mInflater;
	public Context context;
	public DeatilController deatilController;
	public final int PAGESIZE = 20;
	public int totalRecords;
	
	public int pid,pid1, pid2, page = 1;
	/**
	 * Request arguments reused by every call; each load overwrites the slots before sending.
	 */
	public String[] strPid = new String[4];
	public boolean ifClear,ifHasPic;
	
	public View noDataShow;
	public BackProgress backProgress;
	
	public static String fromPlace;
	public static int pageItem;
	public int pageState;
	
	public StatisticsUtils statisticsUtils;
	
	/**
	 * Each instance builds its own controller and gets the statistics helper from the application
	 * context, so both exist before any view is created.
	 */
	public BaseFragment() {
		statisticsUtils = StatisticsUtils.getInstance(DaquanApplication.getAppContext());
		deatilController = new DeatilController();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context stays null until this runs; checkContext fills it later from getActivity.
		context = getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void checkContext(){
		if (context==null) {
			context = getActivity();
		}
	}
	
	public void toChooseImg(int pid) {
		// Updating the arguments bundle as well as the field lets a recreated view read the new
		// id; without arguments only the field changes.
		this.pid = pid;
		if (getArguments()!=null) {
			getArguments().putInt("pid", pid);
		}
	}
	
	public void toChooseImg(int pid1,int pid2) {
		this.pid1 = pid1;
		this.pid2 = pid2;
		if (getArguments()!=null) {
			getArguments().putInt("pid1", pid1);
			getArguments().putInt("pid2", pid2);
		}
	}
	
	public void removePhone() {
		
	}
	
	public Boolean getDay() {
		return FileUtils.getDayOrNight(context);
	}
	
	public void hideBackProgress() {
		if (backProgress!=null) {
			backProgress.setVisibility(View.GONE);
		}
	}
	
	public void showBackProgress() {
		if (backProgress!=null) {
			backProgress.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideNoDataShow() {
		if (noDataShow!=null) {
			noDataShow.setVisibility(View.GONE);
		}
	}
	
	public void showNoDataShow() {
		if (noDataShow!=null) {
			noDataShow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {

	}

	/**
	 * 初始化事件
	 */
	protected void initEvent() {

	}
	
	public Boolean getBooleanSet(String key) {
		return FileUtils.getBoolean(context,key,false);
	}

}
