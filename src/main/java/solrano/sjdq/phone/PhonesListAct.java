/*
 * Shows a phone list for one brand or category, with five sort tabs and a letter grid that adds a
 * sixth sort (3). Each sort code maps to its own slot in myAdapterList, so switching tabs can
 * reuse a loaded list instead of fetching it again. MyPhoneTask does each load: a null page
 * replaces the slot's adapter through updateView, and a page appends the next page through
 * updateData. Only a task whose sort still equals currSort touches the shared ListViewLM.
 * dataFinish then follows a file-read load with a fresh load or a refresh().
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solrano.bll.BllData;
import solrano.bll.phone.BllPhone;
import solrano.object.CPage;
import solrano.object.phone.Phone;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.GridViewBox;
import solrano.sjdq.coustom.view.IconTextView;
import solrano.sjdq.coustom.view.LinearBar;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.phone.adapter.TopPhoneAdapter;
import solrano.task.Task;

/** 手机型号列表（按品牌或分类列出）
 */
public class PhonesListAct extends BaseActivity {
	private TitleBarC mTitleBarC;
	private GridViewBox mGridViewBox;
	private View mContentView;
	private LinearLayout mLayout;
	protected LinearBar mLinearB;
	private ListViewLM mListViewLM;
	private BackProgress mProgress;
	//当前列表排序
	private int currSort = 2;
	//当前选择的类型
	private int pid;
	//当前类型的名称
	private String pname;
	//是否显示品牌
	boolean showPPName;
	/**
	 * Letters split from the adapter's firstLetterCollect; the grid position clicked in
	 * mGridViewListener indexes this array, so it must be rebuilt whenever the grid adapter is
	 * replaced.
	 */
	private String[] mSortElements;
	//定义一个map，用于存放当前选择的地方对应的listview在listView数组中的位置
	public Map<Integer, Integer> sortToPositionMap = new HashMap<Integer, Integer>() 
	{
        {
            // Sort 3 (the letter grid) gets slot 2, although no tab maps to 3; tab sorts 1, 2, 4,
            // 5 and 6 take the other five slots.
            put(2, 0);
            put(1, 1);
            put(3, 2);
            
            put(4, 3);
            put(5, 4);
            put(6, 5);
           
        }
    };
    //定义第二个map，和sortToPositionMap相反
    public Map<Integer, Integer> positionToSortMap = new HashMap<Integer, Integer>() 
    {
        {
            // Tab position to sort code for the five tabs, e.g. tab 2 gives sort 4, whose slot is
            // 3. Sort 3 is absent because it is only reached from the letter grid.
            put(0, 2);
            put(1, 1);
            put(2, 4);
            
            put(3, 5);
            put(4, 6);
            
            
        }
    };
	
	//用来存放各排序对应的adapter
    public List<TopPhoneAdapter> myAdapterList = new ArrayList(6);
	
	/**
	 * Letter picked in the grid, null until then; GetPhones passes it only for brand lists (pid >=
	 * 0).
	 */
	private String mSortBy = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneslist);
		
		initParam();
		
		// new ArrayList(6) only reserves capacity; its size stays 0. Without these six nulls,
		// every get/set by slot index would throw.
		for (int i = 0; i < 6; i++)
		{
			myAdapterList.add(i, null);
		}
		
		//设置数据
		initView();
	}

	//初始化程序从其它页面传递过来的参数
	private void initParam() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		// The sign of pid selects the source in GetPhones: zero or positive loads a brand, and
		// negative loads the category -pid.
		this.pid = bundle.getInt("pid");
		this.pname = bundle.getString("pname");
		this.showPPName = bundle.getBoolean("ppname", false);
	}
	
	//窗口初始化函数
	private void initView() {

		mTitleBarC = (TitleBarC) this.findViewById(R.id.phone_titlebar);
		mTitleBarC.setText("",pname,"");
		//设置显示刷新按钮
		mTitleBarC.showProgressButton();
		mTitleBarC.mProgressButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				refresh();
			}
		});
		mTitleBarC.mButtonLeft.setOnClickListener(mClickListener);
		this.findViewById(R.id.searchview).setVisibility(View.GONE);
		
		mLinearB = (LinearBar) this.findViewById(R.id.linearbar);
		// Tab 0 is the one that maps to the initial sort 2; titleItemClickListener later moves
		// this state to the clicked tab.
		mLinearB.setDefaultDisable(0);
		mLinearB.setTextColors(0xFF949595, Color.WHITE);
		mLinearB.setGravity(Gravity.CENTER);
		mLinearB.setAdapter(R.drawable.linear_item_bg, null, new String[] { "最热", "最新", "最便宜", "最贵", "最高分"});
		this.setTextSize(mLinearB.getIconTextViews());

		mLinearB.setOnItemClickListener(this.titleItemClickListener);

		// mContentView is handed to the first load in exePhoneTask as its back view, alongside the
		// progress overlay.
		mContentView = this.findViewById(R.id.content);//返回显示当前viewID为content的视图。
		mListViewLM = (ListViewLM) this.findViewById(R.id.listview_with_loadmore);//返回显示当前viewID为listview_with_loadmore的视图。
		mListViewLM.setOnItemClickListener(mOnItemClickListener);
		mProgress = (BackProgress) this.findViewById(R.id.back_progress);
		mLayout = (LinearLayout) this.findViewById(R.id.linearlayout_addin);
	}
	
	public void setTextSize(List<IconTextView> iconiTextViews) {
		for (int i = 0; i < iconiTextViews.size(); i++) {
			iconiTextViews.get(i).mTextView.setTextSize(16);

		}
	}

	@Override
	protected void viewFirstShow() {
		super.viewFirstShow();
		// The first load uses isReadFile = true; dataFinish then follows it with a network load or
		// a refresh().
		this.exePhoneTask(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Only filled slots hold adapters; slots for sorts never opened stay null.
		for (int i = 0; i < myAdapterList.size(); i++)
		{
			if (myAdapterList.get(i) != null)
				myAdapterList.get(i).clearCache();
		}
	}

	public void exePhoneTask(boolean isReadFile) {
		// A null page means a first-page load, which ends in updateView and replaces the slot's
		// adapter.
		MyPhoneTask mp = new MyPhoneTask(PhonesListAct.this, currSort, null, isReadFile);
		mp.addBackView(mContentView).addBackProgress(mProgress);
		mp.execute();
	}
	
	public void setListViewVisibility() {
		if (mListViewLM.getVisibility() == View.INVISIBLE) {
			mListViewLM.setVisibility(View.VISIBLE);
		}
	}

	public void refresh() {
		// Reloads only when the footer is enabled, the title bar isn't already busy, the
		// full-screen progress is hidden and the sort isn't the letter sort 3. Any of these blocks
		// the call silently.
		if (this.mListViewLM.mFooterView.isEnabled() && !mTitleBarC.isProgress() && mProgress.getVisibility() != View.VISIBLE && currSort != 3) {
			mTitleBarC.setProgressState(false);
			MyPhoneTask mp = new MyPhoneTask(this, currSort, null, false);
			mp.setIsDialogShow(false);
			mp.execute();
		}
	}
	
	private OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (v.isFocusableInTouchMode() && hasFocus) {
				v.performClick();
			}
		}
	};

	private OnClickListener mClickListener = new OnClickListener() {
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

		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			//找到需要显示手机列表的listview在数组中的位置
			TopPhoneAdapter adapter = myAdapterList.get(sortToPositionMap.get(currSort));

			if (adapter != null)
			{
				// A position past the loaded phones is the footer row. With 20 phones loaded, a
				// click at position 20 requests the next page using the adapter's current Page
				// instead of opening details.
				if (adapter.getBll().Phones.size() > position) {
					goToDetailsAct(position);
				} else if (mListViewLM.mFooterView.isEnabled() && !mTitleBarC.isProgress()) {
					mListViewLM.mFooterView.showRotateIcon();
					MyPhoneTask mp = new MyPhoneTask(PhonesListAct.this, currSort, adapter.getBll().Page, false);
					mp.setIsDialogShow(false);
					mp.execute();
				}
			}
		}
	};

	private OnScrollListener mOnScrollListener = new OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// Auto-loading on scroll depends on the LOAD_AUTO setting. It needs more than 15 rows, the
			// end reached, the single footer still enabled, and no load in progress.
			if (BllData.getSetVal(PhonesListAct.this, BllData.LOAD_AUTO)) {
				//进行加载手机列表
				if (totalItemCount > 15 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& mListViewLM.getFooterViewsCount() == 1 && mListViewLM.mFooterView.isEnabled() && !mTitleBarC.isProgress()) {
					//找到需要显示手机列表的listview在数组中的位置
					TopPhoneAdapter adapter = myAdapterList.get(sortToPositionMap.get(currSort));

					if (adapter != null)
					{
						mListViewLM.mFooterView.showRotateIcon();
						//加载更多
						MyPhoneTask mp = new MyPhoneTask(PhonesListAct.this, currSort, adapter.getBll().Page, false);
						mp.setIsDialogShow(false);
					    mp.execute();
					}
				}
			}
		}
	};

	private void goToDetailsAct(int position) {
		Intent intent = new Intent(PhonesListAct.this, PhonesDetailsAct2.class);
		Bundle bundle = new Bundle();

		//找到需要显示手机列表的listview在数组中的位置
		TopPhoneAdapter myAdapter = myAdapterList.get(sortToPositionMap.get(currSort));

		if (myAdapter != null)
		{

			// position was checked against Phones.size() by the caller, so this get stays in
			// range.
			Phone phone = myAdapter.getBll().Phones.get(position);

			if (phone != null) {
				bundle.putString("id", String.valueOf(phone.getPid()));
				bundle.putInt("pid", phone.getPpid());
				bundle.putString("name", phone.getPhonename());
				bundle.putString("imgurl", phone.getImgurl());
				bundle.putString("price", phone.getPrice());
				bundle.putString("maxprice",phone.getMaxPrice());
				bundle.putString("minprice",phone.getMinPrice());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	/**
	 *刷新当前排序的手机列表
	 */
	public void notifyDataSetChanged() {

		//找到需要显示手机列表的listview在数组中的位置
		TopPhoneAdapter myAdapter = myAdapterList.get(sortToPositionMap.get(currSort));
		if (myAdapter != null)
		{
			myAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each task captures the sort it was created for in mSort. Results always go to that sort's
	 * slot, even if the user has since changed currSort.
	 */
	private class MyPhoneTask extends Task {
		private BllPhone mPhone;
		private int mSort = -1;
		private CPage mPage;
		private boolean isReadFile;

		public MyPhoneTask(Activity act1, int sort, CPage page, boolean isReadFile) {
			super(act1);
			mSort = sort;
			mPage = page;
			this.isReadFile = isReadFile;
		}
		
		@Override
		public void execute() {
			super.execute();
			// The title bar progress state is set false while a task runs, and onPostExecute sets
			// it back to true.
			PhonesListAct.this.mTitleBarC.setProgressState(false);
		}

		protected String doInBackground(String... params) {
			GetPhones();
			return null;
		}
		
		protected void onPostExecute(String result) {
			
			// The user may have switched tabs during the load. The result is still stored in its
			// own slot below, but only the current sort touches the shared list view. The title
			// bar progress is always reset.
			if (this.mSort == currSort) {
				super.onPostExecute(result);
			}
			PhonesListAct.this.mTitleBarC.setProgressState(true);
			
			// A null result (nothing fetched) leaves the slot and the list view untouched.
			if (this.mPhone != null) {
				if (this.mPage == null) {
					updateView();
				} else {
						updateData();
				}
			}
			
			if (mSort == currSort) {
				mListViewLM.mFooterView.hideRotateIcon();
			}
			dataFinish();
		}
		
	
		public void updateView() {
			
			//找到需要显示手机列表的listview在数组中的位置
			TopPhoneAdapter myAdapter = myAdapterList.get(sortToPositionMap.get(mSort));
			// An empty result never overwrites a slot that already has phones, so a failed or
			// empty reload keeps the old list.
			if (this.mPhone.Phones.size() == 0 && myAdapter != null && myAdapter.getBll().Phones.size() > 0) { // 新数据为空时保留已有列表
				
			} else {
				TopPhoneAdapter myAdapter1 = new TopPhoneAdapter(Act, mPhone, mSort, showPPName ? 1
						: 0, 400, 100); // 重置adapter

				if (this.mSort == currSort) {
					// The second argument is true when the page reports a next page or when the
					// list is empty.
					PhonesListAct.this.mListViewLM.setAdapter(myAdapter1, this.mPhone.Page.getIsnextpage()
							|| myAdapter1.getBll().Phones.size() == 0);
				}
				// Images load for rows 0 to size, i.e. the whole new page.
				myAdapter1.loadImage(0, this.mPhone.Phones.size()); // 加载图片
				// The letter grid is rebuilt from every fresh adapter, including adapters for
				// sorts not on screen.
				PhonesListAct.this.initSortPanle(myAdapter1);
				
				myAdapterList.set(sortToPositionMap.get(mSort), myAdapter1);

			}
		}
		
	
		public void updateData() {

			//找到需要显示手机列表的listview在数组中的位置
			TopPhoneAdapter myAdapter = myAdapterList.get(sortToPositionMap.get(mSort));

			// The old size is where the appended rows start. With 20 rows and 15 new ones, images
			// load for 20 to 35.
			int selecttion = myAdapter.getBll().Phones.size();
			myAdapter.getBll().Phones.addAll(this.mPhone.Phones);
			// The footer stays only while the server reports another page.
			mListViewLM.setFooterViewVisible(mPhone.Page.getIsnextpage());
			myAdapter.notifyDataSetChanged(); // 更新adapter
			myAdapter.loadImage(selecttion, myAdapter.getBll().Phones.size());

		}
	
		public void dataFinish() {

			//找到需要显示手机列表的listview在数组中的位置
			TopPhoneAdapter myAdapter = myAdapterList.get(sortToPositionMap.get(mSort));
			
			// Runs once per file-read load: the flag is cleared first, so the follow-up load below
			// can't trigger this branch again.
			if (mSort == currSort && myAdapter != null && myAdapter.getBll().mReadFile) {
				myAdapter.getBll().mReadFile = false;
				if (myAdapter.getBll().Phones.size() == 0) {
					// An empty file result gets a full load with the progress overlay. Otherwise
					// refresh() updates the shown data without it.
					MyPhoneTask myPhoneTask = new MyPhoneTask(PhonesListAct.this, mSort, null, false);
					myPhoneTask.addBackView(mListViewLM).addBackProgress(mProgress);
					myPhoneTask.execute();
				} else {
					refresh();
				}
			} 
		
		}
	
		public void GetPhones() {
			// mSortBy only applies to brand lists; category lists ignore the chosen letter.
			if (pid >= 0) {
				this.mPhone = BllPhone.GetPhones(Act, pid, mSort, mSortBy, mPage, this.isReadFile);
			} else {
				this.mPhone = BllPhone.GetCatePhones(Act, -pid, mSort, mPage, this.isReadFile);
			}
			
		}
	}
	
	private GridView.OnItemClickListener mGridViewListener = new GridView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mSortBy = mSortElements[position];
			// Sort 3 has no tab, so the tabs' selected state is cleared.
			currSort = 3;
			mGridViewBox.hideGridView();
			mLinearB.clearDisableView();
			exePhoneTask(false);
		}
	};

	protected void initSortPanle(TopPhoneAdapter adapter) {
		
		if (adapter != null) {
			String sortElementsStr = adapter.getBll().firstLetterCollect;
		
			if (sortElementsStr != null) {
				this.mSortElements = sortElementsStr.split(",");
				
				// split never returns null, but an empty string still yields one empty element, so
				// the grid gets a blank cell.
				if (mSortElements != null && mSortElements.length > 0) {
					// The grid is created and added to mLayout only once. Later calls only swap
					// its adapter so the letters follow the newest data.
					if (this.mGridViewBox == null) {
						this.mGridViewBox = new GridViewBox(this);
						this.mGridViewBox.mGridView.setNumColumns(7);
						this.mLayout.addView(this.mGridViewBox);
						this.mGridViewBox.mGridView.setOnItemClickListener(this.mGridViewListener);
					}
					ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_letter, mSortElements);
					mGridViewBox.mGridView.setAdapter(mArrayAdapter);
				}
			}
		}
	}

	private void showView() {
		mListViewLM.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);

	}

	protected boolean isFilingBack() {
		return true;
	}
	
	private OnItemClickListener titleItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			mLinearB.setClickedViewDisable(view);
			// e.g. position 3 gives sort 5, whose slot is 4.
			currSort = positionToSortMap.get(position);
			setListViewVisibility();

			 TopPhoneAdapter myAdapter = myAdapterList.get(sortToPositionMap.get(currSort));
			 if (myAdapter != null)
			 {
					//当前选择的adapter不为空，则直接显示
					showView();
					// A cached adapter is shown at once with no network load; its footer flag is
					// recomputed the same way as in updateView.
					mListViewLM.setAdapter(myAdapter, myAdapter.getBll().Page.getIsnextpage() || myAdapter.getBll().Phones.size() == 0);
			}
			 else
			 {
				 // No adapter for this sort yet, so it loads with isReadFile = true, like the
				 // first load.
				 exePhoneTask(true);
			 }
		}

	};

	public void onSkinChange(boolean day) {
		super.onSkinChange(day);
		Resources res = getResources();

		View view = findViewById(R.id.main);
		if (day) {
			view.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.navigation_phone);
			mTitleBarC.setFreshResource(R.drawable.fresh);
			mLinearB.setBackgroundResource(R.drawable.linear_menu_bg);
			mListViewLM.setDivider(res.getDrawable(R.color.dividerColor));
			mListViewLM.setSelector(R.drawable.item_list_selector);
		} else {
			view.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));	
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.navigation_phonen);
			mTitleBarC.setFreshResource(R.drawable.freshn);
			mLinearB.setBackgroundResource(R.drawable.linear_menu_bgn);
			mListViewLM.setDivider(res.getDrawable(R.color.dividerColorn));
			mListViewLM.setSelector(R.drawable.item_list_selectorn);
		}

		// The divider height is set again after the divider drawable changes, on both day and
		// night paths.
		mListViewLM.setDividerHeight(1);
		
		// Each cached adapter is notified, not just the visible one, so lists reused later also
		// redraw.
		for (TopPhoneAdapter ta : myAdapterList) {
			if(ta !=null){
				ta.notifyDataSetChanged();
			}
		}
	}

}
