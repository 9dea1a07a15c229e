/*
 * An activity that lists downloadable apps under two sort tabs, shows one app's details, and shows
 * a full-screen picture viewer, all inside one activity. The three screens are stacked in a
 * FrameLayout, and switchViews shows only the one named by mShowType. MyAdsTask fetches pages: a
 * null page loads the first page and replaces that tab's adapter, and a known page appends to it.
 * Each sort keeps its own adapter, so switching tabs reuses data already loaded. The detail screen
 * fills mAdBll, which the picture viewer reads. Back steps from pictures to detail to list.
 */
package solrano.sjdq.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import solrano.bll.BllData;
import solrano.object.CPage;
import solrano.object.download.DownloadManager;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.LinearBar;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.download.DownloadManagerAct;
import solrano.task.Task;
import solrano.utils.Http;
import solrano.utils.ImageSaverY;
import solrano.utils.ImageSaverY.LoadedListener;
import solrano.utils.Util;

/**
 * Hosts the list, detail and picture screens and the two per-sort adapters that the tab bar
 * switches between.
 */
public class AdsListAct extends BaseActivity {

	/**
	 * The three screens stacked in mMainRoot, used as the value of mShowType.
	 */
	enum ViewType {
		AD_LIST, AD_DETAIL, AD_LOOKPIC,
	}

	// 当前排序：2 热门下载，1 最新上传
	private int currSort = 2;

	/**
	 * The inflated list layout; it is the first child of mMainRoot and is shown for AD_LIST.
	 */
	private View mRootView;

	/**
	 * Holds the list, detail and picture roots in that order; switchViews hides every child and
	 * then shows one.
	 */
	private FrameLayout mMainRoot;

	private ListViewLM mListViewLM;
	private LinearLayout mMainView;
	private BackProgress mProgress;
	protected LinearBar mLinearB;
	private View mContentView;
	/**
	 * Data for sort 2 (hot downloads); it stays null until that tab's first page arrives, and a
	 * null value makes a tab click fetch the page.
	 */
	protected AdsAdapter myAdapter1;
	/**
	 * Data for sort 1 (newest uploads), handled the same way as myAdapter1.
	 */
	protected AdsAdapter myAdapter2;

	private TitleBarC mTitleBarC;

	/**
	 * backEvent finishes the activity straight from the detail screen only when this equals
	 * AD_DETAIL; in the code shown it stays AD_LIST.
	 */
	private ViewType mFirstType = ViewType.AD_LIST;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because the first task attaches mContentView and
		// mProgress, which initView looks up.
		initParam();
		initView();
		initData();
	}

	/**
	 * 初始化参数
	 */
	private void initParam() {

	}

	/**
	 * 初始化View
	 */
	private void initView() {

		// Inflated without a parent; its layout params come from the FrameLayout it is added to
		// below.
		mRootView = LayoutInflater.from(this).inflate(R.layout.phoneslist, null);

		// Both overlay roots must exist before they are added to mMainRoot. At this point mAdBll
		// is still null, so initLookPicView only builds the views.
		createDetailView();
		initLookPicView();

		mMainRoot = new FrameLayout(mSelfAct);
		mMainRoot.addView(mRootView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mMainRoot.addView(mAdRoot, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mMainRoot.addView(mLookPicRoot, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The findViewById calls below only work after this, because the ids live inside
		// mRootView.
		setContentView(mMainRoot);

		mTitleBarC = (TitleBarC) findViewById(R.id.phone_titlebar);
		mTitleBarC.setText(R.drawable.bg_btn_return, "精品软件", 0);
		mTitleBarC.mButtonRight.setText("管理");
		mMainView = (LinearLayout) findViewById(R.id.main);
		mTitleBarC.mButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AdsListAct.this,
						DownloadManagerAct.class));
			}
		});

		mTitleBarC.mButtonLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 隐藏搜索栏
		findViewById(R.id.searchview).setVisibility(View.GONE);
		mLinearB = (LinearBar) findViewById(R.id.linearbar);
		// Index 0 is the hot-downloads tab, which matches the starting currSort of 2.
		mLinearB.setDefaultDisable(0);
		mLinearB.setTextColors(0xff949595, 0xffffffff);
		mLinearB.setGravity(Gravity.BOTTOM);
		// Tab position 0 maps to sort 2 and position 1 maps to sort 1 in titleItemClickListener.
		mLinearB.setAdapter(R.drawable.sort_text_bg, null, new String[] {
				"热门下载", "最新上传" });
		mLinearB.setBackgroundResource(R.drawable.sort_bar_bg);
		mLinearB.setOnItemClickListener(titleItemClickListener);

		mContentView = findViewById(R.id.content);
		mListViewLM = (ListViewLM) findViewById(R.id.listview_with_loadmore);
		mListViewLM.setOnItemClickListener(mOnItemClickListener);
		mListViewLM.setOnScrollListener(mOnScrollListener);
		mProgress = (BackProgress) findViewById(R.id.back_progress);

		// Starts on the list screen, so switchViews leaves only mRootView visible.
		mShowType = ViewType.AD_LIST;
		switchViews();
	}

	/** 初始化数据 */
	private void initData() {
		exePhoneTask();
	}

	/**
	 * 获取当前排序的第一页数据
	 */
	public void exePhoneTask() {
		// A null page asks for the first page; onPostExecute then takes the updateView path and
		// replaces the current sort's adapter.
		new MyAdsTask(this, null, currSort).addBackView(mContentView)
				.addBackProgress(mProgress).execute();
	}

	/**
	 * 下载次数统计
	 */
	public static void adsLoad(Context context, AdInfo info) {
		// 广告位
		String keyvalue = "YOUR_AD_KEY_VALUE";
		// The key is URL-encoded before it goes into the query string next to the app id.
		keyvalue = Http.UrlEncode(keyvalue);
		// The count URL is passed to DownloadManager with the app's file name, so one request both
		// records the count and fetches the file.
		String url = UrlConfig.DownLoadCount + "?appid=" + info.getAppid()
				+ "&keyvalue=" + keyvalue;
		DownloadManager.getInstance().downLoad(context, url, info.getFileName());
	}

	/**
	 * 列表不可见时显示listView
	 */
	public void setListViewVisibility() {
		// Only the INVISIBLE state is restored; a GONE list is left as it is.
		if (mListViewLM.getVisibility() == ListView.INVISIBLE) {
			mListViewLM.setVisibility(ListView.VISIBLE);
		}
	}

	/**
	 * Used when a tab already has an adapter: no task will run to hide the progress view, so this
	 * does it directly.
	 */
	private void showView() {
		mListViewLM.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
	}

	/**
	 * Loads one page for mSort off the UI thread. The user may switch tabs before the result
	 * arrives. The mSort == currSort checks then keep a stale result away from the shared list
	 * view and footer, but the result is still stored in its own tab's adapter.
	 */
	private class MyAdsTask extends Task {
		private BllAds mAds;
		private CPage mPage;
		private int mSort;

		public MyAdsTask(Activity act1, CPage page, int order) {
			super(act1);
			mPage = page;
			this.mSort = order;
		}

		@Override
		protected String doInBackground(String... params) {
			GetPhones();
			return null;
		}

		public void GetPhones() {
			// If this leaves mAds null, onPostExecute touches neither adapter and only hides the
			// footer spinner.
			mAds = BllAds.getBllAds(Act, mSort, 0, mPage, true);
		}

		@Override
		protected void onPostExecute(String result) {
			// The base class's completion step runs only when the result belongs to the tab on
			// screen.
			if (mSort == currSort) {
				super.onPostExecute(result);
			}
			if (mAds != null) {
				// A null page means a first-page load, which replaces the data; any other page is
				// appended.
				if (mPage == null) {
					updateView();
				} else {
					updateData();
				}
			}
			if (mSort == currSort) {
				// Stops the footer spinner started by the load-more click or by auto-scroll, but
				// only on the visible tab.
				mListViewLM.mFooterView.hideRotateIcon();
			}

			dataFinish();
		}

		/**
		 * Replaces the tab's adapter with the new page, unless the new page is empty and the
		 * existing adapter is also empty, in which case the old one is kept. For example, sort 2
		 * returns 0 items while myAdapter1 holds 0 items, so nothing changes. The flag passed to
		 * setAdapter is true when the server reports another page or the list is empty.
		 */
		public void updateView() {
			if (2 == mSort) {
				if (!(mAds.getSize() == 0 && myAdapter1 != null && ((BllAds) myAdapter1
						.getBll()).mAdInfoList.size() == 0)) {
					myAdapter1 = new AdsAdapter(Act, mAds, true, true);
					if (mSort == currSort)
						mListViewLM
								.setAdapter(
										myAdapter1,
										mAds.Page.getIsnextpage()
												|| ((BllAds) myAdapter1.getBll()).mAdInfoList
														.size() == 0);
					// Starts image loading for every row of the fresh page, from index 0 up to the
					// page size.
					myAdapter1.loadImage(0, mAds.getSize());
				}
			} else {
				if (!(mAds.getSize() == 0 && myAdapter2 != null && ((BllAds) myAdapter2
						.getBll()).mAdInfoList.size() == 0)) {
					myAdapter2 = new AdsAdapter(Act, mAds, true, true);
					if (mSort == currSort)

						mListViewLM
								.setAdapter(
										myAdapter2,
										mAds.Page.getIsnextpage()
												|| ((BllAds) myAdapter2.getBll()).mAdInfoList
														.size() == 0);
					myAdapter2.loadImage(0, mAds.getSize());
				}
			}
		}

		/**
		 * Appends a later page to the adapter for mSort. That adapter must be non-null; both
		 * callers create this kind of task only after checking it.
		 */
		public void updateData() {

			if (2 == mSort) {
				// The old count marks where the new rows start. For example, 20 existing plus 10
				// new calls loadImage(20, 30), so only the new rows fetch images.
				int selecttion = ((BllAds) myAdapter1.getBll()).mAdInfoList.size();
				((BllAds) myAdapter1.getBll()).mAdInfoList.addAll(mAds.mAdInfoList);
				// The footer stays only while the server reports a further page.
				mListViewLM.setFooterViewVisible(mAds.Page.getIsnextpage());
				myAdapter1.notifyDataSetChanged();
				myAdapter1.loadImage(selecttion,
						((BllAds) myAdapter1.getBll()).mAdInfoList.size());
			} else {
				// The same append path as above, for sort 1.
				int selecttion = ((BllAds) myAdapter2.getBll()).mAdInfoList.size();
				((BllAds) myAdapter2.getBll()).mAdInfoList.addAll(mAds.mAdInfoList);
				mListViewLM.setFooterViewVisible(mAds.Page.getIsnextpage());
				myAdapter2.notifyDataSetChanged();
				myAdapter2.loadImage(selecttion,
						((BllAds) myAdapter2.getBll()).mAdInfoList.size());
			}
		}

		public void dataFinish() {

		}
	}

	/**
	 * Positions inside the current tab's data open the detail screen. A position past the end is
	 * the footer row and requests the next page.
	 */
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// position超过数据集长度时为列表底部加载更多项
			AdsAdapter adapter = null;
			if (currSort == 2) {
				adapter = myAdapter1;
			} else {
				adapter = myAdapter2;
			}

			if (adapter != null) {
				if (((BllAds) adapter.getBll()).mAdInfoList.size() > position) {
					// The chosen item becomes mAdInfo, which execDetail reads when switchViews
					// shows the detail screen.
					mAdInfo = ((BllAds) adapter.getBll()).mAdInfoList.get(position);
					mShowType = ViewType.AD_DETAIL;
					isRefDetail = true;
					switchViews();
				} else {
					// A new page is requested only while the footer is enabled and the title bar
					// shows no progress, which keeps a load already running from being repeated.
					if (mListViewLM.mFooterView.isEnabled()
							&& !mTitleBarC.isProgress()) {
						mListViewLM.mFooterView.showRotateIcon();
						// The adapter's current Page is passed, so the task takes the append path
						// in onPostExecute.
						new MyAdsTask(AdsListAct.this, ((BllAds) adapter.getBll()).Page,
								currSort).setIsDialogShow(false).execute();
					}
				}
			}
		}
	};

	private OnScrollListener mOnScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Automatic paging at the bottom only happens when the stored LOAD_AUTO setting is
			// on.
			if (BllData.getSetVal(AdsListAct.this, BllData.LOAD_AUTO)) {
				// Fires when more than 15 rows exist, the last row is visible and exactly one
				// footer is attached. For example, a total of 20 with first 12 and 8 visible gives
				// 12 + 8 >= 20.
				if (totalItemCount > 15
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& mListViewLM.getFooterViewsCount() == 1) {// 到了listview底部
					if (mListViewLM.mFooterView.isEnabled()
							&& !mTitleBarC.isProgress()) {
						AdsAdapter adapter = null;
						if (currSort == 2) {
							adapter = myAdapter1;
						} else {
							adapter = myAdapter2;
						}

						if (adapter != null) {
							// Uses the same footer-spinner and append-task path as a click on the
							// footer row.
							mListViewLM.mFooterView.showRotateIcon();
							new MyAdsTask(AdsListAct.this,
									((BllAds) adapter.getBll()).Page, currSort)
									.setIsDialogShow(false).execute();
						}
					}

				}

			}
		}
	};

	/**
	 * Switches currSort. It reuses that sort's adapter when one exists and otherwise fetches the
	 * first page.
	 */
	private OnItemClickListener titleItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Passes the tapped tab view to the bar.
			mLinearB.setClickedViewDisable(view);
			if (position == 0) {
				currSort = 2;
				setListViewVisibility();
				if (myAdapter1 != null) {
					showView();
					// The footer flag is computed the same way as in updateView: another page
					// exists or the list is empty.
					mListViewLM.setAdapter(myAdapter1, ((BllAds) myAdapter1.getBll()).Page
							.getIsnextpage()
							|| ((BllAds) myAdapter1.getBll()).mAdInfoList.size() == 0);
				} else {
					exePhoneTask();
				}
			} else { // 按最新上传
				currSort = 1;
				setListViewVisibility();
				if (myAdapter2 != null) {
					showView();
					mListViewLM
							.setAdapter(
									myAdapter2,
									((BllAds) myAdapter2.getBll()).Page.getIsnextpage()
											|| ((BllAds) myAdapter2.getBll()).mAdInfoList
													.size() == 0);
				} else {
					exePhoneTask();
				}
			}
		}
	};

	/**
	 * The screen that switchViews shows; the item click, gallery click and back handling change it
	 * before calling switchViews.
	 */
	ViewType mShowType = ViewType.AD_LIST;

	/* ---------------------------------------------------------下面是软件详情start------------------------------------------------------------------ */
	// 进入软件详情时置为true
	private boolean isRefDetail = true;
	/**
	 * Root of the full-screen picture viewer; it is created once by initLookPicView.
	 */
	private RelativeLayout mLookPicRoot;
	private Gallery mLookPicGallery;
	private AdPicAdapter mAdLookPicAdapter;
	/**
	 * Index of the picture shown in the viewer; it is set from a gallery tap and kept in step by
	 * the viewer's buttons and selection listener.
	 */
	private int mLookPicSelectPos = 0;

	// 看图底部的页码
	private TextView infoTv;
	// 详情界面root
	private LinearLayout mAdRoot;
	// 应用的图标
	private ImageView mIconView;
	// 应用标题
	private TextView mSoftName;
	// 应用大小
	private TextView mSoftSize;
	/**
	 * Shows the date part of the app's add time.
	 */
	private TextView mSofttime;
	private TextView mSoftDownloads;
	// 应用评分
	private RatingBarA mRating;
	// 应用简介
	private TextView mIntroduce;
	/**
	 * The tag holds a Boolean for the expanded state, which mShowAllClick flips.
	 */
	private TextView mShowAll;
	// 应用预览图
	private Gallery mGallery;
	// 底部下载按钮
	private Button mDownbtn;

	/**
	 * Feeds the small preview gallery; execDetail creates a new one for each app.
	 */
	private AdPicAdapter mPicAdapter;

	/**
	 * A centered spinner layer; it is added with GONE, so it takes no space in the vertical
	 * layout.
	 */
	private RelativeLayout mProgressView;

	protected TitleBarC mAdBar;

	/**
	 * Builds the detail screen in code. A title bar sits at the top, then a scroll view with
	 * weight 1 that takes the remaining height, then the download button. The button lies outside
	 * the scroll view, so it stays visible while the text scrolls. tmp is a 12dp unit used for
	 * padding and margins.
	 */
	protected void createDetailView() {
		mAdRoot = new LinearLayout(mSelfAct);
		mAdRoot.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		mAdRoot.setOrientation(LinearLayout.VERTICAL);

		mAdBar = new TitleBarC(mSelfAct);
		mAdBar.mTextViewCenter.setEllipsize(TruncateAt.END);
		mAdBar.setText(null, "", null);
		mAdRoot.addView(mAdBar, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		mProgressView = new RelativeLayout(mSelfAct);
		mAdRoot.addView(mProgressView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ProgressBar pb = new ProgressBar(mSelfAct, null,
				android.R.attr.progressBarStyleInverse);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressView.addView(pb, lp);
		mProgressView.setVisibility(View.GONE);

		ScrollView sc = new ScrollView(mSelfAct);
		int tmp = Util.dip2px(mSelfAct, 12);
		sc.setFillViewport(true);
		// A height of 0 with weight 1 makes the scroll view fill the space between the title bar
		// and the download button.
		mAdRoot.addView(sc, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout main = new LinearLayout(mSelfAct);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setPadding(tmp, tmp, tmp, tmp);
		sc.addView(main, new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout ll = new LinearLayout(mSelfAct);
		ll.setPadding(0, 0, 0, tmp / 2);
		main.addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		mIconView = new ImageView(mSelfAct);
		mIconView.setScaleType(ScaleType.FIT_XY);
		mIconView.setBackgroundResource(R.drawable.bg_img_ad);
		ll.addView(mIconView, new LayoutParams(
				Util.dip2px(mSelfAct, 55), Util.dip2px(
						mSelfAct, 55)));
		ll.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout ll1 = new LinearLayout(mSelfAct);
		ll1.setOrientation(LinearLayout.VERTICAL);
		ll1.setPadding(tmp, 0, 0, 0);
		ll.addView(ll1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		mSoftName = new TextView(mSelfAct);
		mSoftName.setTextSize(15);
		mSoftName.setTextColor(0xff000000);
		ll1.addView(mSoftName, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		LinearLayout ll2 = new LinearLayout(mSelfAct);
		mSoftSize = new TextView(mSelfAct);
		mSoftSize.setTextSize(13);
		mSoftSize.setTextColor(0xff848484);
		ll2.addView(mSoftSize, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		mSofttime = new TextView(mSelfAct);
		mSofttime.setTextSize(13);
		mSofttime.setTextColor(0xff848484);
		ll2.addView(mSofttime, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		ll1.addView(ll2, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		LinearLayout ll21 = new LinearLayout(mSelfAct);
		ll1.addView(ll21, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		mSoftDownloads = new TextView(mSelfAct);
		mSoftDownloads.setTextSize(13);
		mSoftDownloads.setTextColor(0xff848484);
		ll21.addView(mSoftDownloads, new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));

		mRating = new RatingBarA(mSelfAct);
		mRating.setFocusable(false);
		ll21.addView(mRating, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		mRating.mRatingBar.setNumStars(5);
		mRating.mRatingBar.setRating(3f);

		mIntroduce = new TextView(mSelfAct);
		mIntroduce.setTextColor(0xff848484);
		mIntroduce.setTextSize(15);
		mIntroduce.setTextColor(Color.BLACK);
		mIntroduce.setMaxLines(4);
		main.addView(mIntroduce, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		mShowAll = new TextView(mSelfAct);
		mShowAll.setTextSize(13);
		mShowAll.setTextColor(0xffffffff);
		mShowAll.setBackgroundColor(0xffa0a0a0);
		mShowAll.setPadding(5, 5, 5, 5);
		mShowAll.setText("阅读全部");
		mShowAll.setOnClickListener(mShowAllClick);
		// Must start as a Boolean, because mShowAllClick casts the tag without a null check.
		mShowAll.setTag(false);
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.RIGHT;
		main.addView(mShowAll, llp);

		LinearLayout tmpll = new LinearLayout(mSelfAct);

		mGallery = new Gallery(mSelfAct);
		mGallery.setHorizontalFadingEdgeEnabled(false);
		mGallery.setFocusable(true);
		mGallery.setSpacing(tmp / 2);

		tmpll.setBackgroundColor(0xffd8d6d6);
		LayoutParams tmpllLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tmpllLp.setMargins(0, tmp / 2, 0, tmp / 2);
		main.addView(tmpll, tmpllLp);
		tmpll.addView(mGallery, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mGallery.setPadding(0, tmp / 2, 0, tmp / 2);
		mGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The viewer opens only once detail data with at least one image has loaded. The
				// tapped index is stored so that initLookPicView selects the same picture.
				if (mAdBll != null && mAdBll.mImgs != null
						&& mAdBll.mImgs.size() != 0) {
					mShowType = ViewType.AD_LOOKPIC;
					mLookPicSelectPos = position;
					switchViews();
				}
			}
		});

		mDownbtn = new Button(mSelfAct);
		mDownbtn.setTextSize(15);
		mDownbtn.setText("下载");
		mDownbtn.setTextColor(0xffffffff);
		// The button is at least four ninths of Util.getMinWidth wide.
		mDownbtn.setMinWidth((int) (Util.getMinWidth(mSelfAct) * 4f / 9));
		mDownbtn.setBackgroundResource(R.drawable.bg_button_down);

		LayoutParams llp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp1.setMargins(tmp, 0, tmp, tmp);
		llp1.gravity = Gravity.CENTER;
		mAdRoot.addView(mDownbtn, llp1);

		mAdRoot.setBackgroundColor(0xffffffff);
	}

	/**
	 * Toggles the introduction between 4 lines and unlimited lines, and uses the view's tag to
	 * remember which state is showing.
	 */
	OnClickListener mShowAllClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			if ((Boolean) v.getTag()) {
				tv.setText("阅读全部");
				mIntroduce.setMaxLines(4);
				v.setTag(false);
			} else {
				tv.setText("收起说明");
				mIntroduce.setMaxLines(Integer.MAX_VALUE);
				v.setTag(true);
			}
		}
	};

	private BllDetail mAdBll;
	private AdInfo mAdInfo;
	private ImageSaverY mImageServer;

	/**
	 * switchViews runs this every time the detail screen appears, including on the way back from
	 * the picture viewer. Each run fills the header from mAdInfo, starts a fresh detail request
	 * and installs a new preview adapter.
	 */
	protected void execDetail() {
		if (mAdInfo != null) {
			mAdBar.setText(null, mAdInfo.getTitle(), null);
			// The icon is read from the local cache file named by the hash code of the picture
			// URL. If that file is missing, decodeFile returns null and the icon view is left
			// empty.
			Bitmap bt = BitmapFactory
					.decodeFile(AdPicAdapter.mImgSaveDir
							+ mAdInfo.getPic().hashCode());
			mIconView.setImageBitmap(bt);
			mSoftName.setText(mAdInfo.getTitle());
			mSoftSize.setText("大小:" + mAdInfo.getFileSize() + "MB");
			mRating.setRating(mAdInfo.getScore());
			// Keeps only the text before the first space, such as the date part of a date and
			// time. If the trimmed value is empty, the untrimmed value is shown instead.
			String tmp = mAdInfo.getAddTime().trim();
			if (!TextUtils.isEmpty(tmp)) {
				mSofttime.setText(tmp.split(" ")[0]);
			} else {
				mSofttime.setText(mAdInfo.getAddTime());
			}

			mSoftDownloads.setText("下载次数:" + mAdInfo.getDownCount());
			new GetAdDetailTask(mSelfAct, mAdInfo.getAppid(), mAdInfo.IsAd(),
					new GetAdDetailTask.Callback() {
						@Override
						public void callBack(BllDetail bll) {
							// The detail result is stored for showInfos and the picture viewer;
							// the cached icon URL is then replaced with the one from the detail.
							mAdBll = bll;
							showInfos();
							mAdInfo.setPic(mAdBll.iconUrl);
						}
					}).execute();

			mPicAdapter = new AdPicAdapter(mSelfAct);
			mGallery.setAdapter(mPicAdapter);
		}
		// The detail bar's right button uses the same back path as the back key.
		mAdBar.mButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backEvent();
			}
		});
		mDownbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Downloading goes through adsLoad, so every download also hits the count URL.
				if(mAdInfo != null){
					adsLoad(mSelfAct, mAdInfo);
				}
			}
		});
	}

	/**
	 * 显示详情信息并加载预览图
	 */
	void showInfos() {
		// Resets the introduction to its collapsed state for each loaded app and shows a
		// placeholder text when there is none. The "read all" button appears only when the text
		// needs more than 4 lines.
		if (mAdBll != null) {
			mPicAdapter.setData(mAdBll.mImgs);
			mShowAll.setTag(false);
			mShowAll.setText("阅读全部");
			mIntroduce.setMaxLines(4);
			mIntroduce
					.setText((mAdBll.mInstroduce == null || mAdBll.mInstroduce
							.length() == 0) ? "暂无简介" : mAdBll.mInstroduce);
			if(mIntroduce.getLineCount() <= 4){
				mShowAll.setVisibility(View.GONE);
			} else {
				mShowAll.setVisibility(View.VISIBLE);
			}
			loadImg(mAdBll.mImgs);
		}
	}

	/**
	 * Builds parallel URL and path arrays. Only images that have a non-empty local path and no
	 * file yet get a URL; the other slots stay null. For example, 3 images with 1 already cached
	 * give a count of 2. The downloader starts only when the count is positive.
	 */
	void loadImg(ArrayList<String> list) {

		if (list == null || list.size() == 0) {
			return;
		}

		int size = list.size();
		String[] urls = new String[size];
		String[] paths = new String[size];

		int count = 0;

		for (int i = 0; i < size; i++) {
			paths[i] = mPicAdapter.getItemLocalPath(list.get(i));
			if (!TextUtils.isEmpty(paths[i]) && !new File(paths[i]).exists()) {
				urls[i] = list.get(i);
				count++;
			}
		}

		if (count > 0) {
			// Kept in a field so that backEvent can stop it when the user leaves the detail
			// screen.
			mImageServer = new ImageSaverY(mSelfAct, urls, paths, false);
			mImageServer.setOnLoadedListener(new LoadedListener() {

				@Override
				public void call(int location, String url, String savePath,
						boolean isWellDone) {
					// Each finished image refreshes the preview gallery and, once created, the
					// full-screen gallery, so the new file shows in both.
					mPicAdapter.notifyDataSetChanged();
					if(mAdLookPicAdapter != null){
						mAdLookPicAdapter.notifyDataSetChanged();
					}
				}
			});
			mImageServer.setCreadNail(false);
			mImageServer.start();
		}
	}

	@Override
	protected boolean isFilingBack() {
		return true;
	}

	/**
	 * Steps back one screen: pictures to detail, detail to list. When the screen becomes the list,
	 * or the activity finishes straight from detail, the image downloader is stopped and cleared.
	 * It always reports the event as handled.
	 */
	@Override
	protected boolean backEvent() {
		if (mFirstType == ViewType.AD_DETAIL && mShowType == ViewType.AD_DETAIL) {
			if (mImageServer != null) {
				mImageServer.stop();
				mImageServer = null;
			}

			finish();
		} else {

			if (mShowType == ViewType.AD_LOOKPIC) {
				mShowType = ViewType.AD_DETAIL;
			} else if (mShowType == ViewType.AD_DETAIL) {
				mShowType = ViewType.AD_LIST;
			}

			switchViews();

			if (mShowType == ViewType.AD_LIST) {
				if (mImageServer != null) {
					mImageServer.stop();
					mImageServer = null;
				}
			}
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the detail screen every key code is routed to backEvent. On the picture screen only a
		// first, non-repeated back press is. The list screen uses the default handling.
		if (mShowType == ViewType.AD_DETAIL
				|| (mShowType == ViewType.AD_LOOKPIC && keyCode == KeyEvent.KEYCODE_BACK && event
						.getRepeatCount() == 0)) {
			backEvent();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/* ---------------------------------------------------------下面是软件详情end------------------------------------------------------------------ */
	void switchViews() {
		// Hides all three roots, then shows the one for mShowType. Showing detail reloads it
		// through execDetail, and showing pictures refreshes the viewer through initLookPicView.
		int size = mMainRoot.getChildCount();
		for (int i = 0; i < size; i++) {
			View child = mMainRoot.getChildAt(i);
			if (child != null) {
				child.setVisibility(View.GONE);
			}
		}

		switch (mShowType) {
		case AD_DETAIL:
			execDetail();
			mAdRoot.setVisibility(View.VISIBLE);
			break;
		case AD_LOOKPIC:
			initLookPicView();
			mLookPicRoot.setVisibility(View.VISIBLE);
			break;
		default:
			mRootView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Builds the viewer only on the first call, guarded by the null check on mLookPicRoot. Every
	 * call after detail data exists reloads the images, selects mLookPicSelectPos and sets the
	 * counter. For example, index 2 of 5 images shows "3/5".
	 */
	private void initLookPicView() {
		if (mLookPicRoot == null) {
			mLookPicRoot = new RelativeLayout(mSelfAct);

			mLookPicGallery = new Gallery(mSelfAct);
			mAdLookPicAdapter = new AdPicAdapter(mSelfAct);
			mLookPicGallery.setAdapter(mAdLookPicAdapter);
			mLookPicGallery.setFadingEdgeLength(0);
			mLookPicGallery.setSpacing(0);

			mLookPicRoot.addView(mLookPicGallery, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			LinearLayout bottomUtil = new LinearLayout(mSelfAct);
			bottomUtil.setGravity(Gravity.CENTER);

			Button leftBtn = new Button(mSelfAct);
			leftBtn.setBackgroundResource(R.drawable.a_on_list);

			Button rightBtn = new Button(mSelfAct);
			rightBtn.setBackgroundResource(R.drawable.a_next_list);

			infoTv = new TextView(mSelfAct);
			infoTv.setTextColor(0xffffffff);
			infoTv.setShadowLayer(1, 0, 0, Color.GRAY);

			RelativeLayout.LayoutParams bottomUtilLp = new RelativeLayout.LayoutParams(
					(int) (Util.getMinWidth(mSelfAct) * 3f / 4),
					LayoutParams.WRAP_CONTENT);
			bottomUtilLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bottomUtilLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			mLookPicRoot.addView(bottomUtil, bottomUtilLp);

			infoTv.setText("0/0");
			infoTv.setGravity(Gravity.CENTER);

			bottomUtil.addView(leftBtn);
			bottomUtil.addView(infoTv, new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1));
			bottomUtil.addView(rightBtn);

			mLookPicGallery
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Tracks swipes as well as button moves, so the arrow buttons step
							// from the picture actually shown.
							if (mAdBll.mImgs != null
									&& mAdBll.mImgs.size() != 0) {
								mLookPicSelectPos = position;
								infoTv.setText((mLookPicSelectPos + 1) + "/"
										+ mAdBll.mImgs.size());
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

			leftBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mAdBll.mImgs != null && mAdBll.mImgs.size() != 0) {
						// Moves left only from an index above 0.
						if (mLookPicSelectPos - 1 >= 0) {
							mLookPicGallery
									.setSelection(--mLookPicSelectPos);
						}
					}
				}
			});
			rightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mAdBll.mImgs != null && mAdBll.mImgs.size() != 0) {
						// Moves right only while another image follows. For example, with 3
						// images, index 2 stays at 2.
						if (mAdBll.mImgs.size() > mLookPicSelectPos + 1) {
							mLookPicGallery
									.setSelection(++mLookPicSelectPos);
						}
					}
				}
			});
		}

		// Before detail data arrives, the viewer keeps its empty adapter and the "0/0" counter.
		if (mAdBll != null) {
			mAdLookPicAdapter.setData(mAdBll.mImgs);
			mLookPicGallery.setSelection(mLookPicSelectPos);
			if (mAdBll.mImgs == null || mAdBll.mImgs.size() == 0) {
				infoTv.setText("0/0");
			} else {
				infoTv.setText((mLookPicSelectPos + 1) + "/"
						+ mAdBll.mImgs.size());
			}
		}
	}
}
