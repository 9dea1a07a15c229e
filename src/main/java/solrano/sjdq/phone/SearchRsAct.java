/*
 * Shows phone search results in a paged list with a load-more footer, either for a keyword passed
 * as "KEY" or, when "TYPE" is 1, for a filter bundle with two sort tabs. onCreate reads the
 * intent, builds the views, then runs MyPhoneTask, which fetches one page in the background; page
 * 1 builds a new MyPhoneAdapter, later pages append rows to the existing one. The field sort
 * selects the adapter (myPhoneAdapter or myPhoneAdapter2) and the CPage (page1 or page2) in use,
 * and each task copies it when constructed, so sort must be set before a task is created. Tapping
 * the footer or scrolling to the end fetches the next page; tapping a phone opens
 * PhonesDetailsAct2.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.List;

import solrano.bll.BllData;
import solrano.bll.phone.BllPhone;
import solrano.config.PathConfig;
import solrano.object.CPage;
import solrano.object.phone.Phone;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.IconTextView;
import solrano.sjdq.coustom.view.ItemHintMoreView2;
import solrano.sjdq.coustom.view.LinearBar;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.NoticeBar;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.gy.GyAdapter;
import solrano.task.Task;
import solrano.utils.CMessage;

public class SearchRsAct extends BaseActivity {
	/**
	 * Read from the "TYPE" extra, -1 when absent; 1 selects filter search with sort tabs, any
	 * other value selects keyword search.
	 */
	private int mSearchType;
	private TitleBarC mTitleBarC;
	/**
	 * Only assigned when mSearchType is 1, otherwise null, which is why onSkinChange checks it.
	 */
	private LinearBar mMenuBar;
	private NoticeBar mNoticeBar;
	private ListViewLM mListViewWithLoadMore;
	/**
	 * Holds rows for sort 0; myPhoneAdapter2 holds rows for sort 1, and each stays null until
	 * updateView receives its first non-empty page.
	 */
	private MyPhoneAdapter myPhoneAdapter;
	private MyPhoneAdapter myPhoneAdapter2;
	private BackProgress mProgress;
	/**
	 * Paging state for sort 0; page2 is only created for filter search, since sort can only leave
	 * 0 through the tab bar, which exists only then.
	 */
	private CPage page1;
	private CPage page2;
	private String mSearchKey;
	/**
	 * Index of the selected tab, 0 or 1; it stays 0 in keyword search.
	 */
	private int sort;
	private Bundle params;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titlebar_c_a:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MyPhoneAdapter current = sort == 0 ? myPhoneAdapter : myPhoneAdapter2;
			// getCount returns only the phone list size, so a position equal to that size is the
			// footer row below the last phone; with 20 phones, position 20 fetches the next page
			// and positions 0 to 19 open details.
			if (position == current.getBll().Phones.size()) {
				mListViewWithLoadMore.mFooterView.showRotateIcon();
				MyPhoneTask task = new MyPhoneTask(SearchRsAct.this, mSearchKey);
				task.setIsDialogShow(false);
				task.execute();
			} else {
				goToDetailsAct(position);
			}
		}

	};

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Auto-load needs the LOAD_AUTO setting on, more than 15 rows, the last row visible, the footer
			// present and enabled, and the title bar idle.
			if (BllData.getSetVal(SearchRsAct.this, BllData.LOAD_AUTO)
					&& totalItemCount > 15
					&& firstVisibleItem + visibleItemCount >= totalItemCount
					&& mListViewWithLoadMore.getFooterViewsCount() == 1
					&& mListViewWithLoadMore.mFooterView.isEnabled()
					&& !mTitleBarC.isProgress()) {
				mListViewWithLoadMore.mFooterView.showRotateIcon();
				 MyPhoneAdapter tmep = myPhoneAdapter;
				 if (sort != 0) {
				  tmep = myPhoneAdapter2;
				 }
				// Like the footer tap, this fetch shows no dialog and has no back views, so the
				// footer spinner is its only progress; hideRotateIcon in onPostExecute clears it.
				MyPhoneTask task = new MyPhoneTask(SearchRsAct.this, mSearchKey);
				task.setIsDialogShow(false);
				task.execute();
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_rs);
		// initParam runs first because initView reads mSearchType, and initData runs last because
		// the task needs the list view, notice bar and page1.
		initParam();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on every resume so a changed orientation setting takes effect when returning
		// to this screen.
		setRequestedOrientation(BllData.SCREEN_ORIENTATION);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (myPhoneAdapter != null) {
			myPhoneAdapter.clearCache();
		}
	}

	private void initParam() {
		mSearchType = getIntent().getIntExtra("TYPE", -1);
		if (mSearchType == 1) {
			params = getIntent().getBundleExtra("params");
			page2 = new CPage();
		} else {
			mSearchKey = getIntent().getStringExtra("KEY");
		}
		page1 = new CPage();
	}

	private void initView() {
		mTitleBarC = (TitleBarC) findViewById(R.id.titlebar);
		mTitleBarC.setText(R.drawable.bg_btn_return, "查看结果",
				R.drawable.fresh);
		mTitleBarC.mButtonRight.setVisibility(View.INVISIBLE);
		mTitleBarC.mButtonLeft.setOnClickListener(mOnClickListener);
		mNoticeBar = (NoticeBar) findViewById(R.id.noticeBar);
		mNoticeBar.mImageViewSort.setVisibility(View.GONE);
		// The tab bar is only shown for filter search; tab 0 starts disabled, matching the initial
		// sort of 0.
		if(mSearchType==1){
			mMenuBar=  (LinearBar) findViewById(R.id.linearbar);
		      mMenuBar.setVisibility(View.VISIBLE);
			 mMenuBar.setDefaultDisable(0);
		      mMenuBar.setTextColors(0xFF949495, 0xFFFFFFFF);
		      mMenuBar.setBackgroundResource(R.drawable.sort_bar_bg);
		      mMenuBar.setGravity(Gravity.CENTER);
		      setTextSize(mMenuBar.getIconTextViews());
		      mMenuBar.setAdapter(R.drawable.linear_item_bg, null,
		        new String[] { "最新", "最热"});
		      mMenuBar.setBackgroundResource(R.drawable.linear_menu_bg);
		      mMenuBar.setOnItemClickListener(new OnItemClickListener() {
		       public void onItemClick(AdapterView<?> parent, View view,
		         int position, long id) {
		        mMenuBar.setClickedViewDisable(position);
		        // sort is assigned before initData because MyPhoneTask copies sort and picks its
		        // CPage in the constructor; a tab that already has an adapter just gets it back,
		        // keeping its rows and paging.
		        sort= position;
		        if(position==0){
		        	if( myPhoneAdapter == null){
		        		initData();
		        	}else{
		        		mListViewWithLoadMore.setAdapter(myPhoneAdapter);
		        	}
		        }else{
		        	if( myPhoneAdapter2 == null){
		        		initData();
		        	}else{
		        		mListViewWithLoadMore.setAdapter(myPhoneAdapter2);
		        	}
		        }
		       }
		      });
		}
		mListViewWithLoadMore = (ListViewLM) findViewById(R.id.listview_with_loadmore);
		mListViewWithLoadMore.setOnItemClickListener(mOnItemClickListener);
		mListViewWithLoadMore.setOnScrollListener(mOnScrollListener);
		mProgress = (BackProgress) findViewById(R.id.back_progress);
	}
	
	 public void setTextSize(List<IconTextView> iconiTextViews) {
		  for (int i = 0; i < iconiTextViews.size(); i++) {
			   iconiTextViews.get(i).mTextView.setTextSize(16);
		  }
	 } 

	private void initData() {
		// First-page load with the notice bar, list and progress view passed as back views, unlike
		// load-more tasks, which only turn the dialog off.
		new MyPhoneTask(this, mSearchKey).addBackView(
				mNoticeBar).addBackView(mListViewWithLoadMore)
				.addBackProgress(mProgress).execute();
	}

	private void goToDetailsAct(int position) {
		Intent intent = new Intent(this, PhonesDetailsAct2.class);
		// The position indexes the phone list of the adapter for the current sort, the same list
		// onItemClick compared against; the detail screen receives pid as a string, ppid as an
		// int, plus name, image URL and prices.
		GyAdapter tmep = myPhoneAdapter;
		if (sort != 0) {
			tmep = myPhoneAdapter2;
		}
		Bundle bundle = new Bundle();
		bundle.putString("id", String.valueOf(((BllPhone)tmep.getBll()).Phones.get(position).getPid()));
		bundle.putInt("pid", ((BllPhone)tmep.getBll()).Phones.get(position).getPpid());
		bundle.putString("name", ((BllPhone)tmep.getBll()).Phones.get(position).getPhonename());
        bundle.putString("imgurl", ((BllPhone)tmep.getBll()).Phones.get(position).getImgurl());
        bundle.putString("price", ((BllPhone)tmep.getBll()).Phones.get(position).getPrice());
        bundle.putString("maxprice", ((BllPhone)tmep.getBll()).Phones.get(position).getMaxPrice());
        bundle.putString("minprice", ((BllPhone)tmep.getBll()).Phones.get(position).getMinPrice());
        intent.putExtras(bundle);
		startActivity(intent);
	}
	 
	 protected boolean isFilingBack(){
	  return true;
	 }
	
	@Override
	public void onSkinChange(boolean day) {
		super.onSkinChange(day);
		Resources res = getResources();
		View view = findViewById(R.id.main);
		if (day) {
			view.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround
					.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColor));
			mNoticeBar.mTextViewNotice.setTextColor(res
					.getColor(R.color.primaryColor));
			mNoticeBar.setBackgroundResource(R.drawable.linear_bar_bg);
			mListViewWithLoadMore.setDivider(res
					.getDrawable(R.color.dividerColor));
			mListViewWithLoadMore
			.setSelector(R.drawable.item_list_selector);
			if(mMenuBar!=null){
				mMenuBar.setBackgroundResource(R.drawable.linear_menu_bg);
			}
		} else {
			view.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround
					.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColorn));
			mNoticeBar.mTextViewNotice.setTextColor(res
					.getColor(R.color.primaryColorn));
			mNoticeBar.setBackgroundResource(R.drawable.linear_menu_bgn);
			mListViewWithLoadMore.setDivider(res
					.getDrawable(R.color.dividerColorn));
			mListViewWithLoadMore
			.setSelector(R.drawable.item_list_selectorn);
			if(mMenuBar!=null){
				mMenuBar.setBackgroundResource(R.drawable.linear_menu_bgn);
			}
		}
		mListViewWithLoadMore.setDividerHeight(1);
		// Notifying both adapters makes getView rebind visible rows, which re-reads mSkinMode and
		// re-colours the text.
		if (myPhoneAdapter != null) {
			myPhoneAdapter.notifyDataSetChanged();
		}
		if (myPhoneAdapter2 != null) {
			myPhoneAdapter2.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches one page for the sort current at construction, then on the UI thread either installs
	 * a new adapter or appends to the existing one.
	 */
	private class MyPhoneTask extends Task {
		private BllPhone mPhone;
		private String searchkey = null;
		private CPage mCPage;
		private int mSort;

		public MyPhoneTask(Activity act, String searchkey) {
			super(act);
			this.searchkey = searchkey;
			// GetPhones and updateData use these copies, so a task keeps the sort and page it
			// started with.
			mSort = sort;
			if(sort == 0){
				mCPage = page1;
			}else{
				mCPage = page2;
			}
		}

		@Override
		protected String doInBackground(String... params) {
			GetPhones(searchkey);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Page 1 means a first load for this sort, so a new adapter replaces the list
			// contents; any other page number appends.
			if (mCPage.getP() == 1) {
				updateView();
			} else {
				updateData();
			}
			mListViewWithLoadMore.mFooterView.hideRotateIcon();
		}

		public void updateData() {
			GyAdapter tmep = myPhoneAdapter;
			if (mSort != 0) {
				tmep = myPhoneAdapter2;
			}
			if (mPhone != null && mPhone.Phones.size() > 0) {
				// The old size is the first new index, so only the appended rows load images; with
				// 20 existing and 20 new phones, loadImage gets 20 and 40.
				int selecttion=((BllPhone)tmep.getBll()).Phones.size();
				((BllPhone)tmep.getBll()).Phones.addAll(mPhone.Phones);
				// Replaces only this task's reference with the page object the fetch returned.
				mCPage = mPhone.Page;
				tmep.notifyDataSetChanged();
				tmep.loadImage(selecttion, ((BllPhone)tmep.getBll()).Phones.size());
			}
		}

		public void updateView() {
			if (mPhone != null && mPhone.Phones.size() > 0) {
				// 400 and 100 become maxCount and delCount for setImageFileCount on the image
				// folder.
				GyAdapter tmep =new MyPhoneAdapter(Act, mPhone, 400, 100);
				// The footer's load-more state follows whether the returned page reports a next
				// page.
				mListViewWithLoadMore.setAdapter(tmep, mPhone.Page
						.getIsnextpage() || ((BllPhone)tmep.getBll()).Phones.size() == 0);
				mNoticeBar.setVisibility(View.VISIBLE);
				mNoticeBar.mTextViewNotice.setText("符合条件机型的共"+((BllPhone)tmep.getBll()).Page.getTotal()
	 				   + "部");
				tmep.loadImage(0, mPhone.Phones.size());
				if(sort==0){
					myPhoneAdapter=(MyPhoneAdapter) tmep;	
				}else{
					myPhoneAdapter2=(MyPhoneAdapter) tmep;
				}
			} else {
				// An empty or failed fetch shows a message and closes the whole activity,
				// including on a first load after switching tabs.
				mNoticeBar.setVisibility(View.GONE);
				CMessage.Show(Act, "抱歉, 没有找到的相关机型数据\n自动返回到前一页面");
				finish();
			}
		}

		public void GetPhones(String searchkey) {
			// Filter search passes 17 strings from the params bundle plus mSort and mCPage;
			// keyword search passes the key and mCPage and no sort.
			if (mSearchType == 1) {
				mPhone = BllPhone.SearchMore(
						Act,
						params.getString("brand"),
						params.getString("price"),
						params.getString("net"),
						params.getString("os"),
						params.getString("style"),
						params.getString("pixel"),
						params.getString("gps"),
						params.getString("wifi"),
						params.getString("marketTime"),
						params.getString("ram"),
						params.getString("useMan"),
						params.getString("area"),
						params.getString("cpu"),
						params.getString("distingwish"),
						params.getString("screenSize"),
						params.getString("color"),
						params.getString("hardwareCon"),
						mSort,
						mCPage);
			} else {
				mPhone = BllPhone.GetPhones(Act,
						searchkey, 2, mCPage, true);
			}
		}
	}

	/**
	 * List adapter over a BllPhone result; rows and images are driven by its Phones list, which
	 * MyPhoneTask grows directly.
	 */
	private class MyPhoneAdapter extends GyAdapter<BllPhone> {
		private String mImgSaveDir = null;

		public MyPhoneAdapter(Context context, BllPhone bllPhone,
				int maxCount, int delCount) {
			super(context, bllPhone, true, false);
			// Downloaded images are cached as files in the tmp/img/ folder returned by
			// PathConfig.getExistPath.
			mImgSaveDir = PathConfig.getExistPath("tmp/img/");
			setImageFileCount(mImgSaveDir, maxCount, delCount);
		}

		@Override
		public int getCount() {
			// The footer row is not counted here, which is why positions equal to this count mean
			// load more.
			return mBll.Phones.size();
		}

		/**
		 * Left empty; MyPhoneTask.updateData appends to Phones itself instead of calling this.
		 */
		@Override
		public void addBll(BllPhone m) {
		}

		@Override
		public void clearBll() {
		}

		@Override
		public String getItemImgUrl(int position) {
			// Positions at or past the end, such as the footer, yield null.
			return position >= getCount() ? null : mBll.Phones.get(position)
					.getImgurl();
		}

		@Override
		public String getItemImgLocalPath(int position) {
			// Each image file is named by phone id, so pid 123 maps to the cache folder plus
			// "123.jpg".
			return position >= getCount() ? null : mImgSaveDir
					+ mBll.Phones.get(position).getPid() + ".jpg";
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHintMoreView2 holder = ItemHintMoreView2.transForm(
					mContext, convertView);
			Phone phone = mBll.Phones.get(position);
			// Fixed styling is applied only to new rows; the skin colours are set on every bind, so
			// recycled rows follow a skin change.
			if (convertView == null) {
				holder = new ItemHintMoreView2(mContext);
				holder.mInfo_bottom.setLines(1);
				holder.mInfo_bottom
						.setTextSize(15);
				holder.mInfoB.setVisibility(View.GONE);
			}
			// mSkinMode false uses the colours ending in n, matching the night branch of
			// onSkinChange.
			if (!mSkinMode) {
				Resources res = mContext.getResources();
				holder.mInfo_top
						.setTextColor(res.getColor(R.color.primaryColorn));
				holder.mInfo_bottom
						.setTextColor(res.getColor(R.color.secondaryColorn));
			} else {
				Resources res = mContext.getResources();
				holder.mInfo_top
						.setTextColor(res.getColor(R.color.primaryColor));
				holder.mInfo_bottom
						.setTextColor(res.getColor(R.color.secondaryColor));
			}
			Bitmap icon = this.getBitmap(position);
			if (icon == null) { // 本地无对应图片文件且图片下载失败
				holder.mIcon.setImageResource(R.drawable.no_phone2);
			} else {
				holder.mIcon.setImageBitmap(icon);
			}
			holder.mInfo_top.setText(phone.getPhonename());
			String mPrice = phone.getPrice();
			// An empty price is replaced by a fixed notice, and the label prefix is added either
			// way, so every row shows a price line.
			if("".equals(mPrice)){
				mPrice = "新品暂无价格";
			}        	
			 mPrice = "参考价格: " + mPrice;
			 holder.mInfo_bottom.setText(mPrice);
			return holder;
		}
	}

}
