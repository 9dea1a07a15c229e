/*
 * Shows a paged list of phones that share one attribute with a chosen phone (brand, price,
 * resolution or system, picked by the "index" extra) and hands the tapped phone back to the caller
 * or on to the PK screen. onCreate reads the intent, builds the views and starts MyPhoneTask; each
 * task result lands in one of three MyAdapter instances, one for each sort tab and one for keyword
 * search. The shared fields currSort and isCheckMore decide which adapter a result goes into and
 * whether it replaces the list or is appended to it. Load-more starts either from a footer tap or,
 * when the auto-load setting is on, from scrolling to the end.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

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
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.gy.GyAdapter;
import solrano.task.Task;
import solrano.utils.Convert;

/**
 * 显示相同品牌或者同价格或者相同分辨率或者相同系统的手机列表页面
 */
public class ChooseBrandPhoneAct extends BaseActivity {
	private TitleBarC mTitleBarC;
	protected LinearBar mLinearB;
	private EditText mSearchEText; // 手机机型搜索框
	private ImageView mSearchImageView; // 手机机型搜索按钮
	private View mEmptyView; // 没有数据时显示的视图
	private View mContentView; // 正常显示的视图
	private ListViewLM mListViewWithLoadMore;

	/**
	 * 由哪个页面启动该页面的索引，值为：0-同品牌机型,1-同价格机型,2-同分辨率机型,3-同系统机型
	 */
	private int mSearchIndex;
	private String mSearchValue; // 传的value参数
	/**
	 * Starts as the "pid" from the pk1 bundle, is overwritten with the parsed "value" extra when a
	 * same-brand load runs, and limits keyword searches.
	 */
	private int pid; // 按品牌搜索时用到 品牌id

	/**
	 * Whether this bundle is present decides what toPkAct does: without it the pick is returned as
	 * an activity result, with it the PK screen is opened and the bundle is passed on.
	 */
	private Bundle pk1;
	/**
	 * 当前类型:1-最新上市,2-最热机型,3-搜索
	 */
	private int currSort = 1;
	/**
	 * 是否点了加载更多
	 */
	private boolean isCheckMore = false;
	private BackProgress mProgress;
	/**
	 * 最新上市
	 */
	private MyAdapter myAdapter1;
	/**
	 * 最热机型
	 */
	private MyAdapter myAdapter2;
	/**
	 * 搜索
	 */
	private MyAdapter myAdapter3;
	/**
	 * Kept so that load-more on the search tab repeats the keyword of the last search, not the
	 * text now typed in the box.
	 */
	private String mSearchKey; // 当前搜索关键字

	/**
	 * 分别封存: 最新上市 最热门 搜索 数据
	 * 
	 */
	private class MyAdapter extends GyAdapter<BllPhone> {
		/**
		 * Cached images are named after the phone's pid in this folder, so one phone that appears
		 * in several adapters maps to the same file.
		 */
		private String mImgSaveDir = PathConfig
				.getExistPath("tmp/img/");

		/**
		 * Passes the image cache limits given by callers (400 and 100 everywhere in this class) to
		 * GyAdapter.
		 */
		public MyAdapter(Context context, BllPhone mPhone, int maxCount,
				int delCount) {
			super(context, mPhone, true, false);
			setImageFileCount(mImgSaveDir, maxCount, delCount);
		}

		/**
		 * The count holds only phones, so the list's footer sits at position equal to this count,
		 * which the item click listener treats as a load-more tap.
		 */
		@Override
		public int getCount() {
			return mBll.Phones.size();
		}

		/**
		 * The tasks append to getBll().Phones directly rather than going through this method.
		 */
		@Override
		public void addBll(BllPhone bll) {

		}

		@Override
		public void clearBll() {

		}

		/**
		 * Positions at or past the count, such as the footer, have no image and return null.
		 */
		@Override
		public String getItemImgUrl(int position) {
			if (position >= getCount())
				return null;
			return mBll.Phones.get(position).getImgurl();
		}

		/**
		 * For example, a phone with pid 123 maps to the folder path followed by "123.jpg".
		 */
		@Override
		public String getItemImgLocalPath(int position) {
			if (position >= getCount())
				return null;
			String fileName = mImgSaveDir + mBll.Phones.get(position).getPid()
					+ ".jpg";
			return fileName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHintMoreView2 holder = ItemHintMoreView2.transForm(mContext,
					convertView);
			Phone phone = mBll.Phones.get(position);
			// Fixed styling is set only on new rows; the skin colours are set on every bind, so
			// recycled rows follow a skin change.
			if (convertView == null) {
				holder = new ItemHintMoreView2(mContext);
				holder.setTag(Integer.valueOf(position));
				holder.mInfo_bottom.setLines(1);
				holder.mInfo_bottom.setTextSize(15);
				holder.mInfoB.setText("");
				holder.mInfoB.setBackgroundResource(R.drawable.pk_btn2);
				holder.mIconB.setVisibility(View.GONE);
			}
			// mSkinMode comes from GyAdapter; onSkinChange notifies every adapter so the rows bind
			// again with the new colours.
			if (!mSkinMode) {
				Resources res = mContext.getResources();
				holder.mInfo_top.setTextColor(res
						.getColor(R.color.primaryColorn));
				holder.mInfo_bottom.setTextColor(res
						.getColor(R.color.secondaryColorn));
			} else {
				Resources res = mContext.getResources();
				holder.mInfo_top.setTextColor(res
						.getColor(R.color.primaryColor));
				holder.mInfo_bottom.setTextColor(res
						.getColor(R.color.secondaryColor));
			}
			// Until getBitmap returns an image, the row shows the no_phone2 placeholder.
			Bitmap icon = getBitmap(position);
			if (icon == null)
				holder.mIcon.setImageResource(R.drawable.no_phone2);
			else
				holder.mIcon.setImageBitmap(icon);

			holder.mInfo_top.setText(phone.getPhonename());
			String mPrice = phone.getPrice();
			// An empty price is shown as the "no price yet" text; either way it gets the
			// reference-price prefix, so "1999" is shown as "参考价格: 1999".
			if ("".equals(mPrice)) {
				mPrice = "新品暂无价格";
			}
			mPrice = "参考价格: " + mPrice;
			holder.mInfo_bottom.setText(mPrice);
			return holder;
		}
	}

	// 最新上述 ,最热机型
	private class MyPhoneTask extends Task {
		/**
		 * The tab this task was started for, kept so a late result can be filed under its own tab
		 * even after the user has switched away.
		 */
		private int mSort = -1;
		private BllPhone mPhone;

		/**
		 * A null page asks for the first page; exeMorePhoneTask passes the current adapter's page
		 * to fetch the next one.
		 */
		public MyPhoneTask(Activity act1, int sort, CPage page) {
			super(act1);
			mSort = sort;
			mPage = page;
		}

		@Override
		protected String doInBackground(String... params) {
			return GetPhones();
		}

		/**
		 * 取得手机列表
		 */
		public String GetPhones() {
			// The same-brand case is the only one that passes mSort, so only it tells "newest"
			// from "hottest"; the other cases hide the tab bar in getTitleValue. An index outside
			// 0–3 leaves mPhone null, which shows the empty view.
			switch (mSearchIndex) {
			// 从同品牌点过来的
			case 0:
				pid = Convert.ToInt(mSearchValue);
				// 最新 最热机型 分页处理用
				mPhone = BllPhone.GetPhones(Act, pid, mSort, mPage, false);
				break;
			// 从同价格点过来的
			case 1:
				// The value goes into the first, second or third argument of searchPKList
				// depending on the case: price first, system second, resolution third.
				mPhone = BllPhone.searchPKList(Act, mSearchValue, "", "", mPage);
				break;
			// 从分辨率点过来的
			case 2:
				mPhone = BllPhone.searchPKList(Act, "", "", mSearchValue, mPage);
				break;
			// 从系统型号点过来的
			case 3:
				mPhone = BllPhone.searchPKList(Act, "", mSearchValue, "", mPage);
				break;
			}
			// The result is kept in mPhone, not in the return value, and onPostExecute reads it on
			// the UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The base completion step runs only when this result belongs to the tab that is still
			// showing; the data below is stored either way.
			if (mSort == currSort) {
				super.onPostExecute(result);
			}
			// isCheckMore is read when the task finishes, not when it starts, so switching tabs in
			// between changes whether this result replaces the list or is appended to it.
			if (!isCheckMore) {
				updateView();
			} else {
				updateData();
			}
			// Hiding the spinner on every finish, even an empty one, stops a failed load-more from
			// spinning forever.
			mListViewWithLoadMore.mFooterView.hideRotateIcon();
		}

		/**
		 * 加载更多时将数据加到adapter的model
		 */
		public void updateData() {
			// An empty or failed page leaves the list unchanged; the footer still keeps its old
			// next-page flag.
			if (mPhone != null && mPhone.Phones != null
					&& mPhone.Phones.size() > 0) {
				if (mSort == 1) {
					// 把加载的图片也通知到
					int position = myAdapter1.getBll().Phones.size() - 1;
					// The next-page flag is copied from the new page so the footer knows whether
					// yet another page exists.
					myAdapter1.getBll().Phones.addAll(mPhone.Phones);
					myAdapter1.getBll().Page.setIsnextpage(mPhone.Page
							.getIsnextpage());
					myAdapter1.notifyDataSetChanged();
					myAdapter1
							.loadImage(position, myAdapter1.getBll().Phones
									.size());
				} else if (mSort == 2) {
					int position = myAdapter2.getBll().Phones.size() - 1;
					myAdapter2.getBll().Phones.addAll(mPhone.Phones);
					myAdapter2.getBll().Page.setIsnextpage(mPhone.Page
							.getIsnextpage());
					myAdapter2.notifyDataSetChanged();
					myAdapter2
							.loadImage(position, myAdapter2.getBll().Phones
									.size());
				}
			}
		}

		/**
		 * 更新视图试图
		 */
		public void updateView() {
			// A fresh load replaces the tab's adapter; the adapter is only attached to the list if
			// its tab is still current, otherwise it waits until the tab is selected.
			if (mPhone != null && mPhone.Phones != null
					&& mPhone.Phones.size() > 0) {
				showEmptyView(false);
				if (mSort == 1) {
					myAdapter1 = new MyAdapter(Act, mPhone, 400, 100);
					if (mSort == currSort)
						mListViewWithLoadMore.setAdapter(myAdapter1, mPhone.Page
								.getIsnextpage()
								|| myAdapter1.getBll().Phones.size() == 0);
					myAdapter1.loadImage(0, mPhone.Phones.size());
				} else if (mSort == 2) {
					myAdapter2 = new MyAdapter(Act, mPhone, 400, 100);
					if (mSort == currSort)
						mListViewWithLoadMore.setAdapter(myAdapter2,
								mPhone.Page.getIsnextpage()
										|| myAdapter2.getBll().Phones.size() == 0);
					myAdapter2.loadImage(0, mPhone.Phones.size());
				}
			} else if (mSort == currSort) {
				showEmptyView(true);
			}
		}

	}

	/**
	 * Runs a keyword search through BllPhone.GetPhones with sort 2 and the current pid; a page of
	 * null means a new search, a page from myAdapter3 means load more.
	 */
	class PhoneSearchTask extends Task {
		private String key;
		private BllPhone mBll;
		private CPage page;

		public PhoneSearchTask(Activity act1, String key) {
			super(act1);
			this.key = key;
		}

		public PhoneSearchTask(Activity act1, String key, CPage page) {
			this(act1, key);
			this.page = page;
		}

		@Override
		protected String doInBackground(String... params) {
			// Search asks for the given page (first page when none) with sort 2, limited to the
			// current pid.
			mBll = BllPhone.GetPhones(Act, pid, key, 2, page, false);
			return super.doInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			// Results that arrive after the user has left search mode (currSort no longer 3) are
			// dropped completely.
			if (currSort == 3) {
				super.onPostExecute(result);
				// The sort tabs do not apply to search results, so they are hidden until backEvent
				// shows them again.
				mLinearB.setVisibility(View.GONE);
				mListViewWithLoadMore.mFooterView.hideRotateIcon();
				if (mBll != null && mBll.Phones != null
						&& mBll.Phones.size() > 0) {
					showEmptyView(false);
					// Image loading starts at 0 for a new adapter; when appending it starts at the
					// old size, so with 20 shown and 10 added it loads 20 through 30.
					int position = 0;
					if (!isCheckMore) {
						myAdapter3 = new MyAdapter(Act, mBll, 400, 100);
						mListViewWithLoadMore.setAdapter(myAdapter3, mBll.Page
								.getIsnextpage()
								|| myAdapter3.getBll().Phones.size() == 0);
					} else {
						position = myAdapter3.getBll().Phones.size();
						myAdapter3.getBll().Phones.addAll(mBll.Phones);
						myAdapter3.getBll().Page.setIsnextpage(mBll.Page
								.getIsnextpage());
						myAdapter3.notifyDataSetChanged();
					}
					myAdapter3.loadImage(position, myAdapter3.getCount());
				} else if (!isCheckMore) {
					showEmptyView(true);
				}
			}
		}

	}

	/**
	 * Each tab compares the position with its adapter's phone count: with 20 phones, positions
	 * 0–19 open a phone and position 20, the footer, fetches the next page.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (currSort) {
			case 1:
				if (position == myAdapter1.getBll().Phones.size()) {
					mListViewWithLoadMore.mFooterView.showRotateIcon();
					isCheckMore = true;
					exeMorePhoneTask(myAdapter1.getBll().Page);
				} else {
					toPkAct(position);
				}
				break;
			case 2:
				if (position == myAdapter2.getBll().Phones.size()) {
					mListViewWithLoadMore.mFooterView.showRotateIcon();
					isCheckMore = true;
					exeMorePhoneTask(myAdapter2.getBll().Page);
				} else {
					toPkAct(position);
				}
				break;
			case 3:
				if (position == myAdapter3.getBll().Phones.size()) {
					mListViewWithLoadMore.mFooterView.showRotateIcon();
					isCheckMore = true;
					// Search load-more runs without the dialog and reuses mSearchKey and the page
					// held by myAdapter3.
					new PhoneSearchTask(ChooseBrandPhoneAct.this, mSearchKey,
							myAdapter3.getBll().Page).setIsDialogShow(false).execute();
				} else {
					toPkAct(position);
				}
				break;
			}
		}
	};
	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// With auto-load off, only a tap on the footer loads more.
			if (!BllData.getSetVal(ChooseBrandPhoneAct.this, BllData.LOAD_AUTO)) {
				return;
			}

			// For example, with 20 rows plus a footer (21 items), seeing items 14 to 20 gives 14 +
			// 7 = 21, so the next page is fetched, unless the single footer is disabled or the
			// title bar still shows progress. The progress check keeps repeated scroll events from
			// starting a second load.
			if (totalItemCount > 15
					&& firstVisibleItem + visibleItemCount >= totalItemCount
					&& mListViewWithLoadMore.getFooterViewsCount() == 1
					&& mListViewWithLoadMore.mFooterView.isEnabled()
					&& !mTitleBarC.isProgress()) {
				if (currSort == 1 && myAdapter1 != null) {
					mListViewWithLoadMore.mFooterView.showRotateIcon();// 显示加载更多转圈
					isCheckMore = true;
					exeMorePhoneTask(myAdapter1.getBll().Page);
				} else if (currSort == 3) {
					if (myAdapter3 != null) {
						mListViewWithLoadMore.mFooterView.showRotateIcon();
						isCheckMore = true;
						new PhoneSearchTask(ChooseBrandPhoneAct.this, mSearchKey,
								myAdapter3.getBll().Page).setIsDialogShow(false).execute();
					}
				} else if (myAdapter2 != null) {
					mListViewWithLoadMore.mFooterView.showRotateIcon();// 显示加载更多转圈
					isCheckMore = true; // 加载更多标志
					exeMorePhoneTask(myAdapter2.getBll().Page);
				}
			}
		}
	};
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.titlebar_c_a:
				// In search mode backEvent goes back to the tab list and returns true, so the
				// screen only closes when no search is showing.
				if (!backEvent()) {
					finish();
				}
				break;
			// 搜索
			case R.id.search_btn:
				executeSearch();
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener titleItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Switching tabs reuses the adapter already loaded for that tab and only starts a
			// request the first time a tab is opened; isCheckMore is reset so that request is
			// treated as a fresh load.
			mLinearB.setClickedViewDisable(view);
			if (position == 0) {
				currSort = 1;
				isCheckMore = false;
				if (myAdapter1 != null) {
					mListViewWithLoadMore.setAdapter(myAdapter1);
				} else {
					exePhoneTask();
				}
			} else {
				currSort = 2;
				isCheckMore = false;
				if (myAdapter2 != null) {
					mListViewWithLoadMore.setAdapter(myAdapter2);
				} else {
					exePhoneTask();
				}
			}
		}
	};

	/**
	 * initParam must run before initView, because getTitleValue, called from initView, reads
	 * mSearchIndex to pick the title and to hide the tab bar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneslist);
		initParam();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The orientation from BllData is applied again on every resume.
		setRequestedOrientation(BllData.SCREEN_ORIENTATION);
	}

	public void initParam() {
		Intent myIntent = getIntent();
		pk1 = myIntent.getBundleExtra("pk1");
		if (pk1 != null) {
			// Without the "pk1" bundle, pid stays 0 until a same-brand load parses it from
			// "value".
			pid = pk1.getInt("pid");
		}
		/**
		 * 根据index返回时处理不同的标题和切换按钮的显示
		 */
		mSearchIndex = myIntent.getIntExtra("index", 0);
		mSearchValue = myIntent.getStringExtra("value");
	}

	public void initView() {
		mTitleBarC = (TitleBarC) findViewById(R.id.phone_titlebar);
		mSearchEText = (EditText) findViewById(R.id.search_input);
		mSearchImageView = (ImageView) findViewById(R.id.search_btn);
		mSearchImageView.setOnClickListener(mClickListener);
		mEmptyView = findViewById(R.id.text3);
		mContentView = findViewById(R.id.content);
		mLinearB = (LinearBar) findViewById(R.id.linearbar);
		mLinearB.setDefaultDisable(0);
		mLinearB.setTextColors(0xff949595, 0xffffffff);
		mLinearB.setGravity(Gravity.CENTER);
		mLinearB.setAdapter(R.drawable.sort_text_bg, null, new String[] {
				"最新上市", "最热机型" });
		setTextSize(mLinearB.getIconTextViews());
		mLinearB.setBackgroundResource(R.drawable.sort_bar_bg);
		mLinearB.setOnItemClickListener(titleItemClickListener);
		// 设置左右按钮
		mTitleBarC.setText(R.drawable.bg_btn_return, getTitleValue(),
				R.drawable.fresh);
		mTitleBarC.mButtonLeft.setOnClickListener(mClickListener);
		// INVISIBLE rather than GONE keeps the button's space, so the title stays where it was.
		mTitleBarC.mButtonRight.setVisibility(View.INVISIBLE);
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

	/**
	 * Besides choosing the title, this hides the sort tabs for every index but 0, because only the
	 * same-brand request uses the sort; an unknown index gets the same-brand title.
	 */
	private String getTitleValue() {
		if (mSearchIndex != 0) {
			mLinearB.setVisibility(View.GONE);
		}

		String tilteValue = "";
		switch (mSearchIndex) {
		case 0:
			tilteValue = "同品牌机型PK";
			break;
		case 1:
			tilteValue = "同价格机型PK";
			break;
		case 2:
			tilteValue = "同分辨率机型PK";
			break;
		case 3:
			tilteValue = "同系统机型PK";
			break;
		default:
			tilteValue = "同品牌机型PK";
			break;
		}
		return tilteValue;
	}

	public void initData() {
		exePhoneTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myAdapter1 != null) {
			myAdapter1.clearCache();
		}
		if (myAdapter2 != null) {
			myAdapter2.clearCache();
		}
	}

	private void executeSearch() {
		String searchValue = mSearchEText.getText().toString();
		// An empty box is ignored, so the current tab and its data stay as they are.
		if (!TextUtils.isEmpty(searchValue)) {
			currSort = 3;
			isCheckMore = false;
			mSearchKey = searchValue;
			exePhpneSearchTask(searchValue);
		}
	}

	/**
	 * A new search shows the full progress view over the content; load-more searches are started
	 * elsewhere without the dialog.
	 */
	private void exePhpneSearchTask(String searchKey) {
		new PhoneSearchTask(this, searchKey).addBackView(mContentView)
				.addBackProgress(mProgress).execute();
	}

	/**
	 * The first load of a tab uses the progress view; exeMorePhoneTask below fetches later pages
	 * without a dialog and adds them to the same tab.
	 */
	public void exePhoneTask() {
		new MyPhoneTask(this, currSort, null).addBackView(mContentView)
				.addBackProgress(mProgress).execute();
	}

	public void exeMorePhoneTask(CPage page) {
		new MyPhoneTask(this, currSort, page).setIsDialogShow(false).execute();
	}

	/**
	 * Reads the tapped phone from the adapter of the current tab (the search adapter for any
	 * currSort other than 1 or 2) and then closes this screen.
	 */
	public void toPkAct(int position) {
		int tmpId = 0;
		String name = "";
		String imgurl = "";
		if (currSort == 1) {
			tmpId = myAdapter1.getBll().Phones.get(position).getPid();
			name = myAdapter1.getBll().Phones.get(position).getPhonename();
			imgurl = myAdapter1.getBll().Phones.get(position).getImgurl();
		} else if (currSort == 2) {
			tmpId = myAdapter2.getBll().Phones.get(position).getPid();
			name = myAdapter2.getBll().Phones.get(position).getPhonename();
			imgurl = myAdapter2.getBll().Phones.get(position).getImgurl();
		} else {
			tmpId = myAdapter3.getBll().Phones.get(position).getPid();
			name = myAdapter3.getBll().Phones.get(position).getPhonename();
			imgurl = myAdapter3.getBll().Phones.get(position).getImgurl();
		}
		// Picks the adapter with the same currSort rule as the if chain above.
		String price = (currSort == 1 ? myAdapter1 : currSort == 2 ? myAdapter2 : myAdapter3).getBll().Phones.get(position).getPrice();
		int ppid = (currSort == 1 ? myAdapter1 : currSort == 2 ? myAdapter2 : myAdapter3).getBll().Phones.get(position).getPpid();
		// Without pk1 the caller receives the phone as a result under "id", "pid", "name",
		// "imgurl" and "price", where "id" is the phone's pid and "pid" is its ppid.
		if (pk1 == null) {
			Intent intent = new Intent();
			intent.putExtra("id", tmpId);
			intent.putExtra("pid", ppid);
			intent.putExtra("name", name);
			intent.putExtra("imgurl", imgurl);
			intent.putExtra("price", price);
			setResult(RESULT_OK, intent);
		} else {
			// With pk1 the chosen phone travels as "pk2" next to the unchanged "pk1", so
			// PhonesPkAct receives both sides.
			Intent it = new Intent(this, PhonesPkAct.class);
			Bundle pk2 = new Bundle();
			pk2.putInt("pid", ppid);
			pk2.putInt("id", tmpId);
			pk2.putString("name", name);
			pk2.putString("imgurl", imgurl);
			pk2.putString("price", price);
			it.putExtra("pk2", pk2);
			it.putExtra("pk1", pk1);
			startActivity(it);
		}
		// The screen closes in both branches, after the result is set or the PK screen is started.
		finish();
	}

	/**
	 * The list and the empty view are always shown one at a time.
	 */
	private void showEmptyView(boolean show) {
		if (show) {
			mListViewWithLoadMore.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mListViewWithLoadMore.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is checked; if backEvent handles it, the press
		// is consumed and the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& backEvent()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean backEvent() {
		boolean handle = false;
		// Only search mode is handled here; on the tabs, back falls through to the normal close.
		if (currSort == 3) {
			mLinearB.setVisibility(View.VISIBLE);
			showEmptyView(false);
			// Simulates a click on the first tab, which should set currSort back to 1 and show the
			// cached newest list or load it.
			mLinearB.getChildAt(0).performClick();
			handle = true;
		}
		return handle;
	}

	@Override
	protected boolean isFilingBack() {
		return true;
	}

	@Override
	public void onSkinChange(boolean change) {
		super.onSkinChange(change);
		Resources res = getResources();
		View mainView = findViewById(R.id.main);
		// When change is true, resources without the trailing "n" are used; otherwise the "n" set
		// is used.
		if (change) {
			mainView.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColor));
			findViewById(R.id.searchview).setBackgroundResource(
					R.drawable.bg_search_input);
			mSearchEText.setTextColor(res.getColor(R.color.primaryColor));
			mSearchEText
					.setHintTextColor(res.getColor(R.color.secondaryColor));
			mSearchImageView.setImageResource(R.drawable.search_icon);
			mLinearB.setBackgroundResource(R.drawable.linear_menu_bg);
			mListViewWithLoadMore.setDivider(res
					.getDrawable(R.color.dividerColor));
			mListViewWithLoadMore
					.setSelector(R.drawable.item_list_selector);
		} else {
			mainView.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res
					.getColor(R.color.titleColorn));
			findViewById(R.id.searchview).setBackgroundResource(
					R.drawable.bg_search_inputn);
			mSearchEText.setTextColor(res.getColor(R.color.primaryColorn));
			mSearchEText
					.setHintTextColor(res.getColor(R.color.secondaryColorn));
			mSearchImageView.setImageResource(R.drawable.search_iconn);
			mLinearB.setBackgroundResource(R.drawable.linear_menu_bgn);
			mListViewWithLoadMore.setDivider(res
					.getDrawable(R.color.dividerColorn));
			mListViewWithLoadMore
					.setSelector(R.drawable.item_list_selectorn);
		}
		// The divider height is set again after the divider is replaced.
		mListViewWithLoadMore.setDividerHeight(1);
		// Notifying each existing adapter binds its rows again so the skin colours chosen in
		// getView apply to rows already on screen.
		if (myAdapter1 != null) {
			myAdapter1.notifyDataSetChanged();
		}
		if (myAdapter2 != null) {
			myAdapter2.notifyDataSetChanged();
		}
		if (myAdapter3 != null) {
			myAdapter3.notifyDataSetChanged();
		}
	}
}
