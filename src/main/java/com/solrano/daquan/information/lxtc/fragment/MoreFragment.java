/*
 * Shows a list of menu categories and, when a category is tapped or a search is run, reuses the
 * same DropDownListView to show a paged article list. onCreateView wires the views and sets the
 * category adapter, then calls showData, which runs MoreLoadData; doAddData either appends that
 * result or fetches over the network through UpdateMoreList. MoreItemListener and SearchListener
 * swap in a PhoneListAdapter, attach pull-down and bottom-tap listeners and set state to true;
 * changePage later restores the category list. Paging and visibility state (p, totalRecords,
 * pageSize, topicBeans, updateState, pageState) comes from the base fragment and is shared by
 * every callback.
 */
package com.solrano.daquan.information.lxtc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.view.DropDownListView;

import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.bean.MoreTypeBean;
import com.solrano.daquan.information.lxtc.controller.PhoneInformationController;
import com.solrano.daquan.information.lxtc.util.TimeUtils;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends PhoInfBaseFragment {

	/**
	 * Holds the instance made by the latest getInstance call; each call replaces it.
	 */
	private static MoreFragment moreFragment;
	/**
	 * True while the list shows item or search results instead of categories; the two listeners
	 * set it and changePage clears it.
	 */
	private boolean state;

	private View moreView;
	private EditText editInfo;
	private ImageView search;

	/**
	 * Builds a new fragment on every call and hands it the context before any view exists, since
	 * TypeListAdapter and the controller read that context in onCreateView.
	 */
	public static PhoInfBaseFragment getInstance(Bundle data, Context context) {
		moreFragment = new MoreFragment();
		if (data != null) {
			moreFragment.setArguments(data);
		}
		moreFragment.initContext(context);
		return moreFragment;
	}

	public boolean isState() {
		return state;
	}

	/**
	 * Does nothing unless results are showing; moreTypeBeans is never cleared here, so the
	 * categories reappear without a reload.
	 */
	public void changePage() {
		if (state) {
			listView.setAdapter(typeListAdapter);
			listView.setOnItemClickListener(new MoreItemListener());
			listView.setAutoLoadOnBottom(false);
			listView.setOnBottomStyle(false);
			state = false;
		}
	}

	/**
	 * Backs TypeListAdapter; doAddData appends to it, UpdateMoreList replaces its contents.
	 */
	private List<MoreTypeBean> moreTypeBeans;
	private TypeListAdapter typeListAdapter;
	/**
	 * Scratch reference reused by getView for the row being bound.
	 */
	private MoreTypeBean moreTypeBean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If inflation or any lookup fails, the base class view is returned instead.
		try {
			moreView = inflater.inflate(R.layout.sjdq_sjzx_more_page,
					container, false);
			listView = (DropDownListView) moreView
					.findViewById(R.id.sjdq_sjzx_more_ltvw_id);
			editInfo = (EditText) moreView.findViewById(R.id.sjdq_sjzx_more_key);
			search = (ImageView) moreView
					.findViewById(R.id.sjdq_sjzx_more_do_search);
			mBackProgress = (BackProgress) moreView
					.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
			loadingFailed = (ImageView) moreView
					.findViewById(R.id.sjdq_sjzx_con_whole_click_load_id);
			// The pull-down and bottom listeners added later do nothing while this is false.
			updateState = false;
			search.setOnClickListener(new SearchListener());

			// Built with the list id here; both listeners later replace it with a context-only
			// controller.
			phoneInformationController = new PhoneInformationController(
					R.id.sjdq_sjzx_more_ltvw_id, context);

			listView.setOnItemClickListener(new MoreItemListener());
			moreTypeBeans = new ArrayList<MoreTypeBean>();
			typeListAdapter = new TypeListAdapter();
			listView.setAdapter(typeListAdapter);
			listView.setDivider(null);// 去除listview之间的分割线
			// Runs after the adapter is set so doAddData can fill moreTypeBeans and notify it.
			showData();
		} catch (Exception e) {
			moreView = super.onCreateView(inflater, container,
					savedInstanceState);
			e.printStackTrace();
		}

		return moreView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void showData() {
		new MoreLoadData().execute();
	}

	/**
	 * Calls getMoreInf() synchronously off the UI thread and passes its result to doAddData on the
	 * UI thread.
	 */
	class MoreLoadData extends AsyncTask<Void, Intent, MapEntity> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected MapEntity doInBackground(Void... params) {
			return phoneInformationController.getMoreInf();
		}

		@Override
		protected void onPostExecute(MapEntity result) {
			doAddData(result);
		}
	}

	private List<MoreTypeBean> temps;
	/**
	 * With no data, fetches from the network if it is reachable, else disables pull-down and shows
	 * the failure view with a MoreLoadFailed retry. With data, the list at key 1 is appended to
	 * the categories, not swapped in.
	 */
	@Override
	public void doAddData(MapEntity result) {
		if (result == null || result.isEmpty()) {
			if (PhoneStateUtil.hasInternet(context)) {
				showBackProgress();
				phoneInformationController
						.getMoreInf(new UpdateMoreList());
			} else {
				hideBackProgress();
				listView.setDropDownStyle(false);
				showLoadFailed(true, new MoreLoadFailed());
				ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
			}
		} else {
			temps = (List<MoreTypeBean>) result
					.getValue(1);
			if (temps != null && !temps.isEmpty()) {
				for (int i = 0; i < temps.size(); i++) {
					moreTypeBeans.add(temps.get(i));
				}
				typeListAdapter.notifyDataSetChanged();
				// Pull-down is ended only when rows were added.
				listView.onDropDownComplete();
			}
			listView.setSecondPositionVisible();//设置下拉控件不显示
		}
	}

	/**
	 * Retry: hides the failure view, shows progress and refetches categories through
	 * UpdateMoreList.
	 */
	class MoreLoadFailed implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			showBackProgress();
			showLoadFailed(false, null);
			phoneInformationController.getMoreInf(new UpdateMoreList());
		}

	}

	
	/**
	 * Adapter over moreTypeBeans using a view holder stored in each row's tag.
	 */
	class TypeListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private TypeHolder typeHolder;

		public TypeListAdapter() {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return moreTypeBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return moreTypeBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a row only when no recycled view is given, storing its holder in the tag so
			// later calls skip the lookups.
			if (convertView == null) {
				typeHolder = new TypeHolder();
				convertView = mInflater.inflate(R.layout.sjdq_sjzx_more_item,
						null);

				typeHolder.moreId = (TextView) convertView
						.findViewById(R.id.sjdq_sjzx_more_id);
				typeHolder.moreName = (TextView) convertView
						.findViewById(R.id.sjdq_sjzx_more_item_text_id);
				typeHolder.frame = (FrameLayout) convertView
						.findViewById(R.id.sjdq_sjzx_more_item_framelayout);
				typeHolder.dayLine = convertView.findViewById(R.id.sjdq_item_bt_line_id);
				typeHolder.blackLine=convertView.findViewById(R.id.sjdq_item_yj_line01_id);
				typeHolder.nightLine=convertView.findViewById(R.id.sjdq_item_yj_line02_id);
				
				convertView.setTag(typeHolder);

			} else {
				typeHolder = (TypeHolder) convertView.getTag();
			}
			moreTypeBean = moreTypeBeans.get(position);
			// The menu id is written as text; MoreItemListener reads it back from this view and
			// parses it as an int, so it must stay plain numeric text.
			typeHolder.moreId.setText(moreTypeBean.getMenuid() + "");
			typeHolder.moreName.setText(moreTypeBean.getMenuname());

			return convertView;
		}
		class TypeHolder {
			TextView moreId;
			TextView moreName;
			FrameLayout frame;
			View dayLine;
			View blackLine;
			View nightLine;
		}
	}

	/**
	 * Switches the list from categories to the first page of articles for the tapped category.
	 */
	class MoreItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Resets pageState to 0 through the override below; on the next onResume the false
			// hint makes it set pageState to 1 and restore the hint without logging a page entry.
			setUserVisibleHint(false);
			TextView tv = (TextView) view
					.findViewById(R.id.sjdq_sjzx_more_id);
			int menuid = Integer.parseInt(tv.getText().toString());

			if (readDBManager == null) {
				// Sets up click tracking with code 7 when no manager exists yet; otherwise only
				// itemId changes.
				getClickManager(7);
			} else {
				itemId = 7;
			}
			statisticsUtils.userLeavePage();
			// The statistics page is offset by row position, so position 2 records page 9.
			statisticsUtils.userEnterPage(7+position);
			listView.setOnItemClickListener(new ItemClick());

			listViewAdapter = new PhoneListAdapter(context);
			listView.setAdapter(null);
			listView.setDropDownStyle(true);
			listView.setAdapter(listViewAdapter);
			// Replaces the controller made in onCreateView.
			phoneInformationController = new PhoneInformationController(context);

			// Blocks pull-down and bottom taps until the first page's callback has run.
			updateState = false;
			if (PhoneStateUtil.hasInternet(context)) {
				showBackProgress();
				phoneInformationController.getViewPagerShow(
						new ItemDetailView(menuid), menuid, 0);

			} else {
				hideBackProgress();
				showLoadFailed(true, new ItemReload(menuid));
				ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
			}
			listView.setAutoLoadOnBottom(true);
			listView.setOnBottomStyle(true);
			listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

				@Override
				public void onDropDown() {
					if (updateState) {
						if (PhoneStateUtil.hasInternet(context)) {
							phoneInformationController.getViewPagerShow(
									new ItemDetailView(menuid), menuid, 0);
						} else {
							listView.onDropDownComplete();
							ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
						}
					}
				}

			});
			listView.setOnBottomListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (updateState) {
						if (PhoneStateUtil.hasInternet(context)) {
							// Page count is the ceiling of totalRecords / pageSize: for 45 records
							// and a page size of 20, (45+19)/20 = 3. With p at 2 after the first
							// load, taps fetch page 2 (p becomes 3), then page 3 (p becomes 4); a
							// third tap finds 4 > 3, turns off "more" and ends the bottom load.
							if (p <= (totalRecords + pageSize - 1) / pageSize) {
								listView.setHasMore(true);
								phoneInformationController
										.getNextPageView(
												new UpdateNextPageView(), p,
												pageSize, menuid);
								p++;
							} else if (p == (totalRecords + pageSize - 1)
									/ pageSize) {
								listView.setHasMore(false);

								phoneInformationController
										.getNextPageView(
												new UpdateNextPageView(), p,
												pageSize, menuid);

							} else {
								listView.setHasMore(false);
								listView.onBottomComplete();
							}
						} else {
							listView.onBottomComplete();
							ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
						}
					}
				}
			});
			// Lets changePage know it has results to swap back out.
			state = true;
		}

	}

	/**
	 * Retries the first page for the menu id captured when the failure was shown.
	 */
	class ItemReload implements View.OnClickListener {
		private int menuId;

		public ItemReload(int menuId) {
			this.menuId = menuId;
		}

		@Override
		public void onClick(View v) {
			showBackProgress();
			showLoadFailed(false, null);
			phoneInformationController.getViewPagerShow(new ItemDetailView(
					menuId), menuId, 0);

		}

	}

	/**
	 * Handles the first page for a category: replaces topicBeans, reads the total count at key 2
	 * and readies paging.
	 */
	class ItemDetailView extends
			BaseController.CommonUpdateViewAsyncCallback<MapEntity> {

		private int menuid;

		public ItemDetailView(int menuid) {
			this.menuid = menuid;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onPostExecute(MapEntity result) {
			if (result == null || result.isEmpty()) {
				showLoadFailed(true, new ItemReload(menuid));
				ToastHelper.showShortMsg(context, "数据加载失败！");

			} else {
				tempBeans = (ArrayList) result
						.getValue(0);
				if (tempBeans == null || tempBeans.isEmpty()) {
					showLoadFailed(true, new ItemReload(menuid));
					ToastHelper.showShortMsg(context, "数据加载失败！");

				} else {
					topicBeans.clear();
					topicBeans.addAll(tempBeans);

					totalRecords = result.getInt(2);
					// A total of 1 to pageSize records gives one page, so the bottom "more"
					// control is turned off; more pages turn it back on.
					if (1 == (totalRecords + pageSize - 1) / pageSize) {
						listView.setHasMore(false);
					} else {
						listView.setHasMore(true);
					}
					// Page 1 is already on screen, so the next bottom tap asks for page 2.
					p = 2;
					lastSize = topicBeans.size();
					listViewAdapter.notifyDataSetChanged();

				}
			}
			// Runs on both the success and failure paths, so progress is hidden and the pull-down
			// ends with an update-time label either way.
			canOnBottomdown();
			hideBackProgress();
			listView.onDropDownComplete("更新于 "
					+ TimeUtils.getNowDateFormat("MM-dd HH:mm:ss"));
		}

		/**
		 * On error, shows the failure view with a retry for the same menu id.
		 */
		@Override
		public void onException(IException ie) {
			hideBackProgress();
			showLoadFailed(true, new ItemReload(menuid));
			ToastHelper.showShortMsg(context, "数据加载失败！");
			completeListViewUpdate();
		}
	}

	/**
	 * Same switch as MoreItemListener, but it loads search results for the typed key, records
	 * statistics page 23 and uses click code 6.
	 */
	class SearchListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Captured before the box is cleared; the listeners and retries below reuse this
			// value.
			final String key = editInfo.getText().toString();

			editInfo.getText().clear();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editInfo.getWindowToken(), 0);
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(23);
			if (readDBManager == null) {
				getClickManager(6);
			} else {
				itemId = 6;
			}
			listView.setOnItemClickListener(new ItemClick());

			listViewAdapter = new PhoneListAdapter(context);
			listView.setAdapter(null);
			listView.setDropDownStyle(true);
			listView.setAdapter(listViewAdapter);
			phoneInformationController = new PhoneInformationController(context);

			updateState = false;
			if (PhoneStateUtil.hasInternet(context)) {
				showBackProgress();
				phoneInformationController.getSearchPagerShow(
						new SearchResultView(key), key);

			} else {
				hideBackProgress();
				showLoadFailed(true, new SearchReload(key));
				ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
			}
			listView.setOnBottomStyle(true);
			listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
				@Override
				public void onDropDown() {
					if (updateState) {
						if (PhoneStateUtil.hasInternet(context)) {
							phoneInformationController.getSearchPagerShow(
									new SearchResultView(key), key);
						} else {
							listView.onDropDownComplete();
							ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
						}
					}
				}

			});
			listView.setOnBottomListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (updateState) {
						if (PhoneStateUtil.hasInternet(context)) {
							// Uses a strict comparison, unlike the item list: with 3 pages and p
							// at 2 a tap fetches page 2 and raises p to 3; the next tap matches p
							// == 3, turns off "more" and fetches page 3 without raising p. Page
							// values are sent as strings.
							if (p < (totalRecords + pageSize - 1) / pageSize) {
								listView.setHasMore(true);
								phoneInformationController
										.getNextPageViewByKey(
												new UpdateNextPageView(), p
														+ "", pageSize + "", key);
								p++;
							} else if (p == (totalRecords + pageSize - 1)
									/ pageSize) {
								listView.setHasMore(false);

								phoneInformationController
										.getNextPageViewByKey(
												new UpdateNextPageView(), p
														+ "", pageSize + "", key);
							} else {
								listView.setHasMore(false);
								listView.onBottomComplete();
							}
						} else {
							listView.onBottomComplete();
							ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
						}
					}
				}
			});
			state = true;

		}

	}

	/**
	 * Retries the search for the key captured when the failure was shown.
	 */
	class SearchReload implements View.OnClickListener {

		private String key;

		public SearchReload(String key) {
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			showBackProgress();
			showLoadFailed(false, null);
			phoneInformationController.getSearchPagerShow(new SearchResultView(
					key), key);
		}

	}

	/**
	 * Handles the first page of search results; an empty result only shows a toast, without the
	 * retry view that ItemDetailView shows.
	 */
	class SearchResultView extends
			BaseController.CommonUpdateViewAsyncCallback<MapEntity> {

		private String key;

		public SearchResultView(String key) {
			this.key = key;
		}

		@Override
		public void onPostExecute(MapEntity result) {
			if (result == null || result.isEmpty()) {
				ToastHelper.showShortMsg(context, "没有查到信息！");
			} else {
				tempBeans = (ArrayList) result
						.getValue(0);
				if (tempBeans == null || tempBeans.isEmpty()) {
					ToastHelper.showShortMsg(context, "没有查到信息！");

				} else {
					topicBeans.clear();
					topicBeans.addAll(tempBeans);

					totalRecords = result.getInt(2);
					// As for item lists, "more" is back on when there is more than one page.
					if (1 == (totalRecords + pageSize - 1) / pageSize) {
						listView.setHasMore(false);
					} else {
						listView.setHasMore(true);
					}
					p = 2;
					lastSize = topicBeans.size();
					listViewAdapter.notifyDataSetChanged();
				}
			}
			canOnBottomdown();
			hideBackProgress();
			listView.onDropDownComplete("更新于 "
					+ TimeUtils.getNowDateFormat("MM-dd HH:mm:ss"));
		}

		@Override
		public void onException(IException ie) {
			hideBackProgress();
			showLoadFailed(true, new SearchReload(key));
			ToastHelper.showShortMsg(context, "数据加载失败！");
			completeListViewUpdate();
		}
	}

	/**
	 * Network callback for categories: unlike doAddData, it replaces moreTypeBeans entirely. Every
	 * outcome ends the pull-down and disables pull-down for the category list.
	 */
	public class UpdateMoreList extends
			BaseController.CommonUpdateViewAsyncCallback<MapEntity> {

		@Override
		public void onPostExecute(MapEntity result) {
			if (result == null || result.isEmpty()) {
				showLoadFailed(true, new MoreLoadFailed());
				ToastHelper.showShortMsg(context, "数据加载失败！请检查网络！");

			} else {
				temps = (List<MoreTypeBean>) result
						.getValue(1);
				if (temps == null || temps.isEmpty()) {
					showLoadFailed(true, new MoreLoadFailed());
					ToastHelper.showShortMsg(context, "数据加载失败！");
				} else {
					moreTypeBeans.clear();
					moreTypeBeans.addAll(temps);
					typeListAdapter.notifyDataSetChanged();
				}
			}
			listView.onDropDownComplete();
			listView.setSecondPositionVisible();//下拉条控件不可见
			listView.setDropDownStyle(false);
			hideBackProgress();
		}

		@Override
		public void onException(IException ie) {
			hideBackProgress();
			listView.onDropDownComplete();
			listView.setDropDownStyle(false);
			showLoadFailed(true, new MoreLoadFailed());
			ToastHelper.showShortMsg(context, "数据加载失败！");
		}
	}
	
	/**
	 * Records entering page 6 only when visible, pageState is non-zero and pageItem is 6. When
	 * hidden, it sets pageState to 1 first, so setUserVisibleHint(true) skips its own logging and
	 * then resets pageState to 0.
	 */
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("更多的onResume调用！"+this.getUserVisibleHint());
		if (this.getUserVisibleHint() == true &&pageState!=0&&pageItem==6) {
			System.out.println("进入更多页面！！！！！！");
			pageState = 0;
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(6);
		} else if (this.getUserVisibleHint() == false) {
			pageState = 1;
			this.setUserVisibleHint(true);
		}
	}
	/**
	 * Marks the visible page as left, so the next onResume logs entering it again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (this.getUserVisibleHint() == true && pageItem == 6) {
			System.out.println("更多的onPause执行！");
			pageState = 1;
		}
	}

	/**
	 * Logs entering page 6 when becoming visible unless pageState is 1, then always resets
	 * pageState to 0, so that suppression lasts for one call only.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("更多的setUserVisibleHint调用！"+isVisibleToUser);
		System.out.println("pageState:"+pageState);
		
		if (isVisibleToUser == true && pageState!=1) {
			System.out.println("更多页面进入！！！！！！");
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(6);
		}

		pageState = 0;
	}
}
