/*
 * Shows a phone's pictures in an expandable list, either for one phone with server-side paging and
 * three filter drop-downs, or as a side-by-side comparison of two phones. A static factory stores
 * the ids and the mode in the arguments. onCreateView reads them back, builds the view and an
 * adapter for that mode, and then initData sends the first request through the base controller.
 * Results arrive in three inner callbacks (first page with filter menus, page turns, and
 * comparison pairs), and each refills the lists the adapter was built over before notifying it.
 * The two toChooseImg overloads switch mode at run time by rebuilding the adapter, and removePhone
 * empties every list.
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.adapter.PhoneImageExpandableListAdapter;
import com.solrano.daquan.data.lxtc.bean.PhoneImageDetailBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneImageDetailPageBean;
import com.solrano.daquan.data.lxtc.util.PhoneDetailPopmenu;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机详情fragment
 * 
 */
@SuppressLint("ValidFragment")
public class ImageDetailFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * True in comparison mode. It is read from the arguments before initView because ajustLayout
	 * branches on it, and both toChooseImg overloads rewrite it.
	 */
	private boolean isFromPk;// 是否为对比图分支
	private ExpandableListView listView;
	private PhoneImageExpandableListAdapter listAdapter;
	/**
	 * Single-mode list that the adapter holds by reference, so callbacks change it in place and
	 * then notify instead of assigning a new list.
	 */
	private List<PhoneImageDetailBean> detailBean;
	/**
	 * Comparison lists, created in onCreateView only in comparison mode; checkBeans creates them
	 * on other paths.
	 */
	private List<PhoneImageDetailBean> leftImageBeans;
	private List<PhoneImageDetailBean> rightImageBeans;
	// 标签view
	private View allScene;
	private TextView allSceneText;
	private View allType;
	private TextView allTypeText;
	private View allColor;
	private TextView allColorText;
	// 上翻页下翻页控件
	private Button lastPage;
	private Button nextPage;
	private TextView pageView;
	/**
	 * Filter id sent as the second request parameter. It stays "0" until changeClassid sets it and
	 * is reused by every page turn.
	 */
	private String classid = "0";
	/**
	 * Each menu is built only when the matching picclass list is non-null, which is why onClick
	 * checks each one for null.
	 */
	private PhoneDetailPopmenu popmenu1;
	private PhoneDetailPopmenu popmenu2;
	private PhoneDetailPopmenu popmenu3;
	private View pageLayout;
	private int total;// 总图片数
	/**
	 * Derived in the first-page callback as total divided by 12, rounded up; 0 marks an unpaged
	 * recommendation list.
	 */
	private int totalPage;// 总页数
	private View tab;

	/**
	 * 提供创建实例的方法
	 */
	public static BaseFragment newIntance(int pid1, int pid2, boolean isFromPk) {
		// In single mode pid1 alone is stored under "pid" and pid2 is dropped; onCreateView reads
		// back the keys that match the stored flag.
		BaseFragment fragment = new ImageDetailFragment();
		Bundle bundle = new Bundle();
		if (isFromPk) {
			bundle.putInt("pid1", pid1);
			bundle.putInt("pid2", pid2);
		} else {
			bundle.putInt("pid", pid1);
		}
		bundle.putBoolean("isFromPk", isFromPk);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Arguments must be read before initView, since ajustLayout inside it decides visibility
		// from isFromPk.
		if (getArguments() != null) {
			isFromPk = getArguments().getBoolean("isFromPk");
			if (isFromPk) {
				pid1 = getArguments().getInt("pid1");
				pid2 = getArguments().getInt("pid2");
			} else {
				pid = getArguments().getInt("pid");
			}
		}
		mInflater = inflater;
		View v = initView(inflater);

		noDataShow = v.findViewById(R.id.gridView_bg_no_picture);

		// detailBean is created in both modes because removePhone and toChooseImg(int) use it
		// whatever the current mode.
		detailBean = new ArrayList<PhoneImageDetailBean>();
		if (isFromPk) {
			leftImageBeans = new ArrayList<PhoneImageDetailBean>();
			rightImageBeans = new ArrayList<PhoneImageDetailBean>();
			listAdapter = new PhoneImageExpandableListAdapter(isFromPk,
					inflater, context, leftImageBeans, rightImageBeans);
		} else {
			listAdapter = new PhoneImageExpandableListAdapter(isFromPk,
					inflater, detailBean, context);
		}
		listView.setAdapter(listAdapter);// 设置适配器
		// The progress overlay stays visible until a callback or an early branch of initData hides
		// it.
		showBackProgress();
		initData();

		return v;
	}

	private View initView(LayoutInflater inflater) {

		View mainView = inflater.inflate(R.layout.sjdq_jxdq_sjxq_tupian_list,
				null);

		listView = (ExpandableListView) mainView
				.findViewById(R.id.sjdq_image_listview);
		backProgress = (BackProgress) mainView
				.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);

		pageLayout = mainView.findViewById(R.id.sjdq_jxdq_image_page_change_layout);
		tab = mainView.findViewById(R.id.sjdq_jxdq_top_tupian_tab);

		// Must run after pageLayout and tab are looked up.
		ajustLayout();

		allScene = mainView
				.findViewById(R.id.sjdq_jxdq_sjxq_tupian_tab_llyt_scene_id);
		allSceneText = (TextView) mainView
				.findViewById(R.id.sjdq_jxdq_sjxq_tupian_tab_text_scene_id);
		allType = mainView
				.findViewById(R.id.sjdq_jxdq_sjxq_tupian_tab_llyt_type_id);
		allTypeText = (TextView) mainView
				.findViewById(R.id.sjdq_jxdq_sjxq_tupian_tab_text_type_id);
		allColor = mainView
				.findViewById(R.id.sjdq_jxdq_sjxq_tupian_tab_llyt_color_id);
		allColorText = (TextView) mainView
				.findViewById(R.id.sjdq_jxdq_sjxq_tupian_tab_text_color_id);
		lastPage = (Button) mainView.findViewById(R.id.sjdq_btn_lastpage_id);
		nextPage = (Button) mainView.findViewById(R.id.sjdq_btn_nextpage_id);
		pageView = (TextView) mainView.findViewById(R.id.sjdq_btn_pagenum_id);
		return mainView;
	}

	private void ajustLayout() {
		if (isFromPk) {
			pageLayout.setVisibility(View.GONE);
			tab.setVisibility(View.GONE);
		}else{
			pageLayout.setVisibility(View.VISIBLE);
			tab.setVisibility(View.VISIBLE);	
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// When the boolean setting "wutumoshi" is on, no request is sent and only the no-data view
		// is shown.
		if (getBooleanSet("wutumoshi")) {
			hideBackProgress();
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
			if (noDataShow != null) {
				noDataShow.setVisibility(View.VISIBLE);
			}
		} else if (ifClear) {
			// When ifClear is set, no request is sent and removePhone empties the lists.
			hideBackProgress();
			removePhone();
		} else if (!isFromPk) {
			if (pid != 0) {
				// Single mode sends pid, classid and page, e.g. pid 512, classid "0", page 1 gives
				// {"512", "0", "1"}.
				strPid[0] = pid + "";
				strPid[1] = classid;
				strPid[2] = page + "";
				updateData(strPid);
			}
		} else {
			if (pid1 != 0 && pid2 != 0) {
				// Comparison requests fill only the first two slots, with pid1 left and pid2
				// right.
				strPid[1] = pid2 + "";// 右侧手机
				strPid[0] = pid1 + "";
				deatilController.getPKImageList(
						new UpdatePkImageData(), strPid);
			}
		}
		// Runs after every branch, but wires listeners only in single mode.
		initEvent();
	}

	/**
	 * Null params are ignored. The result goes to UpPhoneImageDeatilData, which resets paging to
	 * page 1.
	 */
	public void updateData(String[] params) {
		if (params != null) {
			deatilController.getPhoneImageDetailList(
					new UpPhoneImageDeatilData(), params);
		}
	};

	/**
	 * Only stores the id; the next updateData call or page turn sends it.
	 */
	public void changeClassid(String id) {
		this.classid = id;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		// Tags 0 to 4 select the branch in onClick: the three filter menus, then previous and next
		// page. setOnClickListener also makes a view clickable again after closeTextButton or a
		// callback disabled it.
		if (!isFromPk) {
			allScene.setOnClickListener(this);
			allScene.setTag(0);
			allType.setOnClickListener(this);
			allType.setTag(1);
			allColor.setOnClickListener(this);
			allColor.setTag(2);
			lastPage.setOnClickListener(this);
			lastPage.setTag(3);
			nextPage.setOnClickListener(this);
			nextPage.setTag(4);
		}

	}

	/**
	 * type uses the same 0 to 2 index that is passed to each PhoneDetailPopmenu; other values
	 * change nothing.
	 */
	public void changeTypeText(int type, String text) {
		switch (type) {
		case 0:
			doChangeText(allSceneText, text);
			break;
		case 1:
			doChangeText(allTypeText, text);
			break;
		case 2:
			doChangeText(allColorText, text);
			break;
		}
	}

	public void doChangeText(TextView tv, String text) {
		// A null label is shown as empty text.
		if (text == null) {
			text = "";
		}
		tv.setText(text);
	}

	public void changeTitleName(String name) {
		listAdapter.setParentMenu(name);
	}

	@Override
	public void toChooseImg(int pid) {
		super.toChooseImg(pid);
		if (ifClear) {
			removePhone();
		} else {
			// The flag is also written back into the arguments so that a recreated view starts in
			// single mode.
			isFromPk = false;
			if (getArguments() != null) {
				getArguments().putBoolean("isFromPk", isFromPk);
			}
			// Nothing is rebuilt before initView has set listView.
			if (listView != null) {
				checkContext();
				listAdapter = new PhoneImageExpandableListAdapter(isFromPk,
						mInflater, detailBean, context);
				listView.setAdapter(listAdapter);

				if (noDataShow != null) {
					noDataShow.setVisibility(View.GONE);
				}
				ajustLayout();
				// Re-enables the filter labels that removePhone or a callback greyed out;
				// initEvent below restores their clickability.
				ajustTextColor();
				initEvent();
				if (detailBean != null) {
					// A newly chosen phone starts at page 1 with the current classid.
					page = 1;
					String[] strPid = { pid + "", classid, page + "" };
					updateData(strPid);
				}
			}
		}
	}

	private void ajustTextColor() {
		allColorText.setEnabled(true);
		allSceneText.setEnabled(true);
		allTypeText.setEnabled(true);
	}

	/**
	 * Used on removal: the filter views stop reacting to taps and their labels look disabled.
	 */
	private void closeTextButton() {
		allColorText.setEnabled(false);
		allColor.setClickable(false);
		allSceneText.setEnabled(false);
		allScene.setClickable(false);
		allTypeText.setEnabled(false);
		allType.setClickable(false);
	}

	@Override
	public void toChooseImg(int pid1, int pid2) {
		super.toChooseImg(pid1, pid2);
		if (ifClear) {
			removePhone();
		} else {
			isFromPk = true;
			if (getArguments() != null) {
				getArguments().putBoolean("isFromPk", isFromPk);
			}
			if (listView != null) {
				checkContext();
				// Needed because the side lists exist only if the fragment was first created in
				// comparison mode.
				checkBeans();
				listAdapter = new PhoneImageExpandableListAdapter(isFromPk,
						mInflater, context, leftImageBeans, rightImageBeans);
				listView.setAdapter(listAdapter);

				if (noDataShow != null) {
					noDataShow.setVisibility(View.GONE);
				}
				listAdapter.setFromPk(true);
				// Hides the page bar and the filter tab. initEvent is not called because
				// comparison mode wires no listeners.
				ajustLayout();
				String[] strPid = { pid1 + "", pid2 + "" };
				deatilController.getPKImageList(
						new UpdatePkImageData(), strPid);
			}
		}
	}

	/**
	 * Creates a list only when it is null, so instances already shared with an adapter are kept.
	 */
	public void checkBeans() {
		if (leftImageBeans == null) {
			leftImageBeans = new ArrayList<PhoneImageDetailBean>();
		}
		if (rightImageBeans == null) {
			rightImageBeans = new ArrayList<PhoneImageDetailBean>();
		}
	}

	@Override
	public void removePhone() {
		// Does nothing before onCreateView has built an adapter. Afterwards it empties all three
		// lists, disables the filters and both page buttons, and shows 0/0; an exception from
		// those calls is printed and the adapter is still notified.
		if (listAdapter != null) {
			checkBeans();
			try {
				detailBean.clear();
				leftImageBeans.clear();
				rightImageBeans.clear();
				closeTextButton();
				stopNextPageButton();
				stopLastPageButton();
				updatePageView(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			listAdapter.notifyDataSetChanged();
		}
	}

	public void stopLastPageButton() {
		// Both flags are changed so the button neither reacts nor looks active.
		lastPage.setClickable(false);
		lastPage.setEnabled(false);
	}

	public void startLastPageButton() {
		lastPage.setClickable(true);
		lastPage.setEnabled(true);
	}

	public void stopNextPageButton() {
		nextPage.setClickable(false);
		nextPage.setEnabled(false);
	}

	public void startNextPageButton() {
		nextPage.setClickable(true);
		nextPage.setEnabled(true);
	}

	/** 更新页数*/
	public void updatePageView(int page, int totalPage) {
		// Formats the label as page/total, e.g. 2/3; 0/0 marks the unpaged state.
		pageView.setText(page + "/" + totalPage);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only pages opened from "hotPhone" or "pkPhone" report statistics. A pageState of 1, left
		// by onPause, skips one enter report here; pageState is then cleared to 0 in either case.
		if (fromPlace != null) {
			if (fromPlace.equals("hotPhone")) {
				if (isVisibleToUser && pageState != 1) {
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(37);
				}
				pageState = 0;
			} else if (fromPlace.equals("pkPhone")) {
				if (isVisibleToUser && pageState != 1) {
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(43);
				}
				pageState = 0;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (fromPlace != null) {
			if (fromPlace.equals("hotPhone")) {
				// Reports re-entry only when this page is visible at pageItem 4 and pageState is
				// non-zero, then clears the state so the report is sent once.
				if (getUserVisibleHint() && pageState != 0 && pageItem == 4) {
					pageState = 0;
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(37);
				}
			} else if (fromPlace.equals("pkPhone")) {
				if (getUserVisibleHint() && pageState != 0 && pageItem == 4) {
					pageState = 0;
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(43);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (fromPlace != null) {
			// Records that the visible page at pageItem 4 was paused; onResume and
			// setUserVisibleHint read this state.
			if (getUserVisibleHint() && pageItem == 4) {
				pageState = 1;
				System.out.println("图片onPause调用");
			}
		}
	}

	/**
	 * Handles a first-page load: it replaces detailBean, builds a drop-down for each filter list
	 * the server sent, and resets paging to page 1.
	 */
	class UpPhoneImageDeatilData
			extends
			BaseController.CommonUpdateViewAsyncCallback<PhoneImageDetailPageBean> {
		@Override
		public void onPostExecute(PhoneImageDetailPageBean result) {
			// 处理返回的结果
			detailBean.clear();
			checkContext();
			if (noDataShow != null) {
				noDataShow.setVisibility(View.GONE);
			}
			if (result != null) {
				total = result.total;
				if (result.picclass1 != null)
					popmenu1 = new PhoneDetailPopmenu(context,
							result.picclass1, ImageDetailFragment.this, 0);
				else {
					allScene.setClickable(false);
					allSceneText.setEnabled(false);
				}
				if (result.picclass2 != null)
					popmenu2 = new PhoneDetailPopmenu(context,
							result.picclass2, ImageDetailFragment.this, 1);
				else {
					allType.setClickable(false);
					allTypeText.setEnabled(false);
				}
				if (result.picclass3 != null)
					popmenu3 = new PhoneDetailPopmenu(context,
							result.picclass3, ImageDetailFragment.this, 2);
				else {
					allColor.setClickable(false);
					allColorText.setEnabled(false);
				}
				// picrecom takes priority over morepic. A recommendation list forces total to 0,
				// so it is shown without paging under the recommendation header.
				if (result.picrecom != null) {
					total = 0; // 推荐列表不分页
					for (PhoneImageDetailBean bean : result.picrecom) {
						detailBean.add(bean);
					}
					if (result.picrecom.size() > 0
							&& !TextUtils.isEmpty(result.picrecom
									.get(0).picturename)) {
						// Only the first item's picturename decides whether names are shown.
						listAdapter.setHasName(true);
					}
				} else if (result.morepic != null) {
					for (PhoneImageDetailBean bean : result.morepic) {
						detailBean.add(bean);
					}
					if (result.morepic.size() > 0
							&& !TextUtils.isEmpty(result.morepic
									.get(0).picturename)) {
						listAdapter.setHasName(true);
					}
				} else if (noDataShow != null) {
					noDataShow.setVisibility(View.VISIBLE);
				}
			} else {
				total = 0;
				if (noDataShow != null) {
					noDataShow.setVisibility(View.VISIBLE);
				}
			}

			hideBackProgress();

			try {
				page = 1;
				stopLastPageButton();
				if (total == 0) {
					totalPage = 0;
					listAdapter.setParentMenu("推荐列表");
					stopNextPageButton();
					updatePageView(0, 0);
				} else {
					listAdapter.setParentMenu("图片列表");
					// Twelve pictures per page, rounded up. A total of 25 gives (25 + 11) / 12 = 3
					// pages; a total of 12 gives 1 page, which leaves next disabled.
					totalPage = (total + 11) / 12;// 每页12张图片
					if (totalPage > 1) {
						startNextPageButton();
					} else {
						stopNextPageButton();
					}
					updatePageView(page, totalPage);
				}

				listAdapter.notifyDataSetChanged();
				// Group 0 holds the pictures and is opened without a tap.
				listView.expandGroup(0);
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}

		@Override
		public void onException(IException ie) {
			// 处理异常
			hideBackProgress();
			ToastHelper.showShortMsg(context, "加载失败！");
			ie.printStackTrace();
		}
	}

	/**
	 * Handles a page turn. onClick has already cleared detailBean and moved page, so this callback
	 * only appends the new page and sets the buttons.
	 */
	class UpdateNextPageImageCallBack
			extends
			BaseController.CommonUpdateViewAsyncCallback<PhoneImageDetailPageBean> {

		private boolean isNextPage = true;

		public UpdateNextPageImageCallBack(boolean isNextPage) {
			this.isNextPage = isNextPage;
		}

		@Override
		public void onPostExecute(PhoneImageDetailPageBean result) {
			// 处理返回的结果
			checkContext();
			if (result != null) {
				if (result.picrecom != null) {
					detailBean.addAll(result.picrecom);
				}else if (result.morepic != null) {
					detailBean.addAll(result.morepic);
				}
			}
			// An empty result after a page turn leaves the buttons and page label as they were,
			// restores the page field and shows the failure toast.
			if (detailBean.size() > 0) {
				listAdapter.notifyDataSetChanged();
				listView.expandGroup(0);
				if (isNextPage) {
					startLastPageButton();
					// Next is disabled on reaching the last page, e.g. page 3 of 3.
					if (page == totalPage) {
						stopNextPageButton();
					}
					updatePageView(page, totalPage);
				} else {
					startNextPageButton();
					if (page == 1) {
						stopLastPageButton();
					}
					updatePageView(page, totalPage);
				}

			} else {
				page = isNextPage ? page - 1 : page + 1;
				ToastHelper.showShortMsg(context, "加载失败！");
			}
		}

		@Override
		public void onException(IException ie) {
			// 处理异常
			page = isNextPage ? page - 1 : page + 1;
			ToastHelper.showShortMsg(context, "加载失败！");
			ie.printStackTrace();
		}
	}

	/** 数据返回接口回调*/
	class UpdatePkImageData
			extends
			BaseController.CommonUpdateViewAsyncCallback<PhoneImageDetailPageBean> {
		/**
		 * Fills both comparison lists. Only relpicrecom2 decides whether comparison pictures
		 * exist, so a left list without a right list still shows the no-data view.
		 */
		@Override
		public void onPostExecute(PhoneImageDetailPageBean result) {
			// 处理返回的结果
			if (result != null) {
				listAdapter.setParentMenu("外观对比");
				leftImageBeans.clear();
				rightImageBeans.clear();
				boolean hasPkData = false;
				if (result.relpicrecom1 != null) {
					leftImageBeans.addAll(result.relpicrecom1);
				}
				if (result.relpicrecom2 != null) {
					hasPkData = true;
					rightImageBeans.addAll(result.relpicrecom2);
				}
				if (!hasPkData) {
					ToastHelper.showLongMsg(context, "暂无对比图，可点击手机图标查看各个手机图片！");
					noDataShow.setVisibility(View.VISIBLE);
				} else {
					ToastHelper.showLongMsg(context,
							"手机图标可点击查看各个手机图片！点'VS'回到对比图！");
					listAdapter.notifyDataSetChanged();
					listView.expandGroup(0);
				}
			} else if (noDataShow != null) {
				noDataShow.setVisibility(View.VISIBLE);
			}
			hideBackProgress();
		}

		@Override
		public void onException(IException ie) {
			// 处理异常
			hideBackProgress();
			ToastHelper.showShortMsg(context, "加载失败！");
			ie.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in initEvent selects the action.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case 0:
			if (popmenu1 != null) {
				popmenu1.showAsDropDown(v);
			}
			break;
		case 1:
			if (popmenu2 != null) {
				popmenu2.showAsDropDown(v);
			}
			break;
		case 2:
			if (popmenu3 != null) {
				popmenu3.showAsDropDown(v);
			}
			break;
		// A page turn first clears the list and notifies the adapter, so the old page disappears
		// while the request runs. It changes page before sending, and UpdateNextPageImageCallBack
		// undoes the change on failure.
		case 3:// 上翻
			if (page > 1) {
				detailBean.clear();
				listAdapter.notifyDataSetChanged();
				page--;// 上翻页（页数减1）
				String[] params = { pid + "", classid, page + "" };
				deatilController
						.getPhoneImageDetailList(
								new UpdateNextPageImageCallBack(false),
								params);
			}
			break;
		case 4:// 下翻
			// Bounded by totalPage, so with totalPage 0 (an unpaged list) next never sends a
			// request.
			if (page < totalPage) {
				detailBean.clear();
				listAdapter.notifyDataSetChanged();
				page++;
				String[] params = { pid + "", classid, page + "" };
				deatilController
						.getPhoneImageDetailList(
								new UpdateNextPageImageCallBack(true),
								params);
			}

			break;
		}
	}
}
