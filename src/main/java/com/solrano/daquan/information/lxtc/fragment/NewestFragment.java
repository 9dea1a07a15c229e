/*
 * Shows a news list whose top row is a headline slideshow and whose other rows are topics, with
 * pull-down refresh and tap-to-load-more at the bottom. onCreateView inflates the layouts and
 * wires the listeners, then showData reads cached data on an AsyncTask and passes it to loadData.
 * If the cache is empty, loadData fetches from the network through PhoneInformationController with
 * UpdateNewestView. Pull-down refresh uses NewestUpdateData and the bottom tap uses
 * NewestLoadNext. All of these callbacks update the shared topicBeans, p, totalRecords, lastSize
 * and updateState fields, which the adapter reads, while the visibility hooks report page enter
 * and leave to statisticsUtils through pageState.
 */
package com.solrano.daquan.information.lxtc.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.view.DropDownListView;

import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.imgload.ImageLruCache;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.bean.NewsToptopicBean;
import com.solrano.daquan.information.lxtc.bean.TopicBean;
import com.solrano.daquan.information.lxtc.controller.PhoneInformationController;
import com.solrano.daquan.information.lxtc.db.bean.IfReadBean;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.TimeUtils;
import com.solrano.daquan.information.lxtc.view.PhoneInformation;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenritro.widget.BackProgress;
import com.zenritro.widget.MyImgScroll;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 最新页面
 * 
 */
public class NewestFragment extends PhoInfBaseFragment {
	private LayoutInflater inflater;
	/**
	 * Overwritten by every getInstance call, so it holds the most recently created instance.
	 */
	private static NewestFragment newestFragment;
	/**
	 * Header height is this fraction of the screen width, e.g. a 1080-pixel-wide screen gives a
	 * 540-pixel slideshow.
	 */
	private final float postscale = 0.5f;
	// 头条
	private FrameLayout postLayout;
	private MyImgScroll picSlide;
	private LinearLayout picSlidePoint;
	/**
	 * Holds a refresh result only until its items are copied into topicBeans.
	 */
	private ArrayList<TopicBean> updateTempBeans;
	/**
	 * The slideshow header, inflated once and returned by the adapter as row 0.
	 */
	private View specialView;
	/**
	 * Scratch field reused by the adapter for the topic currently being bound.
	 */
	private TopicBean topic;
	private PhoneNewestListAdapter newestViewAdapter;
	private View newestView;

	/**
	 * Creates a new fragment on each call and sets arguments only when they are non-null.
	 * initContext runs before returning because onCreateView and the controller depend on context.
	 */
	public static PhoInfBaseFragment getInstance(Bundle args, Context context) {
		newestFragment = new NewestFragment();
		if (args != null) {
			newestFragment.setArguments(args);
		}
		newestFragment.initContext(context);
		return newestFragment;
	}

	// 读取xml布局文件
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An OutOfMemoryError quits through MemoryErrorQuit and returns the base class view. Any
		// other exception is only logged, and setup continues below.
		try {
			this.inflater = inflater;
			newestView = inflater.inflate(R.layout.sjdq_sjzx_newest_page,
					container, false);
			// 显示等待界面
			mBackProgress = (BackProgress) newestView
					.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
			// Inflated with no parent so the adapter can hand it out as its first row.
			specialView = inflater.inflate(
					R.layout.sjdq_sjzx_newest_page_head_item, null);
			listView = (DropDownListView) newestView
					.findViewById(R.id.sjdq_sjzx_zuixin_ltvw_id);
			loadingFailed = (ImageView) newestView
					.findViewById(R.id.sjdq_sjzx_con_whole_click_load_id);
			postLayout = (FrameLayout) specialView
					.findViewById(R.id.sjdq_sjzx_post_layout_id);
			picSlide = (MyImgScroll) specialView
					.findViewById(R.id.sjdq_sjzx_zuixin_view_pager_id);
			picSlidePoint = (LinearLayout) specialView
					.findViewById(R.id.sjdq_sjzx_zuixin_post_tag);
			checkContext();
			// Must run after postLayout is looked up, since it resizes that view.
			setPostHeight();
			getClickManager(0);
			listView.setOnItemClickListener(new NewestItemClick());
			// Every load below, whether cached, refresh or next page, goes through this
			// controller.
			phoneInformationController = new PhoneInformationController(
					R.id.sjdq_sjzx_zuixin_ltvw_id, context);
		} catch (OutOfMemoryError e) {
			MemoryErrorQuit();
			e.printStackTrace();
			return super.onCreateView(inflater, container, savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setDivider(null);
		listView.setOnScrollListener(this);
		// While false, both pull-down and bottom loads just close their indicators. initDatas sets
		// it true when no headline list is present and otherwise calls canOnBottomdown.
		updateState = false;
		// 顶部下拉刷新监听
		listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
			@Override
			public void onDropDown() {
				// The indicator is closed at once when loading is blocked or offline, so the
				// spinner does not stay open. A real refresh always requests page 1.
				if (updateState) {
					if (PhoneStateUtil.hasInternet(context)) {
						listView.getHeaderLayout().setVisibility(View.VISIBLE);
						phoneInformationController.getViewPagerShow(
								new NewestUpdateData(), 1);
					} else {
						listView.onDropDownComplete();
						ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
					}
				} else {
					listView.onDropDownComplete();
				}
			}
		});
		// 底部点击加载更多
		listView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (updateState) {
					if (PhoneStateUtil.hasInternet(context)) {
						// The right side is the page count rounded up, e.g. 45 records at 20 per
						// page gives (45+19)/20 = 3. p is incremented before the request, and
						// NewestLoadNext decrements it again on failure.
						if (p <= (totalRecords + pageSize - 1) / pageSize) {
							p++;
							phoneInformationController.getNextPageView(
									new NewestLoadNext(), p, pageSize,
									phoneInformationController.getMenuId());
						} else {
							// Past the last page, the list is told there is nothing more, so the
							// bottom control stops offering loads.
							listView.setHasMore(false);
							listView.onBottomComplete();
						}
					} else {
						listView.onBottomComplete();
						ToastHelper.showShortMsg(context, "联网失败，请检查网络！");
					}
				} else {
					listView.onBottomComplete();
				}
			}
		});
		// Runs after the listeners exist, because loadData may trigger a drop-down through
		// DropDownThread.
		showData();
		return newestView;
	}

	public void onStart() {
		super.onStart();
	}

	private void setPostHeight() {
		if (postLayout != null) {
			// Reads the first element of getDeviceInfo as the width and leaves the layout
			// untouched when it is null.
			Integer width = (SystemUtil.getDeviceInfo(context))[0];
			if (width != null) {
				width = (int) (width * postscale);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, width);
				postLayout.setLayoutParams(params);
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 加载数据
	public void showData() {
		// The cache read happens in doInBackground, off the UI thread, and onPostExecute hands the
		// result to loadData on the UI thread.
		new LoadCacheData().execute();
	}

	class LoadCacheData extends AsyncTask<String, Intent, MapEntity> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected MapEntity doInBackground(String... parms) {
			// The no-callback overload returns its MapEntity directly, unlike the callback
			// overload used for network loads.
			return phoneInformationController.getViewPagerShow();
		}

		@Override
		protected void onPostExecute(MapEntity result) {
			loadData(result);
		}
	}

	public void loadData(MapEntity result) {
		// Any load through here restarts paging from page 1.
		p = 1;
		if (result == null || result.isEmpty()) {
			// An empty cache falls back to the network. When offline, a tappable failure image
			// backed by LoadingFailed is shown instead.
			showBackProgress();
			if (PhoneStateUtil.hasInternet(context)) {
				listView.getHeaderLayout().setVisibility(View.VISIBLE);
				phoneInformationController.getViewPagerShow(
						new UpdateNewestView(), 1);
			} else {
				hideBackProgress();
				showLoadFailed(true, new LoadingFailed());
				ToastHelper.showShortMsg(context, "数据加载失败！请检查网络！");
			}
		} else {
			// The code reads these MapEntity slots: 0 holds the topic list, 2 holds the total
			// record count and 3 holds the headline list.
			topicBeans = (ArrayList<TopicBean>) result.getValue(0);
			newestViewAdapter = new PhoneNewestListAdapter(topicBeans);
			listView.setAdapter(newestViewAdapter);
			initDatas(result);
			// Only when this fragment's item is the one currently selected in pi does it schedule
			// an automatic refresh after showing cached data.
			if (pi.getItem() == itemId) {
				pi.pool.submit(new DropDownThread());
			}
		}
	}

	// 设置数据
	public void initDatas(MapEntity data) {
		// Refreshes totalRecords and rebuilds or hides the slideshow header from slot 3. Both the
		// initial load and each refresh call it.
		totalRecords = data.getInt(2);
		if (data.getValue(3) != null) {
			try {
				List<NewsToptopicBean> headTopicNews = (List<NewsToptopicBean>) data
						.getValue(3);
				// If the cast or header build throws, the error is only logged and the header
				// keeps its previous visibility.
				canOnBottomdown();
				initPostViews(headTopicNews);
				specialView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			updateState = true;
			specialView.setVisibility(View.GONE);
		}
	}

	// 点击监听
	class NewestItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			// In drop-down style the list's own refresh header occupies row 0, ahead of the
			// slideshow row, so topics start at pos + 1. For example, clicking row 5 in drop-down
			// style opens topicBeans index 3.
			int pos = listView.isDropDownStyle() ? 1 : 0;
			if (position > pos) {
				// The hint is cleared before the detail screen opens. On return, onResume sees it
				// false, sets pageState to 1 and restores it, so setUserVisibleHint skips
				// recording a new page entry.
				setUserVisibleHint(false);
				TextView tv = (TextView) view
						.findViewById(R.id.sjdq_sjzx_zuixin_item_title_text_id);
				// The title is recoloured at once to the read colour, falling back to its current
				// colour when the attribute is absent. The typed array is then recycled.
				TypedArray ta = context
						.obtainStyledAttributes(R.styleable.sjdq_jxpk);
				int color = tv.getTextColors().getDefaultColor();
				color = ta.getColor(R.styleable.sjdq_jxpk_sjzx_title_read_color, color);
				tv.setTextColor(color);
				ta.recycle();
				TopicBean t = topicBeans.get(position - (pos + 1));
				if (readDBManager != null) {
					// Stores the read flag keyed by textid and itemId. The adapter later checks it
					// through ifClicked to choose each title's colour.
					IfReadBean readBean = new IfReadBean(t.textid, itemId, true);
					readDBManager.addReadInfo(readBean);
				}
				Intent intent = new Intent();
				intent.putExtra("textid", t.textid);
				intent.putExtra("title", t.title);
				intent.setClass(getActivity(),
						PhoneInformationDetail.class);
				startActivity(intent);
				// 切换效果
				if (version > 5) {
					PhoneInformation activity = (PhoneInformation) context;
					activity.overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			}
		}
	}

	// 加载下一页专用UICallback
	class NewestLoadNext extends
			BaseController.CommonUpdateViewAsyncCallback<MapEntity> {
		/**
		 * On an empty result, p is decremented to undo the increment made by the bottom listener,
		 * so the same page is requested again next time.
		 */
		public void onPostExecute(MapEntity result) {
			if (result == null || result.isEmpty()) {
				p--;
				listView.onBottomComplete();
				ToastHelper.showShortMsg(context, "加载失败!");
			} else {
				tempBeans = null;
				tempBeans = (ArrayList<TopicBean>) result.getValue(0);
				// lastSize is taken before appending, so the adapter can tell old rows from new
				// ones. Items are added to the same list the adapter holds, so
				// notifyDataSetChanged is enough.
				lastSize = topicBeans.size();
				if (tempBeans != null && !tempBeans.isEmpty()) {
					for (int i = 0; i < tempBeans.size(); i++) {
						topicBeans.add(tempBeans.get(i));
					}
					totalRecords = result.getInt(2);
					newestViewAdapter.notifyDataSetChanged();
				}
				listView.onBottomComplete();
			}
		}

		public void onException(IException ie) {
			ie.printStackTrace();
			p--;
			listView.onBottomComplete();
			ToastHelper.showShortMsg(context, "网络异常!");
		}
	}

	/**
	 * 刷新数据
	 */
	// 获取数据
	class NewestUpdateData extends
			BaseController.CommonUpdateViewAsyncCallback<MapEntity> {
		/**
		 * An empty result only closes the indicator, leaving the current rows and page untouched.
		 */
		public void onPostExecute(MapEntity result) {
			if (result == null || result.isEmpty()) {
				listView.onDropDownComplete();
			} else {
				updateTempBeans = null;
				updateTempBeans = (ArrayList<TopicBean>) result.getValue(0);
				if (updateTempBeans == null || updateTempBeans.isEmpty()) {
					ToastHelper.showShortMsg(context, "更新失败!");
				} else {
					// 先清空数据，再加载更新的数据
					topicBeans.clear();
					for (int i = 0; i < updateTempBeans.size(); i++) {
						topicBeans.add(updateTempBeans.get(i));
					}
					initDatas(result);
					p = 1;
					lastSize = topicBeans.size();
					newestViewAdapter.notifyDataSetChanged();
				}
				// The completion label carries the refresh time whenever a non-empty result
				// arrives, even if its topic list was empty.
				listView.onDropDownComplete("更新于 "
						+ TimeUtils.getNowDateFormat("MM-dd HH:mm:ss"));
			}
		}

		public void onException(IException ie) {
			ie.printStackTrace();
			ToastHelper.showShortMsg(context, "网络异常!");
			listView.onDropDownComplete();
		}
	}

	/**
	 * 数据显示Adapter
	 */
	class PhoneNewestListAdapter extends BaseAdapter {

		private List<TopicBean> newEstBeans;
		private LayoutInflater mInflater;
		private ViewHolder holder;
		private TypedArray ta;
		private String fontNum;
		private Date dateDeal;

		/**
		 * Also sets the inherited imageLoader and fileUtils. The styled attribute array is
		 * obtained once and kept for the adapter's lifetime, since getView reads colours from it
		 * for every row.
		 */
		public PhoneNewestListAdapter(List<TopicBean> newEstBeans) {
			this.mInflater = LayoutInflater.from(context);
			imageLoader = ImageLruCache.getInstance();
			fileUtils = new FileUtils();
			this.newEstBeans = newEstBeans;
			ta = context.obtainStyledAttributes(R.styleable.sjdq_jxpk);
		}

		@Override
		public int getCount() {
			// The extra row is the slideshow header at position 0, so topic i sits at row i + 1.
			return newEstBeans.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return (position == 0) ? specialView
					: newEstBeans.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Row 0 is always the shared header. A recycled header view must never be bound as a
			// topic row, so it is treated like a missing convertView and a new row is inflated.
			if (position == 0) {
				view = specialView;
			} else {
				if (convertView == null || convertView == specialView) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(
							R.layout.sjdq_sjzx_common_item, null);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.sjdq_sjzx_zuixin_item_img_id);
					holder.title = (TextView) convertView
							.findViewById(R.id.sjdq_sjzx_zuixin_item_title_text_id);
					holder.content = (TextView) convertView
							.findViewById(R.id.sjdq_sjzx_zuixin_item_title01_text_id);
					holder.date = (TextView) convertView
							.findViewById(R.id.sjdq_sjzx_zuixin_item_rq_text_id);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
					// 复用的条目先设为默认图标
					if (getCount() > lastSize) {
						if (position > lastSize) {
							try {
								holder.icon.setImageDrawable(ta
										.getDrawable(96));
							} catch (OutOfMemoryError oom) {
								ToastHelper.showShortMsg(context, "内存不足！");
								oom.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							holder.icon.setImageDrawable(ta
									.getDrawable(96));
						} catch (OutOfMemoryError oom) {
							ToastHelper.showShortMsg(context, "内存不足！");
							oom.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Binds the row: the title colour comes from read state, the content is truncated,
				// the date is parsed and reformatted, and the icon depends on picState and the
				// URL.
				if (newEstBeans != null) {
					topic = newEstBeans.get(position - 1);
					int color = holder.title.getTextColors().getDefaultColor();
					if (ifClicked(topic.textid)) {
						color = ta.getColor(R.styleable.sjdq_jxpk_sjzx_title_read_color, color);
					} else {
						color = ta.getColor(R.styleable.sjdq_jxpk_sjzx_title_color, color);
					}
					holder.title.setTextColor(color);
					holder.title.setText(topic.title);
					// For example, a 50-character content string shows only its first 32
					// characters.
					if (topic.content.length() > 32) {
						fontNum = topic.content.substring(0, 32);
						holder.content.setText(fontNum);
					} else {
						holder.content.setText(topic.content);
					}
					dateDeal = TimeUtils.stringToDate(topic.credate);
					holder.date.setText(TimeUtils.newDateFormat(dateDeal));
					url = topic.prevpath;
					// When picState is set, every row hides its icon and no image is requested.
					// Otherwise an icon is shown only for a non-blank prevpath.
					if (picState) {
						holder.icon.setVisibility(View.GONE);
					} else {
						if (url != null && !url.trim().equals("")) {
							holder.icon.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(url,
									holder.icon);
						} else {
							holder.icon.setVisibility(View.GONE);
						}
					}
				}
				view = convertView;
			}
			return view;
		}
	}

	/**
	 * Caches a row's child views in the row tag, so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
		TextView date;
		RelativeLayout subjectLayout;
	}

	/**
	 * Handles the initial network load and the retry load. A non-empty result either refills the
	 * existing list in place or creates the adapter when no list exists yet. initDatas and the
	 * list completion then run in either case, and the progress view is hidden on every path.
	 */
	public class UpdateNewestView extends
			BaseController.CommonUpdateViewAsyncCallback<MapEntity> {
		public void onPostExecute(MapEntity result) {
			if (result == null || result.isEmpty()) {
				showLoadFailed(true, new LoadingFailed());
				ToastHelper.showShortMsg(context, "数据加载失败！请检查网络！");
			} else {
				if (topicBeans != null) {
					tempBeans = null;
					tempBeans = (ArrayList<TopicBean>) result.getValue(0);
					if (tempBeans == null || tempBeans.isEmpty()) {
						ToastHelper.showShortMsg(context, "数据加载失败！");
					} else {
						// Resetting p and lastSize keeps paging and the adapter's placeholder rule
						// in step with the replaced list.
						p = 1;
						topicBeans.clear();
						for (int j = 0; j < tempBeans.size(); j++) {
							topicBeans.add(tempBeans.get(j));
						}
						lastSize = topicBeans.size();
						newestViewAdapter.notifyDataSetChanged();
					}
				} else {
					topicBeans = (ArrayList<TopicBean>) result.getValue(0);
					if ((topicBeans == null) || topicBeans.isEmpty()) {
						ToastHelper.showShortMsg(context, "数据加载失败！");
					} else {
						newestViewAdapter = new PhoneNewestListAdapter(
								topicBeans);
						listView.setAdapter(newestViewAdapter);
					}
				}
				initDatas(result);
				completeListViewUpdate();
				listView.setSecondPositionVisible();
			}
			hideBackProgress();
		}

		/**
		 * A failed network call leaves the failure image up so the user can retry through
		 * LoadingFailed.
		 */
		public void onException(IException ie) {
			hideBackProgress();
			showLoadFailed(true, new LoadingFailed());
			ToastHelper.showShortMsg(context, "数据加载失败！");
			completeListViewUpdate();
		}
	}

	class LoadingFailed implements View.OnClickListener {

		/**
		 * Hides the failure image, shows progress and repeats the page-1 request with the same
		 * callback as the initial load.
		 */
		public void onClick(View arg0) {
			showBackProgress();
			showLoadFailed(false, null);
			listView.getHeaderLayout().setVisibility(View.VISIBLE);
			phoneInformationController.getViewPagerShow(
					new UpdateNewestView(), 1);
		}
	}

	/**
	 * Runs on pi.pool and waits 2.5 seconds. It then checks again that this page is still
	 * selected, and only then opens the header on the UI thread and calls onDropDown, which
	 * reaches the drop-down listener and so refreshes only when updateState is true.
	 */
	class DropDownThread implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(2500);
				if (pi.getItem() == itemId) {
					pi.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listView.getHeaderLayout().setVisibility(
									View.VISIBLE);
							listView.onDropDown();
						};
					});

				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void initPostViews(List<NewsToptopicBean> list) {
		// Clears the previous slides and indicator dots first, because a refresh calls this again
		// for the same slideshow.
		picSlide.clearInit();
		picSlidePoint.removeAllViews();
		List<View> listViews = new ArrayList<View>();
		List<NewsToptopicBean> dataList = new ArrayList<NewsToptopicBean>();
		for (int i = 0; i < list.size(); i++) {
			// Only headlines with isimg == 1 become slides. dataList and listViews are filled in
			// the same order, so a slide index maps directly to its bean in the click and select
			// listeners.
			if (list.get(i).isimg == 1) {
				NewsToptopicBean currentHeadBean = list.get(i);
				dataList.add(currentHeadBean);
				View view = inflater.inflate(
						R.layout.sjdq_sjzx_newest_page_head_item_item, null);
				TextView title = (TextView) view
						.findViewById(R.id.sjdq_sjzx_zuixin_img_text_id);
				if (currentHeadBean == null || currentHeadBean.title == null) {
					title.setText("");
				} else {
					title.setText(currentHeadBean.title);
				}
				listViews.add(view);
			}
		}
		picSlide.setOnPageClickListener(new NewestFirstOnclickListener(dataList));
		// Slides rotate every 4000 ms, using the two drawables for the selected and unselected
		// dots. Slide images are loaded lazily by PostPageSelectListener.
		picSlide.start(pi, listViews, 4000, picSlidePoint,
				R.layout.sjdq_sjzx_newest_top_post_point_item,
				R.id.sjdq_sjzx_point_item_id, R.drawable.sjdq_img_dian_foc,
				R.drawable.sjdq_img_dian_nor, new PostPageSelectListener(
						dataList));
	}

	/**
	 * Passes each finished bitmap, together with the ImageView given at construction, to
	 * resetImageSize.
	 */
	public class NewestLoaderListener extends SimpleImageLoadingListener {
		private ImageView imageView;

		public NewestLoaderListener(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			resetImageSize(imageView, loadedImage);
		}
	}

	class NewestFirstOnclickListener implements MyImgScroll.OnPageClickListener {
		private List<NewsToptopicBean> list;

		public NewestFirstOnclickListener(List<NewsToptopicBean> list) {
			this.list = list;
		}

		@Override
		public void onPageClicked(int position) {
			// The bounds check ignores clicks on positions with no matching bean. As with list
			// clicks, the hint is cleared so returning does not count as a new page entry.
			if (list != null && position < list.size()) {
				setUserVisibleHint(false);
				// 进入某一个页面展示内容
				Intent intent = new Intent();
				intent.putExtra("textid", list.get(position).textid);
				intent.putExtra("title", list.get(position).title);
				intent.setClass(context,
						PhoneInformationDetail.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 滑动分页监听器
	 * 
	 */
	class PostPageSelectListener implements MyImgScroll.OnPageSelectListener {
		private List<NewsToptopicBean> list;

		public PostPageSelectListener(List<NewsToptopicBean> list) {
			this.list = list;
		}

		@Override
		public void onPageSelected(int position, View img) {
			// An image is requested only when its slide is selected and picState is not set, so
			// unseen slides load nothing.
			if (img != null && list != null && position < list.size()
					&& !picState) {
				NewsToptopicBean topicBean = list.get(position);
				ImageView imageView = (ImageView) img
						.findViewById(R.id.sjdq_sjzx_zuixin_img_id);
				if (imageView != null && topicBean != null) {
					ImageLoader.getInstance().displayImage(topicBean.imgpath,
							imageView);
				}
			}
		}
	}

	public void onResume() {
		super.onResume();
		System.out.println("最新的onResume执行！");
		// Records a page leave and enter for page 0 when resuming visible after onPause set
		// pageState. After a detail screen it instead marks pageState 1 and restores the hint, and
		// the override then skips statistics.
		if (getUserVisibleHint() && pageState != 0 && pageItem == 0) {
			System.out.println("进入最新页面！！！！！！");
			pageState = 0;
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(0);
		} else if (!getUserVisibleHint()) {
			pageState = 1;
			setUserVisibleHint(true);
		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void onPause() {
		super.onPause();
		// Marking pageState 1 here makes the next visible onResume record re-entry.
		if (getUserVisibleHint() && pageItem == 0) {
			System.out.println("最新的onPause执行！");
			pageState = 1;
		}
	}

	public void onStop() {
		super.onStop();
	}

	/**
	 * 切换Fragment时调用的方法
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Becoming visible records a leave and enter unless pageState is 1. pageState is reset to
		// 0 on every call, so the skip applies only once.
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && pageState != 1) {
			System.out.println("setUser进入最新页面！！！！！！");
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(0);
		}
		pageState = 0;
	}
}
