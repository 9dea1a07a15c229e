/*
 * Shows a phone's guide articles as a paged list filtered by eight category tabs, and opens a
 * detail screen when an item is tapped. Every load goes through
 * deatilController.getDeatilPhoneBaoDianList with the shared strPid array: pid, category code,
 * page size 20 and page number. First-page loads (initial, tab click, toChooseImg) use
 * UpBaoDianListData, which replaces the list; the bottom listener uses UpBaoDianNextListData,
 * which appends. The listener, both callbacks and onComplete coordinate through page, totalRecords
 * and isAllowRefresh. Visibility and lifecycle hooks report page enter and leave to
 * statisticsUtils when fromPlace is "hotPhone" or "pkPhone".
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.trinea.android.common.view.DropDownListView;

import com.solrano.daquan.data.lxtc.bean.PhoneBaoDianDetailBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhoneBaoDianDetailPageBean;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;

//宝典detail
@SuppressLint("ValidFragment")
public class BaoDianDetailsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Category tabs; each click sends a first-page request with its own category code in
	 * strPid[1].
	 */
	private TextView baodian_gouji, baodian_pingce, baodian_jiqiao,
	baodian_shuaji, baodian_ruanjian, baodian_root, baodian_youxi,
	baodian_qita;

	private DropDownListView listview;
	/**
	 * The adapter renders this same instance, so callbacks mutate it and call notifyDataSetChanged
	 * rather than replacing it.
	 */
	public ArrayList<PhoneBaoDianDetailBean> list;
	public BaoDianAdapter adapter;
	/**
	 * Category code reused by bottom loads so later pages stay in the selected tab; first-page
	 * loads overwrite it before any bottom load can run.
	 */
	private String currentBclass = "1";
	
	/**
	 * Stores pid in the arguments bundle, which onCreateView reads back; a pid of 0 makes initdata
	 * skip the first load.
	 */
	public static BaseFragment newIntance(int pid) {
		BaseFragment fragment = new BaoDianDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pid", pid);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The super call sets context, which the failure toast in UpBaoDianListData uses.
		super.onCreateView(inflater, container, savedInstanceState);
		if (getArguments()!=null) {
			pid = getArguments().getInt("pid");
		}
		mInflater = inflater;
		list = new ArrayList<PhoneBaoDianDetailBean>();

		View v = inflater.inflate(R.layout.sjdq_jxdq_sjxq_baodian_gouji_list,
				null);
		/************宝典*****************/
		listview = (DropDownListView) v.findViewById(R.id.sjdq_jxdq_sjxq_baodian_ltvw_id);

		
		listview.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

			@Override
			public void onDropDown() {
			}

		}); // 监听下拉事件
		try {
			listview.setOnBottomListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("click", "click");
					// isAllowRefresh turns true only after a first-page load completes, so
					// reaching the bottom while that load is pending just closes the footer.
					if (isAllowRefresh) {
						// Page count is a ceiling division: 45 records give (45 + 19) / 20 = 3
						// pages. page holds the next page to request, so it is 2 once the first
						// page has loaded.
						if (list != null
								&& page < (totalRecords + PAGESIZE - 1)
										/ PAGESIZE) {
							listview.setHasMore(true);
							strPid[0] = String.valueOf(pid);
							strPid[1] = currentBclass;
							strPid[2] = String.valueOf(20);
							strPid[3] = String.valueOf(page);
							UpBaoDianNextListData upd = new UpBaoDianNextListData();
							deatilController.getDeatilPhoneBaoDianList(upd,strPid);
							// page advances after the request is sent;
							// UpBaoDianNextListData.onException sets it back from strPid[3] if
							// that load fails.
							page = page + 1;
						}else if (page == (totalRecords + PAGESIZE - 1)
								/ PAGESIZE) {
							// Requesting the last page: more data is switched off and page is not
							// advanced. With 3 pages and page 3, page 3 is requested and the
							// footer stops offering more.
							listview.setHasMore(false);
							strPid[0] = String.valueOf(pid);
							strPid[1] = currentBclass;
							strPid[2] = String.valueOf(20);
							strPid[3] = String.valueOf(page);
							UpBaoDianNextListData upd = new UpBaoDianNextListData();
							deatilController.getDeatilPhoneBaoDianList(upd,strPid);
							
						}else {
							// page is past the last page; loading stays off until a later
							// completion runs onComplete.
							isAllowRefresh = false;
							listview.setHasMore(false);
							listview.onBottomComplete();
						}
					}else {
						listview.setHasMore(false);
						listview.onBottomComplete();
						isAllowRefresh=false;
					}
				}
			});
		} catch (Exception e) {
			e.getMessage();
		}
		adapter = new BaoDianAdapter(list);
		listview.setAdapter(adapter);
		listview.setDivider(null);
		

		// 绑定实例
		baodian_gouji = (TextView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baodian_tab_gouji_id);
		baodian_pingce = (TextView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baodian_tab_pingce_id);
		baodian_jiqiao = (TextView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baodian_tab_jiqiao_id);
		baodian_shuaji = (TextView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baodian_tab_shuaji_id);
		baodian_ruanjian = (TextView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baodian_tab_root_id);
		baodian_root = (TextView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baodian_tab_ruanjian_id);
		baodian_youxi = (TextView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baodian_tab_youxi_id);
		baodian_qita = (TextView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baodian_tab_qita_id);
		backProgress=(BackProgress)v.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
		noDataShow = v.findViewById(R.id.sjdq_sjzx_no_picture);
		
		// Listeners and tab views must be bound before initdata, which selects baodian_gouji.
		initevent();
		
		// The first request asks for page 1; the first-page callback then moves page to 2 when
		// more pages exist.
		page = 1;
		initdata();
		
		return v;
	}

	private void initdata() {
		// With ifClear set or no pid, no request is made and the progress view is hidden instead.
		if (ifClear||pid==0) {
			hideBackProgress();
			return;
		}
		//初始化数据
		strPid[0] = String.valueOf(pid);
		// "4" is the code the baodian_gouji tab sends, so the first load matches the tab marked
		// selected.
		strPid[1] = "4";
		strPid[2] = String.valueOf(20);
		strPid[3] = String.valueOf(page);
		currentBclass = strPid[1];
		// changeSelect only toggles when a previous selection exists; on the first call there is
		// none, so the tab is selected directly on the next line.
		changeSelect(baodian_gouji);
		baodian_gouji.setSelected(true);
		// Cleared so bottom loads are refused until onComplete runs for this request.
		isAllowRefresh=false;
		deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
	}
	
	@Override
	public void toChooseImg(int pid) {
		super.toChooseImg(pid);
		if (ifClear) {
			// With ifClear the list is emptied instead of reloaded.
			removePhone();
		}else {
			if (list!=null) {
				strPid[0] = String.valueOf(pid);
				strPid[1] = "4";
				strPid[2] = String.valueOf(20);
				strPid[3] = "1";
				page = 1;
				currentBclass = strPid[1];
				changeSelect(baodian_gouji);
				baodian_gouji.setSelected(true);
				isAllowRefresh=false;
				deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
			}
		}
	}
	
	@Override
	public void removePhone() {
		// Clearing the shared list and notifying empties the list view without any request.
		if (list!=null) {
			try {
				list.clear();
			} catch (Exception e) {
				System.out.println(e.toString());
			}
			System.out.println(list.size());
			adapter.notifyDataSetChanged();
		}
		
		System.out.println("del_btn_1-----------------listadapter.abc.clear();.end");
	}

	private void initevent() {
		baodian_gouji.setOnClickListener(this);
		baodian_pingce.setOnClickListener(this);
		baodian_jiqiao.setOnClickListener(this);
		baodian_shuaji.setOnClickListener(this);
		baodian_ruanjian.setOnClickListener(this);
		baodian_root.setOnClickListener(this);
		baodian_youxi.setOnClickListener(this);
		baodian_qita.setOnClickListener(this);
		
		
		listview.setOnItemClickListener(this);
	}

	private TextView nowSelectView,lastSelectView;
	
	/**
	 * Keeps the previous and current tab; selection flips only when both exist and differ, so
	 * clicking the already selected tab changes nothing.
	 */
	public void changeSelect(View now) {
		lastSelectView = nowSelectView;
		nowSelectView = (TextView) now;
		if (nowSelectView!=null&&lastSelectView!=null) {
			if (nowSelectView!=lastSelectView) {
				nowSelectView.setSelected(true);
				lastSelectView.setSelected(false);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each tab click restarts at page 1 with page size 20; only strPid[1] differs per tab.
		strPid[0] = String.valueOf(pid);
		strPid[2] = String.valueOf(20);
		strPid[3] = "1";
		page = 1;
		int id =v.getId();
		// Shown here; onComplete hides it when either callback finishes.
		showBackProgress();
		isAllowRefresh=false;
		if (id==R.id.sjdq_jxdq_sjxq_baodian_tab_gouji_id) {
			strPid[1] = "4";
			changeSelect(v);
			deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
		}else if (id==R.id.sjdq_jxdq_sjxq_baodian_tab_pingce_id) {
			strPid[1] = "5";
			changeSelect(v);
			deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
		}else if (id==R.id.sjdq_jxdq_sjxq_baodian_tab_jiqiao_id) {
			strPid[1] = "1";
			changeSelect(v);
			deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
		}else if (id==R.id.sjdq_jxdq_sjxq_baodian_tab_shuaji_id) {
			strPid[1] = "3";
			changeSelect(v);
			deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
		}else if (id==R.id.sjdq_jxdq_sjxq_baodian_tab_root_id) {
			strPid[1] = "2";
			changeSelect(v);
			deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
		}else if (id==R.id.sjdq_jxdq_sjxq_baodian_tab_ruanjian_id) {
			strPid[1] = "6";
			changeSelect(v);
			deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
		}else if (id==R.id.sjdq_jxdq_sjxq_baodian_tab_youxi_id) {
			strPid[1] = "7";
			changeSelect(v);
			deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
		}else if (id==R.id.sjdq_jxdq_sjxq_baodian_tab_qita_id) {
			strPid[1] = "8";
			changeSelect(v);
			deatilController.getDeatilPhoneBaoDianList(new UpBaoDianListData(), strPid);
		}
		currentBclass = strPid[1];
	}
	
	class UpBaoDianListData extends
			BaseController.CommonUpdateViewAsyncCallback<PhoneBaoDianDetailPageBean> {

		@Override
		public void onPostExecute(PhoneBaoDianDetailPageBean result) {
			// A null result leaves the list unchanged and only runs onComplete.
			if (result != null) {
				totalRecords = result.total;
				// A first page replaces earlier rows, including those of another tab.
				list.clear();
				if (result.biblelist!=null) {
					hideNoDataShow();
					/******************数据处理******************/
					for (PhoneBaoDianDetailBean bean : result.biblelist) {
						list.add(bean);
					}
					if (listview != null) {
						// A single page (15 records: (15 + 19) / 20 = 1) disables further loading;
						// otherwise page moves to 2 for the next bottom load.
						if (1 == (totalRecords + PAGESIZE - 1) / PAGESIZE) {
							listview.setHasMore(false);
						}else {
							page = page + 1;
							listview.setHasMore(true);
						}
						listview.onBottomComplete();
					}
				}else if (list==null||list.size()==0) {
					showNoDataShow();
				}
				adapter.notifyDataSetChanged();
			}
			onComplete();
		}

		@Override
		public void onException(IException ie) {
			// A failure shows a toast and keeps the rows already shown.
			ToastHelper.showShortMsg(context, "加载失败！");
			onComplete();
		}
	}
	
	/**
	 * Hides the progress view; isAllowRefresh tells which load finished: after a first-page load
	 * it is false, so this turns it on and enables bottom loads; after a bottom load it is true,
	 * so the footer is closed instead.
	 */
	private void onComplete() {
		hideBackProgress();
		if (listview != null&&isAllowRefresh) {
			listview.onBottomComplete();
		}else {
			isAllowRefresh = true;
		}
	}
	
	// 上拉加载
		private boolean isAllowRefresh;
		/**
		 * Appends a page without clearing; totalRecords is refreshed from each response so the
		 * bottom listener's page count follows the latest total.
		 */
		class UpBaoDianNextListData extends
				BaseController.CommonUpdateViewAsyncCallback<PhoneBaoDianDetailPageBean> {

			@Override
			public void onPostExecute(PhoneBaoDianDetailPageBean result) {
				if (result != null) {
					totalRecords = result.total;
					if (result.biblelist!=null) {
						hideNoDataShow();
						for (PhoneBaoDianDetailBean bean : result.biblelist) {
							list.add(bean);
						}
						adapter.notifyDataSetChanged();
					}
				}
				onComplete();
			}

			@Override
			public void onException(IException ie) {
				// strPid[3] still holds the page that failed, so page goes back to it and the next
				// bottom load retries that page.
				page = Integer.parseInt(strPid[3]);
				onComplete();
			}
		}
		
		
	
	/**
	 * Renders each item as a category label plus its title; cid values 1 to 8 are the same codes
	 * the tabs send.
	 */
	class BaoDianAdapter extends BaseAdapter {
		private ArrayList<PhoneBaoDianDetailBean> data;

		public BaoDianAdapter(ArrayList<PhoneBaoDianDetailBean> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// The row's TextView is kept as the view tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.sjdq_jxdq_sjxq_baodian_gouji_item, null);
				tv = (TextView) convertView.findViewById(R.id.sjdq_jxdq_sjxq_baodian_item_text_id);
				convertView.setTag(tv);
			} else {
				tv = (TextView) convertView.getTag();
			}
			// For a cid outside 1 to 8 no text is set, so a recycled row keeps its earlier text.
			switch (data.get(position).cid) {
			case 1:
				tv.setText("[技巧]"+data.get(position).title);
				break;
			case 2:
				tv.setText("[ROOT]"+data.get(position).title);
				break;
			case 3:
				tv.setText("[刷机]"+data.get(position).title);
				break;
			case 4:
				tv.setText("[购机]"+data.get(position).title);
				break;
			case 5:
				tv.setText("[评测]"+data.get(position).title);
				break;
			case 6:
				tv.setText("[软件]"+data.get(position).title);
				break;
			case 7:
				tv.setText("[游戏]"+data.get(position).title);
				break;
			case 8:
				tv.setText("[其他]"+data.get(position).title);
				break;
			default:
				break;
			}
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the page hidden before the detail screen opens; onResume makes it visible again on
		// return.
		setUserVisibleHint(false);
		Intent it = new Intent(getActivity(), PhoneInformationDetail.class);
		// Positions count header views, so they are subtracted to index list.
		position -= listview.getHeaderViewsCount();
		// Sends bid as "textid", 1 as "isbible" and the title to PhoneInformationDetail.
		it.putExtra("textid", list.get(position).bid);
		it.putExtra("isbible", 1);
		it.putExtra("title", list.get(position).title);
		System.out.println("textid:"+list.get(position).bid);
		System.out.println("isbible:"+1);
		System.out.println("title:"+list.get(position).title);
		startActivity(it);
	}
	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// On becoming visible, reports leaving the previous page and entering this one with code
		// 36 for "hotPhone" or 42 for "pkPhone", unless pageState is 1; either way pageState is
		// reset to 0.
		if (fromPlace!=null) {
			if (fromPlace.equals("hotPhone")) {
				if (isVisibleToUser&&pageState!=1) {
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(36);
				}
				pageState = 0;
			}else if (fromPlace.equals("pkPhone")) {
				if (isVisibleToUser&&pageState!=1) {
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(42);
				}
				pageState = 0;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (fromPlace!=null) {
			if (fromPlace.equals("hotPhone")) {
				if (getUserVisibleHint()&&pageState!=0&&pageItem==3) {
					pageState = 0;
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(36);
				}else if(!getUserVisibleHint()){
					pageState = 1;
					setUserVisibleHint(true);
				}
			}else if (fromPlace.equals("pkPhone")) {
				if (getUserVisibleHint()&&pageState!=0&&pageItem==3) {
					pageState = 0;
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(42);
				}else if(!getUserVisibleHint()){
					pageState = 1;
					setUserVisibleHint(true);
				}
			}
		}
	}
	
	@Override
		public void onPause() {
			super.onPause();
			if (fromPlace!=null) {
				if (getUserVisibleHint()&&pageItem == 3) {
					pageState = 1;
					System.out.println("宝典onPause调用");
				}
			}
		}
}
