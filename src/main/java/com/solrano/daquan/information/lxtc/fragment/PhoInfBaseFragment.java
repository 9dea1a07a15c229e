/*
 * Base fragment for a paged news list: it binds a DropDownListView to PhoneListAdapter over
 * topicBeans, loads the first page, refreshes on pull-down, appends pages at the bottom, records
 * read items in a database and opens a detail screen on tap. Data flows from
 * PhoneInformationController into either doAddData (through CommonLoadData) or the UpdateInfoView
 * and UpdateNextPageView callbacks, which copy results into topicBeans and notify the adapter.
 * Shared paging state lives in p, totalRecords, lastSize and updateState. Callers must run
 * initContext before initView, and subclasses must assign listView first and override showData to
 * start loading.
 */
package com.solrano.daquan.information.lxtc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.view.DropDownListView;

import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.imgload.ImageLruCache;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.bean.TopicBean;
import com.solrano.daquan.information.lxtc.controller.PhoneInformationController;
import com.solrano.daquan.information.lxtc.db.IfReadDBManager;
import com.solrano.daquan.information.lxtc.db.bean.IfReadBean;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.Global;
import com.solrano.daquan.information.lxtc.util.TimeUtils;
import com.solrano.daquan.information.lxtc.view.PhoneInformation;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenritro.statistics.android.utils.StatisticsUtils;
import com.zenritro.widget.BackProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class PhoInfBaseFragment extends Fragment implements AbsListView.OnScrollListener {
	/**
	 * Compared against 5 in ItemClick to decide whether to play the slide transition.
	 */
	protected int version = Build.VERSION.SDK_INT;
	public PhoneInformationController phoneInformationController;
	public Context context;
	public DropDownListView listView;// 创建下载更新的ListView
	public ImageView loadingFailed;
	public ImageLruCache imageLoader;
	public ArrayList<TopicBean> topicBeans;
	public FileUtils fileUtils;
	/**
	 * Stays false until canOnBottomdown runs after the first successful load; while false, the
	 * drop-down and bottom listeners do nothing.
	 */
	public boolean updateState = false;
	public int lastSize;
	public String url;
	public boolean picState;
	/**
	 * Next page number to request from the controller; UpdateInfoView resets it to 2 once page 1
	 * is shown.
	 */
	public int p = 1;
	public int pageState;
	public int pageSize = 20;
	/**
	 * Starts at 21 so that, before the server reports a total, the page count (21 + 19) / 20 = 2
	 * allows one more page.
	 */
	public int totalRecords = 21;
	public String tempContent;
	public ArrayList<TopicBean> tempBeans;
	public IfReadDBManager readDBManager;	//数据库的管理
	public int itemId;
	public static int pageItem;
	/**
	 * The host activity, cast from the context; used for UI-thread posting, the read database, the
	 * current tab and the thread pool.
	 */
	public PhoneInformation pi;
	public PhoneListAdapter listViewAdapter;
	public BackProgress mBackProgress;
	public StatisticsUtils statisticsUtils;
	public int mFirstVisibleItem;
	public int mVisibleItemCount;

	/**
	 * The cast throws ClassCastException unless the context is a PhoneInformation. When picState
	 * is true, list icons are hidden in getView.
	 */
	public void initContext(Context pContext){
		this.context = pContext;
		pi = (PhoneInformation)pContext;
		picState = FileUtils.getPicOrNoPic(pContext);
		statisticsUtils = StatisticsUtils.getInstance(pContext);
	}
	
	
	/**
	 * 获取当前fragment的点击顺序信息
	 * @param pageid	当前的点击顺序
	 */
	public void getClickManager(int pageid){
		// itemId is this tab's number and, together with a topic's textid, forms the key for read
		// records.
		readDBManager = pi.getReadManager();
		itemId = pageid;
	}
	
	/**
	 * 检查Context是否为空，为空时从所在Activity获取
	 */
	public void checkContext(){
		// Falls back to the host activity when initContext was never called or the context was
		// cleared.
		if (context==null) {
			context = getActivity();
		}
	}
	
	public void onStart(){
		super.onStart();
		checkContext();
	}
	
	/**
	 * readDBManager must already be set by getClickManager, or this throws a NullPointerException.
	 */
	public boolean ifClicked(int pageid){
		return readDBManager.queryIfRead(pageid,itemId);
	}
	
	/**
	 * 根据传入的页卡编号，初始化列表及其点击监听，并显示数据
	 */
	public void initView(View v,int PageId) {
		// Creating PhoneListAdapter replaces topicBeans with a new empty list, so any earlier
		// items are dropped. showData runs last, once the list and views are wired. All errors are
		// swallowed; an OutOfMemoryError also shows a toast.
		try {
			getClickManager(PageId);	//获取点击管理
			listView.setOnItemClickListener(new ItemClick());
			mBackProgress = (BackProgress) v.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
			loadingFailed = (ImageView) v.findViewById(R.id.sjdq_sjzx_con_whole_click_load_id);
			listViewAdapter = new PhoneListAdapter(context);
			updateState = false;
			listView.setDivider(null);
			showData();
		} catch(OutOfMemoryError e){
			checkContext();
			ToastHelper.showShortMsg(context,"内存不足");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public class ItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			// Marks the fragment as not visible before the detail activity opens.
			setUserVisibleHint(false);
			TextView tv = (TextView) v.findViewById(R.id.sjdq_sjzx_zuixin_item_title_text_id);
			// Reads the theme's "read" title color, falling back to the row's current color, so
			// the tapped row greys out at once; the TypedArray is recycled after use.
			TypedArray ta = context.obtainStyledAttributes(R.styleable.sjdq_jxpk);
			int color = tv.getTextColors().getDefaultColor();
			color = ta.getColor(R.styleable.sjdq_jxpk_sjzx_title_read_color, color);
			tv.setTextColor(color);
			ta.recycle();
			int headerRows = 0;
			// With drop-down style on, the list has a header row at position 0, so list position 1
			// maps to topicBeans index 0.
			if(listView.isDropDownStyle()){
				headerRows = 1;
			}
			TopicBean t = topicBeans.get(pos-headerRows);
			// Stores the read flag so that getView colors the row as read when it is redrawn.
			if(readDBManager != null){
				IfReadBean readBean = new IfReadBean(t.textid,itemId,true);
				readDBManager.addReadInfo(readBean);
			}
			Intent intent = new Intent();
			intent.putExtra("textid", t.textid);
			intent.putExtra("title", t.title);
			intent.putExtra("fragment", itemId);
			intent.setClass(getActivity(),PhoneInformationDetail.class);
			startActivity(intent);
			if (version > 5) {
				PhoneInformation phoneInformation = (PhoneInformation) context;
				phoneInformation.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
		}
	}

	/**
	 * Runs after every successful load, so the listeners are replaced each time; initListView2
	 * also re-sets the adapter.
	 */
	public void initListView() {
		showUpdateStyle();
		listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

			@Override
			public void onDropDown() {
				// Without a network connection, onDropDownComplete stops the spinner that
				// pull-down started.
				if (updateState) {
					if(PhoneStateUtil.hasInternet(context)){
						phoneInformationController.getViewPagerShow(new UpdateInfoView(), 0);
					}else{
						listView.onDropDownComplete();
						ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
					}
				}
			}
		});
		
		initListView2();
	}
	
	public void initListView2(){
		listView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (updateState) {
					if(PhoneStateUtil.hasInternet(context)){
						// The page count is ceil(totalRecords / pageSize): with 45 records, (45 +
						// 19) / 20 = 3. While p < 3 the current page is requested and p advances;
						// p == 3 requests the last page and turns off "has more"; beyond that the
						// footer just completes.
						if (p < (totalRecords + pageSize - 1) / pageSize) {
							listView.setHasMore(true);
							phoneInformationController.getNextPageView(new UpdateNextPageView(), p, pageSize, phoneInformationController.getMenuId());
							p++;
						} else if (p == (totalRecords + pageSize - 1) / pageSize) {
							phoneInformationController.getNextPageView(new UpdateNextPageView(), p, pageSize, phoneInformationController.getMenuId());
							listView.setHasMore(false);
						} else {
							listView.setHasMore(false);
							listView.onBottomComplete();
						}
					}else{
						listView.onBottomComplete();
						ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
					}
				}
		
			}
		});
		
		// The adapter is attached only here, after both listeners are set.
		listView.setAdapter(listViewAdapter);
	}
	
	public void hideBackProgress(){
		if(mBackProgress != null){
			mBackProgress.setVisibility(View.GONE);
		}
	}
	
	public void showBackProgress(){
		if(mBackProgress != null){
			mBackProgress.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideUpdateStyle(){
		if (listView != null) {
			listView.setDropDownStyle(false);
			listView.setOnBottomStyle(false);
		}
	}
	
	public void showUpdateStyle(){
		if (listView != null) {
			listView.setDropDownStyle(true);
			listView.setOnBottomStyle(true);
		}
	}

	// 设置url为imageview获取图片
	public void initBitmap(String url, ImageView imageView,
			final BaseController.CommonUpdateViewAsyncCallback<Bitmap> updateView, final int maxSize, final int position) {
		// An empty or null URL hides the image view; otherwise decoding happens on a new
		// background thread.
		if (url != null && !url.equals("")) {
			imageView.setVisibility(View.VISIBLE);
			new Thread(new InitBitmap(url, imageView, updateView, maxSize, position)).start();
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	
	/**
	 * The memory-cache key is url + maxSize, so one URL at different sizes is cached separately.
	 * Sizes up to 256 take the small-image path, 258 to 512 the big-image path resized to the
	 * screen; on a cache miss, other sizes load nothing.
	 */
	class InitBitmap implements Runnable{
		private String url;
		private ImageView imageView;
		private BaseController.CommonUpdateViewAsyncCallback<Bitmap> updateView;
		private File imageFile;
		private int maxSize;
		private Bitmap bitmap;
		public InitBitmap(String url, ImageView imageView, 
				BaseController.CommonUpdateViewAsyncCallback<Bitmap> updateView, final int maxSize, final int position) {
			this.url = url;
			this.imageView = imageView;
			this.updateView = updateView;
			this.maxSize = maxSize;
		}
		@Override
		public void run() {
			//在内存缓存中读取
			bitmap = ImageLruCache.getBitmapFromMemoryCache(url+maxSize);
			if(bitmap != null){
				if(maxSize>257){
					resetImageSize(imageView, bitmap);
				}else {
					// A cached small image is posted without resizing (0, 0 keeps the layout
					// size).
					pi.runOnUiThread(new SetBitmapInUI(imageView, bitmap, 0, 0));    //子线程中UI线程操作
				}
        	}else {
				if(maxSize<257){
					imageFile = new File(fileUtils.getImagePath(url));
					// If the file is missing and a connection exists, the controller downloads it
					// and delivers it to updateView; otherwise the file path is read directly.
					if(!imageFile.exists()&&PhoneStateUtil.hasInternet(context)) {
						phoneInformationController.getBitmapShow(updateView, url, (int) System.currentTimeMillis());
					}else{
						try {
							bitmap = fileUtils.getBitmapFromSd2(imageFile.getPath());
						} catch (OutOfMemoryError e) {
							ToastHelper.showShortMsg(context, "内存不足！");
							e.printStackTrace();
						}
						if (bitmap != null) {
							// Decoded images go into the memory cache so the next call hits the
							// first branch.
							imageLoader.addBitmapToMemoryCache(url+maxSize, bitmap);
							pi.runOnUiThread(new SetBitmapInUI(imageView, bitmap, 0, 0));
						}
					}
				}else if(maxSize>257&&maxSize<513){
					// Large images use a separate cache directory and are read only when the file
					// exists.
					imageFile = new File(fileUtils.getImagePathCommon(url, "/SolraNoDQ/Cache/Bigger/"));
					if(!imageFile.exists()&&PhoneStateUtil.hasInternet(context)){
						phoneInformationController.getBitmapShowBig(updateView, url);
					}else if(imageFile.exists()){
						try {
							bitmap = fileUtils.getBitmapFromSd(imageFile.getPath());
						} catch (OutOfMemoryError e) {
							ToastHelper.showShortMsg(context, "内存不足！");
							e.printStackTrace();
						}
						if (bitmap != null) {
							imageLoader.addBitmapToMemoryCache(url+maxSize, bitmap);
							resetImageSize(imageView, bitmap);
						}
					}
				}
        	}
		}
	}

	/**
	 * Stops both the footer and header spinners, and labels the header with the current time as
	 * MM-dd HH:mm:ss.
	 */
	public void completeListViewUpdate() {
		if (listView != null) {
			listView.onBottomComplete();
			listView.onDropDownComplete("更新于 "
					+ TimeUtils.getNowDateFormat("MM-dd HH:mm:ss"));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Empty hook called at the end of initView; subclasses put their initial loading here.
	 */
	public void showData(){
	}
	
	/**
	 * doInBackground calls the controller's synchronous getViewPagerShow off the UI thread, and
	 * onPostExecute hands the result to doAddData on the UI thread.
	 */
	public void addData(){
		new CommonLoadData().execute();
	}
	
	/**
	 * Index 0 of the result holds the topic list and index 2 the total record count. On success, p
	 * is incremented, the list is wired up and UpdateThread is queued on the host pool. On an
	 * empty result, a connection triggers an asynchronous fetch through UpdateInfoView; without
	 * one, the failure image is shown.
	 */
	public void doAddData(MapEntity result){
		if (result!=null&&!result.isEmpty()) {
				tempBeans = (ArrayList<TopicBean>) result.getValue(0);
				topicBeans.clear();
				for (int i = 0; i < tempBeans.size(); i++) {
					topicBeans.add(tempBeans.get(i));
				}
				totalRecords = result.getInt(2);
				p++;
				initListView();
				canOnBottomdown();
				listViewAdapter.notifyDataSetChanged();
				listView.setSecondPositionVisible();
				pi.pool.submit(new UpdateThread());
		}else {
			if(PhoneStateUtil.hasInternet(context)){
				showBackProgress();
				phoneInformationController.getViewPagerShow(new UpdateInfoView(), 0);
			}else{
				hideBackProgress();
				hideUpdateStyle();
				showLoadFailed(true, new CommonLoadingFailed());
				ToastHelper.showShortMsg(context, "数据加载失败！请检查网络！");
			}
		}
	}
	
	class CommonLoadData extends AsyncTask<Void, Intent, MapEntity> {
		
		public CommonLoadData() {
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected MapEntity doInBackground(Void... params) {
			return phoneInformationController.getViewPagerShow();
		}

		@Override
		protected void onPostExecute(MapEntity result) {
			doAddData(result);
		}
	}
	
	/**
	 * One-time switch: the first call enables bottom auto-loading and the listeners; later calls
	 * do nothing while updateState is true.
	 */
	public void canOnBottomdown() {
		if (!updateState) {
			listView.onBottomComplete();
			listView.setAutoLoadOnBottom(true);
			updateState = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Posts a downloaded bitmap to the UI thread; null results and exceptions are ignored.
	 */
	public class UpdateBitmapsView extends BaseController.CommonUpdateViewAsyncCallback<Bitmap> {

		private ImageView image;

		public UpdateBitmapsView(ImageView icon) {
			image = icon;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			if (result != null) {
				pi.runOnUiThread(new SetBitmapInUI(image, result, 0, 0));
			}
		}

		@Override
		public void onException(IException ie) {
		}

	}

	/**
	 * Runs on the host pool: waits 10 seconds, then refetches page 0 over the network only if this
	 * fragment's tab is the one currently shown.
	 */
	class UpdateThread implements Runnable {
		
		@Override
		public void run() {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			/**
			 * 如果当前页面为正在显示的页面，则再次发送请求
			 */
			if(pi.getItem() == itemId){
				try {
					phoneInformationController.getViewPagerByNet(0);
				} catch (TimeoutException e) {
					e.printStackTrace();
				} catch (NetworkException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Retry handler for the failure image: restores the pull and bottom styles, shows progress,
	 * swaps the list back in and requests page 0 again.
	 */
	class CommonLoadingFailed implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			showUpdateStyle();
			showBackProgress();
			showLoadFailed(false, null);
			phoneInformationController.getViewPagerShow(new UpdateInfoView(), 0);
		}
	}
	
	/**
	 * Must run on the UI thread. A height of 0 keeps the view's layout size; otherwise the given
	 * height and width are applied with center-crop scaling.
	 */
	class SetBitmapInUI implements Runnable{
		private ImageView imageView;
		private int height;
		private int width;
		private Bitmap uiBitmap;
		public SetBitmapInUI(ImageView imageView,Bitmap uiBitmap,int h,int w){
			this.imageView = imageView;
			this.uiBitmap = uiBitmap;
			height = h;
			width = w;
		}
		@Override
		public void run() {
			if(height != 0){
				imageView.getLayoutParams().height = height;
				imageView.getLayoutParams().width = width;
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			imageView.setImageBitmap(uiBitmap);
		}
	}
	
	/**
	 * Scales the bitmap to screen width while keeping its aspect ratio, and caps the height at the
	 * screen height, using integer division. On a 720x1280 screen, a 400x300 bitmap gives 720x540;
	 * a 300x900 bitmap gives h = 2160, which is capped to 1280 with w = 1280 * 300 / 900 = 426.
	 */
	public void resetImageSize(ImageView image, Bitmap bmp){
		int width = Global.getDisplayWidth((Activity) context);
		int height = Global.getDisplayHeight((Activity) context);
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();
		int w = width;
		int h = w * bmpH / bmpW;
		if (h > (height)) {
			h = height;
			w = h * bmpW / bmpH;
		}
		if (bmp != null) {
			pi.runOnUiThread(new SetBitmapInUI(image, bmp, h, w));
		}
		
	}
	
	/**
	 * Shows either the failure image or the list, never both; it does nothing if initView did not
	 * find the failure view.
	 */
	public void showLoadFailed(boolean state,View.OnClickListener listener){
		if(loadingFailed != null){
			if(state){
				loadingFailed.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingFailed.setOnClickListener(listener);
			}else{
				loadingFailed.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Handles an initial load or a pull-to-refresh: non-empty data replaces the list, sets p to 2
	 * because page 1 is now shown, and sets lastSize to the full size. A result whose list is
	 * empty changes nothing. Progress and spinners are always cleared at the end.
	 */
	public class UpdateInfoView extends BaseController.CommonUpdateViewAsyncCallback<MapEntity> {

		@Override
		public void onPostExecute(MapEntity result) {
			System.out.println("result:"+result);
			if (result != null&&!result.isEmpty()) {
				tempBeans = (ArrayList<TopicBean>) result.getValue(0);
				if (tempBeans != null && !tempBeans.isEmpty()) {
					topicBeans.clear();
					for (int i = 0; i < tempBeans.size(); i++) {
						topicBeans.add(tempBeans.get(i));
					}
					totalRecords = result.getInt(2);
					p = 2;
					listView.setHasMore(true);
					initListView();
					canOnBottomdown();
					lastSize = topicBeans.size();
					listViewAdapter.notifyDataSetChanged();
				}
			}
			else {
				showLoadFailed(true,new CommonLoadingFailed());
				ToastHelper.showShortMsg(context, "数据下载失败！");
			}
			hideBackProgress(); //刷新结束后隐藏外部刷新视图
			completeListViewUpdate();
		}

		/**
		 * Turns off pull and bottom loading so that only the failure image's retry can reload.
		 */
		@Override
		public void onException(IException ie) {
			
			hideBackProgress();    //刷新结束后隐藏外部刷新视图
			hideUpdateStyle(); 	   //隐藏下拉，到底部监听
			showLoadFailed(true, new CommonLoadingFailed());
			ToastHelper.showShortMsg(context, "数据加载失败！超时或网络连接异常！");
			
			completeListViewUpdate();
		}

	}

	public class UpdateNextPageView extends BaseController.CommonUpdateViewAsyncCallback<MapEntity> {

		/**
		 * Captured when the callback is created in initListView2, before p++, so it holds the page
		 * actually requested.
		 */
		private final int requestedPage = p;

		@Override
		public void onPostExecute(MapEntity result) {
				if (result != null&&!result.isEmpty()) {
					tempBeans = (ArrayList<TopicBean>) result.getValue(0);
					// lastSize is recorded before appending, so adapter positions at or above it
					// are the new rows.
					lastSize = topicBeans.size();
					for (int i = 0; i < tempBeans.size(); i++) {
						topicBeans.add(tempBeans.get(i));
					}
					totalRecords = result.getInt(2);
					listViewAdapter.notifyDataSetChanged();
					listView.setDivider(null);
					listView.onBottomComplete();
				} else {
					// Rolls p back so the next bottom event re-requests the page that failed:
					// requesting page 2 moves p to 3, and a failure resets it to 2.
					if (p > requestedPage) {
						p = requestedPage;
					}
					listView.onBottomComplete();
				}
		}

		@Override
		public void onException(IException ie) {
			if (p > requestedPage) {
				p = requestedPage;
			}
			ToastHelper.showShortMsg(context, "数据加载失败！请检查网络！");
			completeListViewUpdate();
		}

	}

	/**
	 * Its constructor also initializes the fragment's shared topicBeans, imageLoader and
	 * fileUtils, so these are null until initView builds the adapter.
	 */
	public class PhoneListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private TypedArray ta;
		private ViewHolder holder;
		private TopicBean topic;
		private String fontNum;
		private Date dateDeal;

		class ViewHolder {
			ImageView icon;
			TextView content;
			TextView title;
			RelativeLayout subjectLayout;
			TextView date;
		}

		public PhoneListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = ImageLruCache.getInstance();
			fileUtils = new FileUtils();
			topicBeans = new ArrayList<TopicBean>();
			ta = context.obtainStyledAttributes(R.styleable.sjdq_jxpk);
		}

		@Override
		public int getCount() {
			// Guards against topicBeans being null before the constructor has run.
			return topicBeans != null ? topicBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return topicBeans != null ? topicBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.sjdq_sjzx_common_item,null);
				holder.subjectLayout = (RelativeLayout) convertView.findViewById(R.id.sjdq_sjzx_common_layout_id);
				holder.icon = (ImageView) convertView.findViewById(R.id.sjdq_sjzx_zuixin_item_img_id);
				holder.title = (TextView) convertView.findViewById(R.id.sjdq_sjzx_zuixin_item_title_text_id);
				holder.content = (TextView) convertView.findViewById(R.id.sjdq_sjzx_zuixin_item_title01_text_id);
				holder.date = (TextView) convertView.findViewById(R.id.sjdq_sjzx_zuixin_item_rq_text_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// When recycling a row after the list has grown, only rows at positions at or
				// above lastSize get the default placeholder image. When the list has not grown,
				// every recycled row is reset, so old images do not linger before the new one
				// loads.
				if (getCount() > lastSize) {
					if (position >= lastSize) {
						try {
							holder.icon.setImageDrawable(ta.getDrawable(R.styleable.sjdq_jxpk_sjzx_item_img));    //设置item里默认的图片
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else {
					try {
						holder.icon.setImageDrawable(ta.getDrawable(R.styleable.sjdq_jxpk_sjzx_item_img));
					} catch (OutOfMemoryError e) {
						ToastHelper.showShortMsg(context, "内存不足！");
						e.printStackTrace();
					}
				}
			}

			if (topicBeans != null) {
				topic = topicBeans.get(position);
				int color = holder.title.getTextColors().getDefaultColor();
				// Read topics get the theme's read color, others the normal title color; each
				// falls back to the current color.
				if (ifClicked(topic.textid)) {
					color = ta.getColor(R.styleable.sjdq_jxpk_sjzx_title_read_color, color);
				}else{
					color = ta.getColor(R.styleable.sjdq_jxpk_sjzx_title_color, color);
				}
				holder.title.setTextColor(color);
				holder.title.setText(topic.title);
				// Previews are cut to the first 32 characters.
				if(topic.content.length() >32){
					fontNum = topic.content.substring(0, 32);
					holder.content.setText(fontNum);
				}else {
					holder.content.setText(topic.content);
				}
				dateDeal = TimeUtils.stringToDate(topic.credate);
				holder.date.setText(TimeUtils.newDateFormat(dateDeal));
				url = topic.prevpath;
				// The no-picture setting hides every icon regardless of URL.
				if(picState){
					holder.icon.setVisibility(View.GONE);
				}else {
					if (url == null || url.trim().equals("")) {
						holder.icon.setVisibility(View.GONE);
					} else {
						holder.icon.setVisibility(View.VISIBLE);
						// Universal Image Loader fetches and caches the preview asynchronously
						// into the row's icon.
						ImageLoader.getInstance().displayImage(url, holder.icon);
					}
				}
			}
			return convertView;
		}

	}
	
	/**
	 * Uses the application context, so the toast works even when this fragment's context is null.
	 */
	public void MemoryErrorQuit(){
		ToastHelper.showShortMsg(DaquanApplication.getAppContext(),"内存不足！");
	}
	
}
