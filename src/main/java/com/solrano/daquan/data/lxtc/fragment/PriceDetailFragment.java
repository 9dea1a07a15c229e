/*
 * Shows paged price offers for product pid in a DropDownListView; each row can open a web page or
 * the dialer. onCreateView sets page 1 and marks a refresh, then initdata fills the inherited
 * strPid array (id, page size 20, page) and asks deatilController for that page. UpDeatilPriceData
 * replaces the rows on a refresh and appends them on a load-more, then sets whether more pages
 * exist. The bottom listener advances page while pages remain; a failed load-more steps page back.
 * toChooseImg reloads page 1 for a new id, removePhone empties the list, and the lifecycle
 * overrides report page id 34 for "hotPhone" and "pkPhone".
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.view.DropDownListView;

import com.solrano.daquan.data.lxtc.bean.DetailPriceBean;
import com.solrano.daquan.data.lxtc.jsonbean.DetailPricePageBean;
import com.solrano.daquan.data.lxtc.view.WebViewAct;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class PriceDetailFragment extends BaseFragment {

	/**
	 * The id travels in the arguments Bundle and is read back in onCreateView.
	 */
	public static BaseFragment newIntance(int pid) {
		PriceDetailFragment fragment = new PriceDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pid", pid);
		fragment.setArguments(bundle);
		return fragment;
	}

	private DropDownListView listview;
	public Listadapter listadapter;
	public ArrayList<DetailPriceBean> pricelist;

	/**
	 * True while the first page or a reload is in flight. It decides whether a response replaces
	 * or extends the list, and whether completion closes the footer.
	 */
	private boolean isOnRefreshing;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (getArguments() != null) {
			pid = getArguments().getInt("pid");
		}
		System.out.println("报价pid：" +pid);
		// Kept so that Listadapter.getView can inflate row layouts.
		mInflater = inflater;
		View v = inflater.inflate(R.layout.sjdq_jxdq_sjxq_baojia_list, null);
		backProgress = (BackProgress) v
				.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
		noDataShow = v.findViewById(R.id.sjdq_sjzx_no_picture);
		System.out.println("oncreatview运行了");
		
		listview = (DropDownListView) v
				.findViewById(R.id.sjdq_jxdq_sjxq_baojia_ltvw_id);
		listview.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While a refresh is in flight, a bottom tap only closes the footer and starts no
				// request.
				if (!isOnRefreshing) {
					// 是否还有更多数据
					if (pricelist != null&& page < (totalRecords + 20 - 1) / 20) {
						listview.setHasMore(true);

						// page is advanced before the request; onException undoes this if the
						// load-more fails.
						page++;
						initdata();
					} else {
						listview.setHasMore(false);
						listview.onBottomComplete();
					}
				} else {
					listview.onBottomComplete();
				}
			}
		});
		
		pricelist = new ArrayList<DetailPriceBean>();
		listadapter = new Listadapter(pricelist);
		listview.setDivider(null);
		listview.setAdapter(listadapter);

		// Setting page and isOnRefreshing before initdata makes the first response clear and then
		// fill the list.
		page = 1;
		isOnRefreshing = true;
		initdata();
		return v;
	}
	
	@Override
	public void toChooseImg(int pid) {
		super.toChooseImg(pid);
		isOnRefreshing = true;
		// Before onCreateView has built pricelist, no request is made.
		if(pricelist!=null){
		// Only the id and page number slots are rewritten here. The page size keeps whatever
		// initdata() last set.
		page = 1;
		strPid[0] = pid + "";
		strPid[2] = page + "";
		deatilController.getDeatilPriceList(new UpDeatilPriceData(),strPid);
		}
	}
	
	@Override
	public void removePhone() {
		if(pricelist!=null){
			// The list is cleared in place because the adapter holds this same list object.
			pricelist.clear();
			listadapter.notifyDataSetChanged();
		}
	}

	private void initdata() {
		// When the inherited ifClear flag is set, no request is sent and only the progress view is
		// hidden.
		if (!ifClear) {
			 strPid[0] = pid+"";
			 // The page size 20 matches the 20 used by the bottom listener's page count and by the
			 // callback's has-more check.
			 strPid[1] = 20+"";
			 strPid[2]= page+"";
			deatilController.getDeatilPriceList(new UpDeatilPriceData(), strPid);
		}else{
			hideBackProgress();
		}

	}

	/**
	 * After a load-more this closes the footer. After a first load or reload it only clears
	 * isOnRefreshing, so later responses append.
	 */
	private void onComplete() {
		if (listview != null && !isOnRefreshing) {
			listview.onBottomComplete();
		} else {
			isOnRefreshing = false;
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		if (fromPlace != null) {
			if (fromPlace.equals("hotPhone")) {
				if (getUserVisibleHint()&&pageState!=0&&pageItem==1) {
					pageState=0;
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(34);
				} else if (!getUserVisibleHint()) {
					pageState=1;
					setUserVisibleHint(true);
				}
			} else if (fromPlace.equals("pkPhone")) {
				if (getUserVisibleHint()&&pageState!=0&&pageItem==1 ) {
					pageState=0;
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(34);
					
				} else if (!getUserVisibleHint()) {
					pageState=1;
					setUserVisibleHint(true);
				}
			}
		}
	}
	
	/**
	 * 切换到该fragment时修改情况 为假  离开时状态为真
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (fromPlace != null) {
			// Any non-null fromPlace qualifies here, not only "hotPhone" or "pkPhone".
			if (getUserVisibleHint()&&pageItem==1) {
				pageState=1;
				System.out.println("报价onPause调用");
			}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (fromPlace != null) {
			if (fromPlace.equals("hotPhone")) {
				// A pageState of 1 suppresses the report; pageState is reset to 0 afterwards
				// either way.
				if (isVisibleToUser&&pageState!=1) {
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(34);
				} 
				pageState=0;
			} else if (fromPlace.equals("pkPhone")) {
				if (isVisibleToUser&&pageState!=1) {
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(34);
				}
				pageState=0;
			}
		}
	}
	
	/**
	 * Reads pricelist by reference. getItem returns null and getItemId returns 0, so row data is
	 * reached only by position inside getView.
	 */
	class Listadapter extends BaseAdapter {
		private ArrayList<DetailPriceBean> data;

		public Listadapter(ArrayList<DetailPriceBean> list) {
			data = list;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			// Views are looked up once per inflated row; recycled rows reuse the Holder stored in
			// the view's tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(
						R.layout.sjdq_jxdq_sjxq_baojia_item, null);
				holder.tvprice = (TextView) convertView
						.findViewById(R.id.sjdq_jxdq_sjxq_baojia_item_jiage_id);
				holder.tvshopname = (TextView) convertView
						.findViewById(R.id.sjdq_jxdq_sjxq_baojia_item_dianming_id);
				holder.tvshoujitu = (Button) convertView
						.findViewById(R.id.sjdq_jxdq_sjxq_baojia_item_boda_id);
				holder.tvxiangqing = (ImageView) convertView
						.findViewById(R.id.sjdq_jxdq_sjxq_baojia_item_tupiao_id);
				holder.tvxinjiu = (TextView) convertView
						.findViewById(R.id.sjdq_jxdq_sjxq_baojia_item_oldnew_id);
				holder.tvRelative = (RelativeLayout) convertView
						.findViewById(R.id.sjdq_jxdq_sjxq_baojia_rel_id);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.tvshoujitu.setText(data.get(position).phone);
			holder.tvprice.setText(data.get(position).price + "");
			holder.tvshopname.setText(data.get(position).shopname);
			holder.tvxinjiu.setText(data.get(position).newold);

			// The position is captured as final for the click listeners, which are set again on
			// each bind so they track the row's current item.
			final int itemPosition = position;
			holder.tvRelative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Trace for leaving and returning: the hint goes false, so onPause leaves
					// pageState at 0. onResume then sees the fragment not visible, sets pageState
					// to 1 and calls setUserVisibleHint(true). That call does not report, so
					// coming back from the web page adds no statistics event.
					setUserVisibleHint(false);
					Intent intent = new Intent(getActivity(),WebViewAct.class);
					intent.putExtra("title", data.get(itemPosition).shopname);
					intent.putExtra("Url", data.get(itemPosition).detailurl);
					getActivity().startActivity(intent);
				}
			});

			holder.tvshoujitu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null phone makes this tap do nothing.
					if (data.get(itemPosition).phone != null) {
						try {
							setUserVisibleHint(false);
							Intent intent = new Intent(
									Intent.ACTION_DIAL,
									Uri.parse("tel:"
											+ data.get(itemPosition).phone));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							checkContext();
							ToastHelper.showShortMsg(context, "电话拨打失败！请检查拨号功能是否正常！");
							e.printStackTrace();
						}
					}
				}
			});

			return convertView;
		}
	}

	class Holder {
		TextView tvprice, tvshopname, tvxinjiu;
		Button tvshoujitu;// 手机图
		RelativeLayout tvRelative;
		ImageView tvxiangqing;// 跳转箭头
	}

	class UpDeatilPriceData extends BaseController.CommonUpdateViewAsyncCallback<DetailPricePageBean> {

		@Override
		public void onPostExecute(DetailPricePageBean result) {
			try {
				// A total of 0 is handled like a null result. The no-data view appears only on a
				// refresh; a load-more keeps the existing rows.
				if (result != null&&result.total != 0) {
					hideNoDataShow();
					// totalRecords feeds the page count in the bottom listener.
					totalRecords = result.total;
					if (isOnRefreshing) {
						pricelist.clear();
					}
					if(result.phoneprice != null){
					for (DetailPriceBean detail : result.phoneprice) {
						pricelist.add(detail);
					}
				    }
					listadapter.notifyDataSetChanged();
				}else {
					if (isOnRefreshing) {
						showNoDataShow();
					}
				}
				hideBackProgress();
				if (listview != null) {
					// A full page of 20 implies more may follow. With 45 records, page 3 returns 5
					// rows, so the footer is closed with no more.
					if (result != null&& result.phoneprice!=null && result.phoneprice.size() >= 20) {
						listview.setHasMore(true);
					} else {
						listview.setHasMore(false);
						listview.onBottomComplete();
					}
				}
				// onComplete runs last, so isOnRefreshing is still set during the clear and
				// no-data decisions above.
				onComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onException(IException ie) {
			ToastHelper.showShortMsg(context, "加载失败！");
			// A failed first load or reload hides progress and shows the no-data view; a failed
			// load-more keeps the rows already shown.
			if (isOnRefreshing && backProgress != null && noDataShow != null) {
				backProgress.setVisibility(View.GONE);
				noDataShow.setVisibility(View.VISIBLE);
			}
			if (!isOnRefreshing) {
				// Undoes the page++ from the bottom listener, so the next bottom tap requests the
				// same page again.
				page--;
			}
			onComplete();
		}
	}
}
