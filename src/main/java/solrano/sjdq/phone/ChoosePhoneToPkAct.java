/*
 * Lets the user pick a phone model, either by tapping a brand in a fixed local list or by
 * searching a keyword, and then passes that model on for a comparison. Both routes call
 * `exePhoneTask` with `pid` and the keyword, and `MyPhoneTask` fetches a page through
 * `BllPhone.GetPhones`. When `mCPage` is null, the task builds a fresh `MyPhoneAdapter`; otherwise
 * it appends the next page to the existing list. `visualState` records whether the brand list or
 * the results are shown, and the back key and title button undo that switch before they finish the
 * activity. Picking a result either returns it to the caller or opens `PhonesPkAct`, depending on
 * whether a "pk1" bundle arrived in the intent.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import solrano.bll.BllData;
import solrano.bll.phone.BllPhone;
import solrano.config.PathConfig;
import solrano.object.CPage;
import solrano.object.phone.Phone;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.ItemHintMoreView2;
import solrano.sjdq.coustom.view.ItemHintMoreView3;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.gy.GyAdapter;
import solrano.task.Task;

public class ChoosePhoneToPkAct extends BaseActivity {
	/** 当前查询方式：1表示按品牌，2表示按关键字搜索 */
	private int currIdx;
	/** 进度条 */
	private BackProgress mProgress;
	/** 符合条件的列表 */
	private ListViewLM mListViewWithLoadMore;
	
	/**
	 * The first phone of a comparison, when one was passed in; its presence decides what a
	 * selection does in `goToPkAct`.
	 */
	private Bundle pk1 = null;
	private boolean isFromPkAct = true;
	/**
	 * Brand id of the current query, or 0 when none is chosen; `backEvent` resets it to 0, and a
	 * keyword search reuses whatever value it holds.
	 */
	private int pid;
	/**
	 * Checked by `showResult` and `backEvent`, which only ever set it to 0 or 8.
	 */
	private int visualState = 0; //0表示显示品牌列表，8的时候表示显示查询结果
	private LinearLayout linearLayout;
	private LinearLayout linearLayout2;
	private String mTitle = "选择机型PK";
	private TitleBarC mTitleBarC;
	private EditText mSearchEText;
	private ImageView mSearchImageView;
	private ListView listView;
	private MyBrandAdapter mBrandAdapter;
	/**
	 * Indexed by list position, so tapping row 3 ("苹果") sends brand id 98 from `brand_id[3]`; the
	 * two arrays must keep the same length and order.
	 */
	private String[] rank_brand = {
			"诺基亚","摩托罗拉","HTC","苹果","魅族",
			"三星","多普达","夏普","黑莓","Sony Ericsson"
			};//本地的品牌列表，与brand_id按位置对应
	private int[] brand_id = {
			2,1,158,98,
			118,10,32,75,
			97,16
	};
	
	private MyPhoneAdapter myPhoneAdapter;
	
	/** 最后一页 */
	private solrano.object.CPage mCPage;
	/** 查询的关键字 */
	private String mKeyWord;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phones_choose);
		initParam();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume so a changed orientation setting in `BllData` takes effect
		// when the user returns to this screen.
		setRequestedOrientation(BllData.SCREEN_ORIENTATION);
	}
	
	
	public void initParam(){
		// A caller that already holds one phone puts it here as "pk1"; with no such extra, a
		// selection is handed back as an activity result instead.
		pk1 = (Bundle) this.getIntent().getBundleExtra("pk1");
		if(pk1 != null)
			isFromPkAct = false;
		else
			isFromPkAct = true;	
	}
	
	public void initView() {
		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(R.drawable.bg_btn_return, mTitle, -1);
		mTitleBarC.mButtonLeft.setOnClickListener(mClickListener);
		
		mSearchEText = (EditText)findViewById(R.id.search_input);
		mSearchImageView = (ImageView)findViewById(R.id.search_btn);
		mSearchImageView.setOnClickListener(mClickListener);
		
		mListViewWithLoadMore = (ListViewLM)findViewById(R.id.listview_with_loadmore);
		mListViewWithLoadMore.setOnItemClickListener(mOnItemClickListener);
		mListViewWithLoadMore.setOnScrollListener(mOnScrollListener);
		
		mProgress = (BackProgress) findViewById(R.id.back_progress);
		
		listView = (ListView) findViewById(R.id.rank_brand_list);
		mBrandAdapter = new MyBrandAdapter(this, rank_brand);
		listView.setAdapter(mBrandAdapter);
		listView.setOnItemClickListener(mItemClickListener);
		
		linearLayout = (LinearLayout)findViewById(R.id.navigation);
		linearLayout2 = (LinearLayout)findViewById(R.id.phone_menu_bottom);
		// The bottom menu is hidden for the whole life of this screen.
		linearLayout2.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only exists after a query has returned results, hence the null check before releasing
		// its image cache.
		if(myPhoneAdapter != null)
			myPhoneAdapter.clearCache();
	}

	public void showResult(){
		//用于显示搜索后的手机机型列表
		if(visualState == 0){
			linearLayout.setVisibility(View.GONE);
			visualState = 8;
		}
	}
	

	protected boolean backEvent(){
		if(visualState == 8){
			linearLayout.setVisibility(View.VISIBLE);
			visualState = 0;
			// The search box is hidden after a keyword search completes, so returning to the brand
			// list must show it again.
			findViewById(R.id.searchview).setVisibility(View.VISIBLE);
			pid=0;
		}else{
			finish();
		}
		// Always reports the event as handled, whether it stepped back to the brand list or
		// finished the activity.
		return true;
	}
	
	@Override
	protected boolean isFilingBack() {
		return true;
	}

	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean isBack = false;
		// The back key is always consumed here so that, in results mode, it returns to the brand
		// list instead of closing the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){//back
			backEvent();
			isBack = true;
		}else{
			
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}
	
	// ********监听器********// 

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The layout is switched before the request starts, so the progress view and list
			// appear in place of the brand navigation.
			showResult();
			pid = brand_id[position];
			exePhoneTask(pid);
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 如果点击加载更多
			if (position == ((BllPhone) myPhoneAdapter.getBll()).Phones.size()) {
				mListViewWithLoadMore.mFooterView.showRotateIcon();
				exePhoneTask();
			} else {
			        goToPkAct(position);  
			}
		}
	};

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}
		@Override
		public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Auto-load runs only when the LOAD_AUTO setting is on, the list is longer than 15 rows and
			// scrolled to the end, the footer is present and enabled, and no request is showing
			// progress; these checks keep repeated scroll events from starting duplicate requests.
			if (BllData.getSetVal(ChoosePhoneToPkAct.this, BllData.LOAD_AUTO) && 
				(totalItemCount > 15) && 
				(firstVisibleItem + visibleItemCount) >= totalItemCount && 
				(mListViewWithLoadMore.getFooterViewsCount() == 1) && 
				(mListViewWithLoadMore.mFooterView.isEnabled()) && 
				(mTitleBarC.isProgress() == false)) 
			{
				mListViewWithLoadMore.mFooterView.showRotateIcon();
				exePhoneTask();
			}
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.titlebar_c_a: {
					backEvent();
				}
				break;
				case R.id.search_btn:{
					search();
				}
				break;
				default:
					break;
			}
		}
	};
	
	// ********getInfo********// 
	private String getKeyWord() {
		// Trimming means an input made only of spaces counts as empty and yields null, so `search`
		// starts no request.
		String keyWord = mSearchEText.getText().toString().trim();
		if (keyWord.length() == 0) {// 如果输入框内容为空
			return null;
		} else {
			return keyWord;
		}
	}
	
	/**
	 * Used for paging: `mCPage` is left unchanged so the result is appended, and no dialog or back
	 * view is attached because the footer icon shows progress instead.
	 */
	public void exePhoneTask() {// 直接翻页
		if (currIdx == 1) {// 按品牌
			new MyPhoneTask(ChoosePhoneToPkAct.this,pid,null)
			.setIsDialogShow(false).execute();
		} else if (currIdx == 2) {// 按关键字
			new MyPhoneTask(ChoosePhoneToPkAct.this,pid,mKeyWord)
			.setIsDialogShow(false).execute();
		}
	}

	public void exePhoneTask(int pid) {// 从品牌列表进入
		currIdx = 1;
		// Resetting the page marks this as a new query, so `onPostExecute` rebuilds the adapter
		// instead of appending to old results.
		mCPage = null;
		new MyPhoneTask(ChoosePhoneToPkAct.this,pid,null)
		.addBackView(mListViewWithLoadMore).addBackProgress(mProgress)
		.execute();
	}
	
	public void exePhoneTask(String keyWord) {// 从搜索进入
		
		currIdx = 2;
		mCPage = null;
		// `pid` is passed along, so a keyword search made after a brand was chosen and not backed
		// out of is limited to that brand.
		new MyPhoneTask(ChoosePhoneToPkAct.this,pid, keyWord)
		.addBackView(mListViewWithLoadMore).addBackProgress(mProgress)
		.execute();
	}

	
	public void search() {
		mKeyWord = getKeyWord();
		if (!TextUtils.isEmpty(mKeyWord)) {// 不可以是空白
			showResult();
			exePhoneTask(mKeyWord);
		}
	}
	
	
	public void notifyDataSetChanged() {
		if (myPhoneAdapter != null) {
			myPhoneAdapter.notifyDataSetChanged();
		}
	}
	/***
	 * 转向PKA
	 * @param pPosition
	 */
	@SuppressWarnings("unchecked")
	private void goToPkAct(int pPosition){
		if(isFromPkAct){
			// In this branch the chosen phone's id, parent id, name, image URL and price are
			// returned to the caller as extras, and the activity closes.
			Phone phone = ((BllPhone) myPhoneAdapter.getBll()).Phones.get(pPosition);
			int phone_id=phone.getPid();
			int phone_pid=phone.getPpid();
			String phone_name=phone.getPhonename();
			String phone_imgurl=phone.getImgurl();
			Intent intent0 = new Intent();
			intent0.putExtra("id", phone_id);
			intent0.putExtra("pid", phone_pid);
			intent0.putExtra("name", phone_name);
			intent0.putExtra("imgurl", phone_imgurl);
			intent0.putExtra("price", phone.getPrice());
			setResult(RESULT_OK, intent0);
			finish();
		}else{
			// In this branch both phones travel on: the new choice as "pk2" and the forwarded
			// "pk1" bundle.
			Intent intent1 = new Intent(this, PhonesPkAct.class);
			Bundle lPkBundle = new Bundle();
			lPkBundle.putInt("id", ((BllPhone) myPhoneAdapter.getBll()).Phones.get(pPosition).getPid());
			lPkBundle.putInt("pid", ((BllPhone) myPhoneAdapter.getBll()).Phones.get(pPosition).getPpid());
			lPkBundle.putString("name", ((BllPhone) myPhoneAdapter.getBll()).Phones.get(pPosition).getPhonename());
			lPkBundle.putString("imgurl", ((BllPhone) myPhoneAdapter.getBll()).Phones.get(pPosition).getImgurl());
			lPkBundle.putString("price", ((BllPhone) myPhoneAdapter.getBll()).Phones.get(pPosition).getPrice());
			intent1.putExtra("pk2", lPkBundle);
			intent1.putExtra("pk1", pk1);
			//将2个手机参数都传递过去
			startActivity(intent1);
			finish();
		}
	}
	// ********提供参数********// 
	public Bundle getBundleParams() {
		// Exposes only the current brand id.
		Bundle mPhoneParams = new Bundle();
		mPhoneParams.putInt("pid", pid);
		return mPhoneParams;
	}
	
	// ********适配器********// 
	private class MyPhoneAdapter extends GyAdapter<BllPhone> {
		/** 图片文件夹 */
		private String mImgSaveDir = PathConfig.getExistPath("tmp/img/");
		public MyPhoneAdapter(Context context, BllPhone bllPhone, int maxCount,int delCount) {
			super(context, bllPhone, true,false);
			// The 400 and 100 passed by `updateView` go to `setImageFileCount` together with this
			// folder.
			setImageFileCount(mImgSaveDir, maxCount, delCount);
		}
		@Override
		public void clearBll() {}
		
		@Override
		public int getCount() {
			return ((BllPhone) mBll).Phones.size();
		}
		@Override
		public void addBll(BllPhone bll) {}
		
		@Override
		public String getItemImgUrl(int position) {
			// Positions at or past the list size, such as the footer row, have no image and get
			// null.
			return (position >= getCount()) ? null
					: ((BllPhone) mBll).Phones.get(position).getImgurl();
		}

		@Override
		public String getItemImgLocalPath(int position) {
			return (position >= getCount()) ? null : mImgSaveDir
					+ ((BllPhone) mBll).Phones.get(position).getPid() + ".jpg";
		}	

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHintMoreView2 item = ItemHintMoreView2.transForm(mContext,
					convertView);
			Phone phone = ((BllPhone) mBll).Phones.get(position);
			// Fixed styling is applied only to freshly created rows; the skin colours are set on
			// every bind, so recycled rows follow a skin change.
			if (convertView == null) {
				item = new ItemHintMoreView2(mContext);
				item.mInfo_bottom.setLines(1);
				item.mInfo_bottom.setTextSize(15);
				item.mInfoB.setText("");
				item.mInfoB.setBackgroundResource(R.drawable.pk_btn2);
				item.mIconB.setVisibility(View.GONE);
			}
			if (!mSkinMode) {
				Resources res = mContext.getResources();
				item.mInfo_top.setTextColor(res.getColor(R.color.primaryColorn));
				item.mInfo_bottom.setTextColor(res.getColor(R.color.secondaryColorn));
			} else {
				Resources res = mContext.getResources();
				item.mInfo_top.setTextColor(res.getColor(R.color.primaryColor));
				item.mInfo_bottom.setTextColor(res.getColor(R.color.secondaryColor));
			}
			Bitmap bm = getBitmap(position);
			if (bm == null) {
				item.mIcon.setImageResource(R.drawable.no_phone2);
			} else {
				item.mIcon.setImageBitmap(bm);
			}
			item.mInfo_top.setText(phone.getPhonename());
			String mPrice = phone.getPrice();
			// A phone with an empty price shows "参考价格: 新品暂无价格" instead of a bare label.
			if ("".equals(mPrice)) {
				mPrice = "新品暂无价格";
			}
			mPrice = "参考价格: " + mPrice;
			item.mInfo_bottom.setText(mPrice);
			return item;
		}
	}
	
	private class MyBrandAdapter extends BaseAdapter {
		private Context mContext;

		private String[] mData;
		
		boolean mSkinMode;
		public MyBrandAdapter(Context context,String[] data) {
			mContext = context;
			mData = data;
			// The skin flag is read once here and refreshed in `notifyDataSetChanged`, which
			// `onSkinChange` calls, so rows repaint with the new colours.
			mSkinMode = DQApp.getContext().isLight();
		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			mSkinMode = DQApp.getContext().isLight();
		}
		@Override
		public int getCount() {
			return mData.length;
		}
		@Override
		public Object getItem(int position) {
			// The brand list has no item objects; callers map the position to `brand_id`
			// themselves.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHintMoreView3 item = ItemHintMoreView3.transForm(mContext,
					convertView);
			if (convertView == null) {
				item = new ItemHintMoreView3(mContext);
				// The second text field is hidden only on newly created rows; recycled rows keep
				// that state from their creation.
				item.mInfoB.setVisibility(View.GONE);
			}
			if (!mSkinMode) {
				item.mInfoA.setTextColor(mContext.getResources().getColor(
						R.color.primaryColorn));
			} else {
				item.mInfoA.setTextColor(mContext.getResources().getColor(
						R.color.primaryColor));
			}
			String brand = mData[position];
			item.mInfoA.setText(brand);
			return item;
		}
	}
	// ********AsyncTask********// 
	private class MyPhoneTask extends Task {
		private BllPhone mPhone;
		private int pid;
		private String searchkey =null;

		
		public MyPhoneTask(Activity act1,int pid,String searchkey) {
			super(act1);
			// Fixed at construction, so a later change to the activity's `pid` does not affect a
			// task already running.
			this.pid = pid;
			this.searchkey = searchkey;
		}

		@Override
		protected String doInBackground(String... params) {
			// The sort argument is always 1 here.
			GetPhones(pid,searchkey,1);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Reads the shared `mCPage` state set by the `exePhoneTask` overloads: null means a
			// new query, so the list is rebuilt; otherwise the fetched page is appended.
			if (mCPage == null) {
				updateView();
			} else {
				updateData();
			}
			// The search box is hidden only after a keyword query returns; brand and paging
			// queries leave it alone.
			if(!TextUtils.isEmpty(searchkey))
				findViewById(R.id.searchview).setVisibility(View.GONE);
			// Runs even when no phones came back, so the footer stops spinning after an empty or
			// failed fetch.
			mListViewWithLoadMore.mFooterView.hideRotateIcon();

		}
		
		public void updateData() {
			if (mPhone != null && mPhone.Phones.size() > 0) {
				// The old size is the first new index, so only the appended rows get images
				// loaded; 20 existing plus 20 new loads positions 20 to 40.
				int selecttion = ((BllPhone) myPhoneAdapter.getBll()).Phones.size();
				((BllPhone) myPhoneAdapter.getBll()).Phones.addAll(mPhone.Phones);
				mCPage = mPhone.Page;
				// When the server reports no further page, removing the footer stops both manual
				// and scroll-triggered loading, because the scroll check requires exactly one
				// footer view.
				if (!mCPage.getIsnextpage()) {
					mListViewWithLoadMore.removeFooterView(mListViewWithLoadMore.mFooterView);
				}
				notifyDataSetChanged();
				myPhoneAdapter.loadImage(selecttion,
						((BllPhone) myPhoneAdapter.getBll()).Phones.size());
			}
		}

		public void updateView() {
			if (mPhone != null && mPhone.Phones.size() > 0) {
				mCPage = mPhone.Page;
				// A new adapter replaces any earlier one; an empty result leaves the previous
				// adapter and list in place.
				myPhoneAdapter = new MyPhoneAdapter(Act,mPhone,400,100);
				mListViewWithLoadMore.setAdapter(
						myPhoneAdapter,
						mCPage.getIsnextpage()||
						(((BllPhone) myPhoneAdapter.getBll()).Phones.size() == 0));
				myPhoneAdapter.loadImage(0, mPhone.Phones.size());
			}
		}
		
		public void GetPhones(int pid,String searchkey,int sort){
			// Brand alone, brand plus keyword, or keyword alone is chosen by `pid` and the search
			// key; with `pid` 98 and key "4", the second branch runs.
			if(pid!=0&&TextUtils.isEmpty(searchkey))
			{
				mPhone = BllPhone.GetPhones(Act,pid,sort,mCPage,false);
			}
			else if(pid!=0&&!TextUtils.isEmpty(searchkey))
			{
				mPhone = BllPhone.GetPhones(Act,pid,searchkey,sort,mCPage,true);
			}
			else
			{
				mPhone = BllPhone.GetPhones(Act,searchkey,sort,mCPage,true);
			}
		}
	}
	
	// ********皮肤********// 
	@Override
	public void onSkinChange(boolean day) {
		super.onSkinChange(day);
		Resources res = getResources();
		View main = findViewById(R.id.main);
		if (day) {//day
			main.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
			findViewById(R.id.searchview).setBackgroundResource(R.drawable.bg_search_input);
			findViewById(R.id.rank_brand_title).setBackgroundColor(0xFFB1D1EB);
			mSearchEText.setTextColor(res.getColor(R.color.primaryColor));
			mSearchEText.setHintTextColor(res.getColor(R.color.secondaryColor));
			mSearchImageView.setImageResource(R.drawable.search_icon);
			
			// `setDivider` takes its height from the drawable, which a colour resource does not
			// supply, so the height is set back to 1 at the end of this method.
			mListViewWithLoadMore.setDivider(res.getDrawable(R.color.dividerColor));
	        listView.setDivider(res.getDrawable(R.color.dividerColor));
		} else {//night
			main.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
			findViewById(R.id.searchview).setBackgroundResource(R.drawable.bg_search_inputn);
			findViewById(R.id.rank_brand_title).setBackgroundResource(R.drawable.linear_menu_bgn);
			mSearchEText.setTextColor(res.getColor(R.color.primaryColorn));
			mSearchEText.setHintTextColor(res.getColor(R.color.secondaryColorn));
			mSearchImageView.setImageResource(R.drawable.search_iconn);
			
			mListViewWithLoadMore.setDivider(res.getDrawable(R.color.dividerColorn));
	        listView.setDivider(res.getDrawable(R.color.dividerColorn));
		}
		
        // Both adapters are refreshed so rows already on screen pick up the new text colours.
        if (mBrandAdapter != null) {
        	mBrandAdapter.notifyDataSetChanged();
        }
        if (myPhoneAdapter != null) {
        	myPhoneAdapter.notifyDataSetChanged();
        }
		mListViewWithLoadMore.setDividerHeight(1);
		listView.setDividerHeight(1);
	}
}
