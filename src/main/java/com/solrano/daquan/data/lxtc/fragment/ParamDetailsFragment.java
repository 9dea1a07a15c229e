/*
 * Loads the parameter groups for the product id pid on a background thread and shows them in an
 * ExpandableListView with every group expanded. onCreateView reads pid from the arguments, creates
 * the Handler, builds the adapter over the shared list and starts DataLoadThread. The thread tries
 * cached data first, falls back to the network, and posts the result to the handler. The handler
 * drops parameters that have no value, skips groups left empty, refreshes the adapter and hides
 * the progress view. onResume, setUserVisibleHint and onPause use pageState to report page id 33
 * to statisticsUtils, but only when fromPlace is "hotPhone".
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.solrano.daquan.data.lxtc.adapter.ParamExAdapter;
import com.solrano.daquan.data.lxtc.bean.PhonesPKInfo;
import com.solrano.daquan.data.lxtc.bean.TypeInfoBean;
import com.solrano.daquan.data.lxtc.jsonbean.DetailParamsPageBean;
import com.solrano.daquan.data.lxtc.listener.PhoneDetailScrollListener;
import com.solrano.daquan.data.lxtc.model.DeatilModel;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ParamDetailsFragment
 * @Description: 参数
 */
@SuppressLint("ValidFragment")
public class ParamDetailsFragment extends BaseFragment {

	/**
	 * The id travels in the arguments Bundle and is read back in onCreateView. Without arguments,
	 * pid keeps its inherited value.
	 */
	public static ParamDetailsFragment newIntance(int pid) {
		ParamDetailsFragment fragment = new ParamDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pid", pid);
		fragment.setArguments(bundle);
		return fragment;
	}

	private Handler handler;

	private ExpandableListView exlistview;

	private ArrayList<PhonesPKInfo> list;
	private ParamExAdapter adapter;
	private PhoneDetailScrollListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (getArguments() != null) {
			pid = getArguments().getInt("pid");
		}
		// The Handler is created here, on the thread running onCreateView, before the loader
		// thread starts, so posted messages are handled on this thread.
		inithandler();
		View v = null;
		try {
			v = inflater.inflate(R.layout.sjdq_jxdq_sjxq_canshu_page, null);

			exlistview = (ExpandableListView) v
					.findViewById(R.id.sjdq_jxdq_sjxq_canshu_exlistview);
			// The listener receives whatever view currently has focus in the activity, which may
			// be null.
			listener = new PhoneDetailScrollListener(getActivity().getCurrentFocus());
			exlistview.setOnScrollListener(listener);
			backProgress = (BackProgress) v
					.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
			noDataShow = v.findViewById(R.id.sjdq_sjzx_no_picture);

			exlistview.setGroupIndicator(null);
			list = new ArrayList<PhonesPKInfo>();
			adapter = new ParamExAdapter(getActivity(), list);
			exlistview.setAdapter(adapter);
			initdata();
		} catch (Exception e) {
			// If any setup step fails, a short toast is shown and the base fragment's view is
			// returned instead of this layout.
			e.printStackTrace();
			ToastHelper.showShortMsg(context, "内存不足");
			v = super.onCreateView(inflater, container, savedInstanceState);
		}
		return v;
	}

	@SuppressLint("HandlerLeak")
	private void inithandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Empty messages from the thread's exception paths carry a null obj, so they fall
				// through to the no-data branch.
				DetailParamsPageBean result = (DetailParamsPageBean) msg.obj;
				if (result != null && result.phoneinfo != null) {
					hideNoDataShow();
					list.clear();
					try {
						for (PhonesPKInfo pkInfo : result.phoneinfo) {
							if (pkInfo.paramlist != null
									&& pkInfo.paramlist.size()> 0) {
								try{
								// Entries to drop are collected first and removed after the loop,
								// because removing inside a for-each would throw
								// ConcurrentModificationException.
								List<TypeInfoBean> removeData = new ArrayList<TypeInfoBean>();
								for (TypeInfoBean tib : pkInfo.paramlist) {
									// A null or empty parameter value counts as missing. For
									// example, a group with three parameters, two of them empty,
									// keeps one; if all three are empty, the group is skipped
									// below.
									if (tib.parametervalues == null|| "".equals(tib.parametervalues))
									  removeData.add(tib);
								}
								pkInfo.paramlist.removeAll(removeData);
								}catch(Exception e){e.getMessage();}
								if(pkInfo.paramlist.size()>0)
								  list.add(pkInfo);
							}
						}
						// Groups are expanded only after notifyDataSetChanged, so every index up
						// to list.size() exists in the view.
						adapter.notifyDataSetChanged();
						int groups = list.size();
						for (int i = 0; i < groups; i++) {
							exlistview.expandGroup(i);
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println(e.toString());
					}
				} else {
					showNoDataShow();
				}

				hideBackProgress();
			}

		};

	}

	private void initdata() {
		try {
			new DataLoadThread().start();
		} catch (Exception e) {
			System.out.println("exception----:" + e.getMessage());
			e.printStackTrace();
		}

	}

	class DataLoadThread extends Thread {

		@Override
		public void run() {
			DeatilModel deatilModel = new DeatilModel();

			try {
				// Cached data is used whenever it is non-null; the network call happens only on a
				// cache miss.
				DetailParamsPageBean cacheData = deatilModel
						.getDetailParamsListNoNet(String.valueOf(pid));

				if (cacheData == null) {
					cacheData = deatilModel.getDetailParamsList(String
							.valueOf(pid));
				}

				// Message.obtain takes a message from the system pool instead of allocating a new
				// one.
				Message msg = Message.obtain();
				msg.obj = cacheData;

				// A null result is still posted, and the handler then shows the no-data view. If
				// an exception is thrown, its stack trace is printed and an empty message is sent.
				handler.sendMessage(msg);

			} catch (TimeoutException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} catch (NetworkException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (fromPlace != null && fromPlace.equals("hotPhone")) {
			// Only reports when visible, when pageItem is 0, and when onPause has set pageState to
			// 1. Resetting it to 0 prevents a repeat report until the next qualifying pause.
			if (getUserVisibleHint()&&pageState!=0&&pageItem==0) {
				pageState=0;

				statisticsUtils.userLeavePage();
				statisticsUtils.userEnterPage(33);
			} 
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (fromPlace != null && fromPlace.equals("hotPhone")) {
			// A pageState of 1 left by onPause suppresses the report here. pageState is reset to 0
			// afterwards either way.
			if (isVisibleToUser&&pageState!=1) {
				statisticsUtils.userLeavePage();
				statisticsUtils.userEnterPage(33);
			} 
			pageState=0;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (fromPlace != null && fromPlace.equals("hotPhone")) {
			if (getUserVisibleHint()&&pageItem==0) {
				pageState=1;
				System.out.println("参数onPause调用");
			}
		}
	}
}
