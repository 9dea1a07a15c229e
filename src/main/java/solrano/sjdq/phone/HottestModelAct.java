/*
 * Shows a ranked phone list with two sort modes: sort 2 ("最热", the default) and sort 1 ("最新").
 * Each mode keeps its loaded adapter in its own slot of the static myAdapterList, so switching
 * tabs back reuses data without reloading. HottestPhoneTask fetches through BllPhone.GetTop50Phone
 * and, on completion, builds or keeps a TopPhoneAdapter, attaches it only if its sort is still
 * currSort, and stores it in its slot. onCreate must fill both slots with null before any tab
 * click or task indexes them with get or set.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import solrano.bll.phone.BllPhone;
import solrano.object.phone.Phone;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.IconTextView;
import solrano.sjdq.coustom.view.LinearBar;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.phone.adapter.TopPhoneAdapter;
import solrano.task.Task;

public class HottestModelAct extends BaseActivity {
	/**
	 * Static, so it outlives any one instance; it holds two slots indexed by getPositionFromSort
	 * (slot 0 for sort 2, slot 1 for sort 1), and a null slot means that sort has nothing loaded.
	 */
	public static List<TopPhoneAdapter> myAdapterList = new ArrayList<TopPhoneAdapter>(2);

	private ListViewLM mListViewWithLoadMore;
	private BackProgress mProgress;
	private View mContentView;
	private TitleBarC mTitleBarC;
	protected LinearBar mLinearB;

	/**
	 * Sort code of the visible tab; tasks compare their own sort against it before touching the
	 * shared list view, so a late result for the other tab only fills its slot.
	 */
	private int currSort = 2;		// 热门
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// position indexes the Phones list of the adapter for currSort, the one currently
			// attached.
			goToDetailsAct(position);
		}
	};

	private AdapterView.OnItemClickListener titleItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions 0 and 1 switch the sort; 2 and 3 only open another screen and return
			// early, so the tab highlight and list stay as they were.
			switch (position) {
				case 0:
					currSort = 2;
					break;
				case 1:
					currSort = 1;
					break;
				case 2:
					Intent intent = new Intent(mSelfAct, PhonePkList.class);
					startActivity(intent);
					return;
				case 3:
					Intent it = new Intent(mSelfAct, ShopCenterAct.class);
					startActivity(it);
					return;

			}
			mLinearB.setClickedViewDisable(view);
			// Reuses the slot's adapter if one was loaded; the second argument to setAdapter is
			// true when that adapter's list is empty.
			TopPhoneAdapter myAdapter = myAdapterList.get(getPositionFromSort(currSort));
			if (myAdapter != null) {
				showView();
				mListViewWithLoadMore.setAdapter(myAdapter, ((BllPhone) myAdapter.getBll()).Phones.size() == 0);
			}
			else {
				// Nothing loaded for this sort yet, so it loads with file reading on and writing
				// off, covering the content view with the progress view meanwhile.
				new HottestPhoneTask(HottestModelAct.this, currSort,true, false)
				.addBackView(mContentView)
				.addBackProgress(mProgress).execute();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneslist);
		// The static list may still hold adapters from an earlier instance; clearing and re-adding
		// two nulls restores size 2, which the later get and set calls need.
		myAdapterList.clear();
		for (int i = 0; i < 2; i++) {
			myAdapterList.add(i, null);
		}
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only slots that were loaded have an adapter whose cache can be cleared.
		for (int i = 0; i < myAdapterList.size(); i++) {
			if (myAdapterList.get(i) != null) {
				myAdapterList.get(i).clearCache();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to tryExit and is always reported as handled; every other key is left to the
		// base class.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			tryExit();
		}else{
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/*** 初始化界面 ***/
	private void initView() {
		mTitleBarC = (TitleBarC) findViewById(R.id.phone_titlebar);
		mTitleBarC.setText("", "机型聚焦", "");
		mTitleBarC.showProgressButton();
		// When canShowInfo is false the left button is hidden but keeps its space, and gets no
		// click listener.
		if(!canShowInfo()){
			mTitleBarC.mButtonLeft.setVisibility(View.INVISIBLE);
		}else{
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.navigation_phone);
			mTitleBarC.mButtonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 进入我的页码
					goToMyPhone();
				}
			});
		}

		// 刷新
		mTitleBarC.mProgressButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						refresh();
					}
				});

		findViewById(R.id.searchview).setVisibility(View.GONE);
		mLinearB = (LinearBar) findViewById(R.id.linearbar);
		// Tab 0 starts disabled to match the initial currSort of 2.
		mLinearB.setDefaultDisable(0);
		mLinearB.setTextColors(0xff949595,0xffffffff);
		mLinearB.setGravity(Gravity.CENTER);
		mLinearB.setAdapter(R.drawable.linear_item_bg, null,new String[] { "最热", "最新", "机型PK" , "选机搜索" });
		setTextSize(mLinearB.getIconTextViews());
		mLinearB.setOnItemClickListener(titleItemClickListener);
		mContentView = findViewById(R.id.content);
		mListViewWithLoadMore = (ListViewLM) findViewById(R.id.listview_with_loadmore);
		mListViewWithLoadMore.setOnItemClickListener(mOnItemClickListener);
		mListViewWithLoadMore.setOnNextPageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListViewWithLoadMore.mFooterView.showRotateIcon();
				// Next page: no file read or write and no dialog; onPostExecute hides the footer's
				// rotate icon again.
				new HottestPhoneTask(HottestModelAct.this, currSort,false, false).setIsDialogShow(false).execute();
			}
		});

		mProgress = (BackProgress) findViewById(R.id.back_progress);
	}

	public void setTextSize(List<IconTextView> iconTextViews){
		for(int i = 0; i < iconTextViews.size(); i++){
			iconTextViews.get(i).mTextView.setTextSize(16);
		}
	}

	@Override
	protected void viewFirstShow() {
		super.viewFirstShow();
		// First load reads from file; if that data is flagged mReadFile, onPostExecute then starts
		// the network follow-up.
		new HottestPhoneTask(this, currSort,true, false).addBackView(mContentView).addBackProgress(mProgress).execute();
	}

	/**
	 * Passing false marks the title bar as busy; hideProgressBar passes true to end it.
	 */
	public void showProgressBar() {
		mTitleBarC.setProgressState(false);
	}

	public void hideProgressBar() {
		mTitleBarC.setProgressState(true);
	}

	@Override
	protected void refresh() {
		// Refreshes only when no title-bar load, no full-screen progress and no disabled footer is
		// pending, so loads do not overlap; the refresh task skips file reading and writes the
		// result.
		if (!mTitleBarC.isProgress() && mProgress.getVisibility() != View.VISIBLE&& mListViewWithLoadMore.mFooterView.isEnabled()) {
			showProgressBar();
			new HottestPhoneTask(HottestModelAct.this, currSort,false, true)
					.setIsDialogShow(false).execute();
		}
	}

	private void goToDetailsAct(int position) {
		Intent intent = new Intent(this, PhonesDetailsAct2.class);
		Bundle bundle = new Bundle();
		// Looks up the adapter for currSort so position matches the rows on screen.
		TopPhoneAdapter myAdapter = myAdapterList.get(getPositionFromSort(currSort));
		if (myAdapter != null) {
			Phone phone = ((BllPhone) myAdapter.getBll()).Phones.get(position);
			if (phone != null) {
				bundle.putString("id", String.valueOf(phone.getPid()));
				bundle.putInt("pid", phone.getPpid());
				bundle.putString("name", phone.getPhonename());
				bundle.putString("imgurl", phone.getImgurl());

				bundle.putString("price", phone.getPrice());
				bundle.putString("maxprice", phone.getMaxPrice());
				bundle.putString("minprice", phone.getMinPrice());

				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	private void showView() {
		mListViewWithLoadMore.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
	}

	// 得到列表所在的位置
	int getPositionFromSort(int sort) {
		if (sort == 1) {
			return 1;
		}
		return 0;
	}

	@Override
	public void onSkinChange(boolean day) {
		super.onSkinChange(day);
		Resources res = getResources();
		View view = findViewById(R.id.main);
		if (day) {
			view.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.navigation_phone);
			mLinearB.setBackgroundResource(R.drawable.linear_menu_bg);
			mTitleBarC.setFreshResource(R.drawable.fresh);
			mListViewWithLoadMore.setDivider(res.getDrawable(R.color.dividerColor));
			mListViewWithLoadMore.setSelector(R.drawable.item_list_selector);

		} else {
			view.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.navigation_phonen);
			mLinearB.setBackgroundResource(R.drawable.linear_menu_bgn);
			mTitleBarC.setFreshResource(R.drawable.freshn);
			mListViewWithLoadMore.setDivider(res.getDrawable(R.color.dividerColorn));
			mListViewWithLoadMore.setSelector(R.drawable.item_list_selectorn);

		}
		mListViewWithLoadMore.setDividerHeight(1);

		// Existing adapters are notified so their rows redraw with the new skin.
		for (TopPhoneAdapter tpa : myAdapterList) {
			if (tpa != null) {
				tpa.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Background load for one sort; isReadFile and isWriteFile are passed straight to
	 * GetTop50Phone, and the result is kept in mPhone for onPostExecute.
	 */
	private class HottestPhoneTask extends Task {
		private BllPhone mPhone;
		private int sort;
		private boolean isReadFile;
		private boolean isWriteFile;

		public HottestPhoneTask(Activity act1, int sort, boolean isReadFile,boolean isWriteFile) {
			super(act1);
			this.sort = sort;
			this.isReadFile = isReadFile;
			this.isWriteFile = isWriteFile;
		}

		@Override
		public void execute() {
			super.execute();
			// The title-bar busy state is set for every run of this task and always cleared in
			// onPostExecute.
			showProgressBar();
		}

		@Override
		protected void onPostExecute(String result) {
			// The base post-execute handling runs only for the visible sort; a finished load for
			// the other tab skips it.
			if (sort == currSort) {
				super.onPostExecute(result);
			}
			hideProgressBar();

			TopPhoneAdapter myAdapter = null;
			if (mPhone != null) {
				myAdapter = myAdapterList.get(getPositionFromSort(sort));
				// A new adapter replaces the slot when the result has rows or when the slot is
				// empty or holds no rows; an empty result over a filled slot keeps the existing
				// adapter, and loadImage then covers 0 rows.
				if(mPhone.Phones.size() > 0 || (myAdapter == null || ((BllPhone) myAdapter.getBll()).Phones.size() == 0) ){
					myAdapter = new TopPhoneAdapter(Act, mPhone,
							sort, 1, 400, 100);
					if (sort == currSort) {
						mListViewWithLoadMore.setAdapter(myAdapter, mPhone.Phones.size() == 0);
					}
				}
				myAdapter.loadImage(0, mPhone.Phones.size());
			}
			mListViewWithLoadMore.mFooterView.hideRotateIcon();
			// mReadFile is cleared before acting so the follow-up happens once: with no rows it
			// loads again with writing on, covering the list; with rows it calls refresh, whose
			// guards now pass because hideProgressBar already ran.
			if (myAdapter != null && ((BllPhone) myAdapter.getBll()).mReadFile) {
				((BllPhone) myAdapter.getBll()).mReadFile = false;
				if (((BllPhone) myAdapter.getBll()).Phones.size() == 0) {
					new HottestPhoneTask(HottestModelAct.this, sort, false, true)
							.addBackView(mListViewWithLoadMore)
							.addBackProgress(mProgress).execute();
				} else {
					refresh();
				}
			}

			// When mPhone is null, myAdapter is still null here, so a failed load empties the slot
			// and the next tab click loads it again.
			myAdapterList.set(getPositionFromSort(sort), myAdapter);
		}

		@Override
		protected String doInBackground(String... params) {
			mPhone = BllPhone.GetTop50Phone(Act, sort, null, isReadFile,isWriteFile);
			// The empty string only goes on to super.onPostExecute; the data travels through
			// mPhone.
			return "";
		}
	}

}
