/*
 * Shows a phone catalogue screen with five tabs: four region tabs that page brand lists through
 * BllBrandPhone, and a fifth ranking tab built from fixed icon and label arrays. A tab click sets
 * areaPointer and calls loadData. loadData either rebinds the cached MyAdapter for that tab or
 * starts a MyBrandPhoneTask, which fetches a page using the tab's stored CPage and then creates
 * the adapter for a first page or appends rows to it. mMyAdapters and mCPages are indexed by
 * areaPointer - 1 and hold each tab's state across tab switches. Row clicks open PhonesListAct
 * with an id and a name, and onSkinChange repaints the views and refreshes every adapter.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrano.bll.BllData;
import solrano.bll.phone.BllBrandPhone;
import solrano.object.CPage;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.ItemHintMoreView3;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.task.Task;

public class PhonesCenterAct extends BaseActivity
{
	private TitleBarC mTitleBarC;
	private TextView mMenu1, mMenu2, mMenu3, mMenu4,mMenu5;
	private EditText mSearchInput;
	private ImageView mSearchBtn;

	/**
	 * One-based current tab. Values 1 to 4 are the region tabs and are used as areaPointer - 1
	 * indexes. Value 5 is the ranking tab, which has no slot in mMyAdapters and is tested for
	 * explicitly before any array access.
	 */
	private int areaPointer = 1;
	private String[] menuLabels =
	{ "欧美", "日韩", "国产", "台湾", "排行榜" };

	 /**
	  * Parallel to txts: IconAdapter counts rows by this array's length but reads labels from txts
	  * at the same position, so both arrays must keep equal length (11 here).
	  */
	 private int icons[] = { R.drawable.ranking_01,
	 R.drawable.ranking_02, R.drawable.ranking_03, R.drawable.ranking_04,
			R.drawable.ranking_05, R.drawable.ranking_06, R.drawable.ranking_07,
			R.drawable.ranking_08, R.drawable.ranking_09, R.drawable.ranking_10,
			R.drawable.ranking_11 };

	private String[] txts ={ "热门手机排行榜","新机关注排行榜","手机降价排行榜","智能手机排行榜","android热门手机排行榜","wp平台排行榜","商务机排行榜","女性最爱机型排行榜","学生最常用机型排行榜","老人最爱机型排行榜","儿童适用机型排行榜" };
	
	/**
	 * One adapter per region tab, null until that tab's first non-empty page arrives; it is kept
	 * so returning to a tab rebinds it without a fetch.
	 */
	private MyAdapter[] mMyAdapters = new MyAdapter[4];
	private IconAdapter mIconAdapter;
	/**
	 * Paging state per tab. Null means the next task's result replaces the list through
	 * updateView; non-null means the result is appended through updateData.
	 */
	private CPage[] mCPages = new CPage[5];

	private ListViewLM mListViewWithLoadMore;

	private BackProgress mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonescenter);
		initView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed and handed to tryExit; every other key goes to the default handling.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			tryExit();
			flag = true;
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/** 初始化界面 **/
	public void initView()
	{
		mTitleBarC = (TitleBarC) findViewById(R.id.phone_titlebar);
		mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
		mTitleBarC.setText("", "机型大全", "");

		mTitleBarC.showProgressButton();
		mTitleBarC.mProgressButton.setOnClickListener(mClickListener);
		// 侧边栏
		if (this.canShowInfo())
		{
			mTitleBarC.mButtonLeft.setBackgroundResource(
					R.drawable.navigation_phone);
			mTitleBarC.mButtonLeft.setOnClickListener(mClickListener);
		}
		else
		{
			mTitleBarC.mButtonLeft.setVisibility(View.INVISIBLE);
		}
		mTitleBarC.mButtonRight.setBackgroundResource(R.drawable.bg_button_e);
		mTitleBarC.mButtonRight.setOnClickListener(mClickListener);
		// 菜单
		mMenu1 = (TextView) findViewById(R.id.menu_a);
		mMenu2 = (TextView) findViewById(R.id.menu_b);
		mMenu3 = (TextView) findViewById(R.id.menu_c);
		mMenu4 = (TextView) findViewById(R.id.menu_d);
		// menu_n is the fifth, ranking tab; it is forced visible here, and viewFirstShow clicks
		// it.
		mMenu5 = (TextView) findViewById(R.id.menu_n);
		mMenu5.setVisibility(View.VISIBLE);

		mMenu1.setText(menuLabels[0]);	
		mMenu2.setText(menuLabels[1]);
		mMenu3.setText(menuLabels[2]);
		mMenu4.setText(menuLabels[3]);
		mMenu5.setText(menuLabels[4]);
		// Focus changes are turned into clicks, so moving focus onto a tab also selects it.
		mMenu1.setOnFocusChangeListener(mFoucChangeListener);
		mMenu2.setOnFocusChangeListener(mFoucChangeListener);
		mMenu3.setOnFocusChangeListener(mFoucChangeListener);
		mMenu4.setOnFocusChangeListener(mFoucChangeListener);
		mMenu5.setOnFocusChangeListener(mFoucChangeListener);
		mMenu1.setOnClickListener(mMenuClickListener);
		mMenu2.setOnClickListener(mMenuClickListener);
		mMenu3.setOnClickListener(mMenuClickListener);
		mMenu4.setOnClickListener(mMenuClickListener);
		mMenu5.setOnClickListener(mMenuClickListener);


		// This local mMenu5 hides the field only inside this method: it refers to menu_e, which is
		// hidden, while the field still refers to menu_n.
		TextView mMenu5=(TextView)findViewById(R.id.menu_e);


		mMenu5.setVisibility(View.GONE);
		// 搜索栏
		mSearchInput = (EditText) findViewById(R.id.search_input);
		mSearchBtn = (ImageView) findViewById(R.id.search_btn);
		mSearchBtn.setOnClickListener(mClickListener);
		mListViewWithLoadMore = (ListViewLM) findViewById(R.id.listview_with_loadmore);
		mListViewWithLoadMore.setOnItemClickListener(mOnItemClickListener);
		mListViewWithLoadMore.setOnScrollListener(mOnScrollListener);

		mProgress = (BackProgress) findViewById(R.id.back_progress);// 背后悬浮的进度条
		// The bottom menu of the shared layout is not used on this screen and is hidden.
		LinearLayout mPhone_bottom_menu=(LinearLayout)findViewById(R.id.phone_menu_bottom);

		mPhone_bottom_menu.setVisibility(View.GONE);
	}

	@Override
	protected void viewFirstShow()
	{
		super.viewFirstShow();
		// Selecting the ranking tab first sets areaPointer to 5, so the first screen is the
		// built-in icon list and needs no fetch.
		mMenu5.performClick();//默认显示排行榜列表
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	private void execBrandAreaTask(boolean isReadFile)
	{
		// A task with isReadFile true asks BllBrandPhone for data in that mode first;
		// GetBrandPhones repeats the call with false when that yields no rows. The list and the
		// floating progress view are handed to the task.
		new MyBrandPhoneTask(this, areaPointer, isReadFile).addBackView(
				mListViewWithLoadMore).addBackProgress(mProgress).execute();
	}

	public void loadData()
	{
		if (mListViewWithLoadMore.getVisibility() == View.GONE)
		{
			mListViewWithLoadMore.setVisibility(View.VISIBLE);
		}
		// The ranking tab has no paging: the footer and the refresh button are hidden, and the
		// adapter is created once and reused.
		if (areaPointer == 5)
		{
			showView();
			if (mIconAdapter == null)
			{
				mIconAdapter = new IconAdapter(mSelfAct, icons, txts);
			}
			mListViewWithLoadMore.setAdapter(mIconAdapter);
			mListViewWithLoadMore.mFooterView.setVisibility(View.GONE);
			mTitleBarC.mProgressButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			mTitleBarC.mProgressButton.setVisibility(View.VISIBLE);
			MyAdapter adapter = mMyAdapters[areaPointer - 1];
			//列表为空或有下一页时显示尾部加载项
			if (adapter != null)
			{
				showView();
				// No load starts for a tab that has its list, so a spinner left by another tab's
				// load stops here; that load's end leaves the title bar alone.
				mTitleBarC.setProgressState(true);
				// The footer is shown when the list is empty or the stored page reports a next
				// page. For example, 20 rows with isnextpage false gives no footer, and 0 rows
				// always gives one.
				mListViewWithLoadMore
						.setAdapter(
								adapter,
								adapter.mBrandPhone.BrandPhones.size() == 0 ? true
										: mCPages[areaPointer - 1] != null&&(mCPages[areaPointer - 1].getIsnextpage()) ? true
												: false);
			}
			else
			{
				// No adapter yet for this tab, so this is its first load.
				execBrandAreaTask(true);
			}
		}
	}

	/**
	 * 刷新
	 */
	public void notifyDataSetChanged()
	{
		// Only the adapter of the tab now shown is notified.
		if (areaPointer == 5)
		{
			if (mIconAdapter != null)
			{
				mIconAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			if (mMyAdapters[areaPointer - 1] != null)
			{
				mMyAdapters[areaPointer - 1].notifyDataSetChanged();
			}
		}
		
		
	}

	@Override
	protected void refresh()
	{
		// Refresh is skipped while a load is running (footer disabled, title bar in progress, or
		// floating progress visible) and on the ranking tab, which has nothing to reload.
		if (!mListViewWithLoadMore.mFooterView.isEnabled()
				|| mTitleBarC.isProgress()
				|| mProgress.getVisibility() == View.VISIBLE
				|| areaPointer == 5)
		{
			return;
		}
		mCPages[areaPointer - 1] = null;// 此处重新设置CPage为null，是为了从头开始读取数据
		// Because the page was cleared above, onPostExecute routes this result to updateView,
		// which builds a new adapter in place of the old list.
		new MyBrandPhoneTask(this, areaPointer, false).setIsDialogShow(false)
				.execute();
	}

	private void showView()
	{
		mListViewWithLoadMore.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.titlebar_c_a:			
				goToMyPhone();
				break;
			case R.id.search_btn:
				goSearchRsAct();
				break;
			case R.id.titlebar_c_bp:
				refresh();
				break;
			default:
				break;
			}
		}
	};

	/** 菜单项获得焦点时触发点击 **/
	private View.OnFocusChangeListener mFoucChangeListener = new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Only views that can take focus in touch mode react here; plain focus moves on other
			// views do nothing.
			if (v.isFocusableInTouchMode() && hasFocus)
			{
				v.performClick();
			}

		}
	};

	/**
	 * 导航栏菜单的的点击监听器
	 **/
	private View.OnClickListener mMenuClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int position = 0;
			switch (v.getId())
			{
			case R.id.menu_a:
				position = 1;
				break;
			case R.id.menu_b:
				position = 2;
				break;
			case R.id.menu_c:
				position = 3;
				break;
			case R.id.menu_d:
				position = 4;
				break;
			case R.id.menu_n:
				position = 5;
				break;			
			}
			// Each menu id maps to a one-based tab number that matches the indexes used by
			// loadData and the task.
			areaPointer = position;

			try
			{
				loadData();
			}catch (Exception ex){}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// Clicks that arrive before the current tab's adapter exists are ignored.
			if ((areaPointer == 5 && mIconAdapter == null)
					|| (areaPointer != 5 && mMyAdapters[areaPointer - 1] == null))
			{
				return;
			}

			// 最后一项是“加载更多”项，点击时加载下一页，不进入详细列表页
			if (areaPointer != 5
					&& position == mMyAdapters[areaPointer - 1].mBrandPhone.BrandPhones
							.size())
			{
				mListViewWithLoadMore.mFooterView.showRotateIcon();
				// Loads the next page quietly: the footer's spinner is the only sign of progress.
				MyBrandPhoneTask task = new MyBrandPhoneTask(
						PhonesCenterAct.this, areaPointer, false);
				task.setIsDialogShow(false);
				task.execute();
			}
			else
			{

				int id2;
				String pname;
				Bundle bundle = new Bundle();
				if (areaPointer == 5)
				{
					// Ranking entries get negative ids: position 0 gives -1 and position 10 gives
					// -11. The "ppname" flag marks them for PhonesListAct.
					id2 = -(position + 1);// 把position加1是为了使-id不为0
					pname = txts[position];
					bundle.putBoolean("ppname", true);
				}
				else
				{
					// Region rows pass the brand's own id and name, read from the same list the
					// adapter shows.
					id2 = mMyAdapters[areaPointer - 1].mBrandPhone.BrandPhones
							.get(position).getPpid();
					pname = mMyAdapters[areaPointer - 1].mBrandPhone.BrandPhones
							.get(position).getPpname();
				}
				bundle.putInt("pid", id2);
				bundle.putString("pname", pname);

				Intent intent = new Intent(PhonesCenterAct.this,
						PhonesListAct.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	};

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
			// Auto-load needs the LOAD_AUTO setting to be on, more than 15 rows, the last row visible, exactly
			// one footer attached and enabled, and no title bar progress running.
			if (BllData.getSetVal(PhonesCenterAct.this, BllData.LOAD_AUTO)
					&& totalItemCount > 15
					&& (firstVisibleItem + visibleItemCount >= totalItemCount)
					&& mListViewWithLoadMore.getFooterViewsCount() == 1
					&& mListViewWithLoadMore.mFooterView.isEnabled()
					&& !mTitleBarC.isProgress())
			{
				// The spinner is hidden in onPostExecute only if the user is still on this tab.
				mListViewWithLoadMore.mFooterView.showRotateIcon();
				MyBrandPhoneTask task = new MyBrandPhoneTask(
						PhonesCenterAct.this, areaPointer, false);
				task.setIsDialogShow(false);
				task.execute();
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{

		}
	};

	/**
	 * 跳转到搜索结果页
	 * */
	public void goSearchRsAct()
	{
		// Blank or whitespace-only input does nothing; a kept key clears the box before the
		// results page opens.
		String searchKey = mSearchInput.getText().toString().trim();
		if (searchKey == null || "".equals(searchKey))
		{
			return;
		}
		mSearchInput.setText("");
		Intent intent = new Intent(this, SearchRsAct.class);
		intent.putExtra("KEY", searchKey);// 把搜索的关键字传递到SearchRsAct里面
		startActivity(intent);
	}

	/**
	 * Loads one page for tab mPointer. The tab number is captured at creation, so a result always
	 * lands in the slots of the tab that started it, even after the user switches tabs.
	 */
	class MyBrandPhoneTask extends Task
	{
		private MyAdapter adapter;
		private int mPointer = -1;
		private BllBrandPhone mBrandPhone;
		private int startPosition;
		private boolean isReadFile;

		public MyBrandPhoneTask(Activity act, int pointer, boolean isReadFile)
		{
			super(act);
			this.mPointer = pointer;
			this.isReadFile = isReadFile;
		}

		@Override
		public void execute()
		{
			super.execute();
			// Puts the title bar into its progress state, which refresh and onScroll check through
			// isProgress so that a second load does not start.
			mTitleBarC.setProgressState(false);

		}

		@Override
		protected String doInBackground(String... params)
		{
			GetBrandPhones();
			return null;
		}

		public void GetBrandPhones()
		{
			// A null CPage asks for the first page; otherwise the page after the stored one is
			// requested.
			mBrandPhone = BllBrandPhone.GetBrandPhones(Act, mPointer,
					mCPages[mPointer - 1], isReadFile);
			if ((isReadFile)
					&& (mBrandPhone.BrandPhones == null || mBrandPhone.BrandPhones
							.size() == 0))
			{
				mBrandPhone = BllBrandPhone.GetBrandPhones(Act, mPointer,
						mCPages[mPointer - 1], false);
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The base completion handling and the title bar reset run only if the tab is still
			// shown. The data is stored in the task's own tab either way.
			if (areaPointer == mPointer)
			{
				super.onPostExecute(result);
				mTitleBarC.setProgressState(true);
			}
			// A null page means this is a first or refreshed load; otherwise the result is the
			// next page to append.
			if (mCPages[mPointer - 1] == null)
			{
				updateView();
			}
			else
			{
				updateData();
			}
			if (areaPointer == mPointer)
			{
				mListViewWithLoadMore.mFooterView.hideRotateIcon();
			}
			// When the shown list came from a read with mReadFile set, the flag is cleared and a
			// normal load follows. An empty list gets a full reload with the progress view; a
			// non-empty one gets a quiet refresh that replaces it.
			if ((mMyAdapters[mPointer - 1] != null)
					&& (mMyAdapters[mPointer - 1].mBrandPhone.mReadFile)
					&& (areaPointer == mPointer))
			{
				mMyAdapters[mPointer - 1].mBrandPhone.mReadFile = false;
				if (mMyAdapters[mPointer - 1].mBrandPhone.BrandPhones.size() == 0)
				{
					new MyBrandPhoneTask(PhonesCenterAct.this, mPointer, false)
							.addBackView(mListViewWithLoadMore)
							.addBackProgress(mProgress).execute();
				}
				else
				{
					refresh();
				}
			}
		}

		/**
		 * 首次加载时创建适配器并设置列表
		 */
		public void updateView()
		{
			// An empty first result hides the list and leaves the adapter and page null, so the
			// next loadData for this tab tries again.
			if ((mBrandPhone == null) || (mBrandPhone.BrandPhones == null)
					|| (mBrandPhone.BrandPhones.size() <= 0))
			{
				mListViewWithLoadMore.setVisibility(View.GONE);
				return;
			}
			startPosition = 0;
			adapter = new MyAdapter(Act, mBrandPhone);
			mMyAdapters[mPointer - 1] = adapter;
			// Storing the page makes later tasks for this tab append instead of replace.
			mCPages[mPointer - 1] = mBrandPhone.Page;

			if (areaPointer == mPointer)
			{
				// The list is rebound only if the user is still on this tab; otherwise the adapter
				// waits in mMyAdapters for loadData.
				mListViewWithLoadMore.setAdapter(adapter,
						mCPages[mPointer - 1].getIsnextpage() ? true
								: (adapter.mBrandPhone.BrandPhones.size() == 0 ? true
										: false));
			}
		}

		public void updateData()
		{
			if ((mBrandPhone == null) || (mBrandPhone.BrandPhones == null)
					|| (mBrandPhone.BrandPhones.size() <= 0))
			{
				// An empty further page ends paging for this tab: the page is marked as having no
				// next page and the footer is removed.
				mCPages[mPointer - 1].setIsnextpage(false);
				mListViewWithLoadMore.setFooterViewVisible(false);
				return;
			}
			// Remembers the old row count so the view can be scrolled back after appending. With
			// 20 old rows and 20 new ones, the selection goes to row 19, the last old row.
			startPosition = mMyAdapters[mPointer - 1].mBrandPhone.BrandPhones
					.size();
			mCPages[mPointer - 1] = mBrandPhone.Page;
			// New rows are added in place to the list the adapter already holds, so the adapter
			// keeps a single growing list.
			mMyAdapters[mPointer - 1].mBrandPhone.BrandPhones.addAll(mBrandPhone.BrandPhones);
			notifyDataSetChanged();
			mListViewWithLoadMore.setSelection(startPosition - 1);

			mListViewWithLoadMore.setFooterViewVisible(mCPages[mPointer - 1]
					.getIsnextpage());
		}
	}

	/** 适配器 **/
	class MyAdapter extends BaseAdapter
	{

		protected Context context;
		public BllBrandPhone mBrandPhone;

		boolean mSkinMode ;

		public MyAdapter(Context context, BllBrandPhone mBrandPhone)
		{
			this.context = context;
			this.mBrandPhone = mBrandPhone;
			/* 定义皮肤 */
			mSkinMode = DQApp.getContext().isLight();
		}
		
		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
			mSkinMode = DQApp.getContext().isLight();
		}

		public int getCount()
		{
			return mBrandPhone.BrandPhones.size();
		}

		public Object getItem(int position)
		{
			return position;

		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// transForm reuses convertView when possible; a new row view is made only when there
			// is none to recycle.
			ItemHintMoreView3 holder = ItemHintMoreView3.transForm(context,
					convertView);
			if (convertView == null)
			{
				holder = new ItemHintMoreView3(context);
			}
			// Colors are applied on every bind, so recycled rows follow a skin change. mSkinMode is
			// re-read in notifyDataSetChanged, which onSkinChange calls on every adapter.
			if(!mSkinMode){
				Resources res = context.getResources();
				holder.mInfoA.setTextColor(res.getColor(R.color.primaryColorn));
				
				holder.mInfoB.setTextColor(res.getColor(R.color.secondaryColorn));
			}else{
				Resources res = context.getResources();
				holder.mInfoA.setTextColor(res.getColor(R.color.primaryColor));
				holder.mInfoB.setTextColor(res.getColor(R.color.secondaryColor));
			}
			String brand = mBrandPhone.BrandPhones.get(position).getPpname();
			// Shows the count in brackets, e.g. an amount of 35 gives "(35款机型)".
			String amount = "(" + mBrandPhone.BrandPhones.get(position).getAmount() + "款机型)";

			holder.mInfoA.setText(brand);
			holder.mInfoB.setText(amount);

			return holder;
		}
	}

	// 使用一个内部类来充当自带图标的适配器
	class IconAdapter extends BaseAdapter
	{
		private Context context;
		private int[] mIcons;
		private String[] mTxts;
		boolean mSkinMode;

		public IconAdapter(Context context, int[] icons,String[] txts)
		{
			this.context = context;
			mIcons = icons;
			mTxts = txts;
			mSkinMode = DQApp.getContext().isLight();
		}
		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
			mSkinMode = DQApp.getContext().isLight();
		}

		@Override
		public int getCount()
		{
			return mIcons.length;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ItemHintMoreView3 holder = ItemHintMoreView3.transForm(context,
					convertView);
			if (convertView == null)
			{
				holder = new ItemHintMoreView3(context);
				// The second line is hidden and the text centred only when a view is created;
				// recycled views keep these settings.
				holder.mInfoB.setVisibility(View.GONE);
				holder.mInfoA.setGravity(Gravity.CENTER_VERTICAL);
			}
			Resources res = context.getResources();
			if(!mSkinMode){
				holder.mInfoA.setTextColor(res.getColor(R.color.primaryColorn));	
			}else{
				holder.mInfoA.setTextColor(res.getColor(R.color.primaryColor));
			}
			// 这里面单独加入一个图标
			holder.mInfoA.setCompoundDrawablesWithIntrinsicBounds(
					mIcons[position], 0, 0, 0);
			holder.mInfoA.setText(mTxts[position]);
			return holder;
		}
	}

	@Override
	public void onSkinChange(boolean day)
	{
		super.onSkinChange(day);
		Resources res = getResources();
		
		if (day)
		{
			findViewById(R.id.main)
					.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(
					R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(
					res.getColor(R.color.titleColor));
			mTitleBarC.mButtonLeft.setBackgroundResource(
					R.drawable.navigation_phone);
			findViewById(R.id.linearbar).setBackgroundResource(
					R.drawable.linear_menu_bg);
			
			mTitleBarC.setFreshResource(R.drawable.fresh);

			findViewById(R.id.searchview).setBackgroundResource(
					R.drawable.bg_search_input);
			mSearchBtn.setImageResource(R.drawable.search_icon);

			mSearchInput.setTextColor(res.getColor(R.color.primaryColor));
			mSearchInput.setHintTextColor(res.getColor(R.color.secondaryColor));
			

			mListViewWithLoadMore.setDivider(res
					.getDrawable(R.color.dividerColor));
			mListViewWithLoadMore
					.setSelector(R.drawable.item_list_selector);

		}
		else
		{
			findViewById(R.id.main).setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround.setBackgroundResource(
					R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(
					res.getColor(R.color.titleColorn));
			mTitleBarC.mButtonLeft.setBackgroundResource(
					R.drawable.navigation_phonen);

			findViewById(R.id.linearbar).setBackgroundResource(R.drawable.linear_menu_bgn);
			
			mTitleBarC.setFreshResource(R.drawable.freshn);
			
			findViewById(R.id.searchview).setBackgroundResource(R.drawable.bg_search_inputn);
			mSearchBtn.setImageResource(R.drawable.search_iconn);

			mSearchInput.setTextColor(res.getColor(R.color.primaryColorn));
			mSearchInput.setHintTextColor(res.getColor(R.color.secondaryColorn));
			

			mListViewWithLoadMore.setDivider(res
					.getDrawable(R.color.dividerColorn));
			mListViewWithLoadMore.setSelector(R.drawable.item_list_selectorn);

		}
		// setDivider takes the divider height from the drawable's intrinsic height, which a color
		// drawable lacks, so the height is set back to 1 after either branch.
		mListViewWithLoadMore.setDividerHeight(1);

		// Each adapter re-reads the skin mode in notifyDataSetChanged, and getView recolors rows
		// on every bind, so visible rows follow the new skin.
		if (mIconAdapter != null)
		{
			mIconAdapter.notifyDataSetChanged();
		}
		for (MyAdapter ma : mMyAdapters)
		{
			if (ma != null)
			{
				ma.notifyDataSetChanged();
			}
		}

	}

}
