/*
 * Shows a news home screen in which six menu labels pick what the list shows. The first five
 * labels map through positionToClassId to a topic list, and the first of those also shows a focus
 * image header. The last label shows a search bar and a list of news types. Every switch sets
 * mMenuId and the mIsType/mIsInType flags first. It then either reuses a TopicListAdapter that
 * CacheNEWS already holds for that id, or starts a TopicListTask whose finish callback updates the
 * focus header and records the loaded topic ids. Those ids feed an offline download, started from
 * the option menu, that saves each topic's content images in the background while updating a
 * notification. The back key leaves a type's list for the type list before exiting, and onDestroy
 * clears CCache.
 */
package solrano.sjdq.sjnews;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import solrano.bll.BllData;
import solrano.bll.phone.BllNewsType;
import solrano.bll.sjnews.BllContent;
import solrano.bll.sjnews.BllTopic;
import solrano.object.BaseContent;
import solrano.object.CPage;
import solrano.object.OnFinishedListener;
import solrano.object.sjnews.Content;
import solrano.object.sjnews.FocusTopic;
import solrano.object.sjnews.Topic;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.DQApp;
import solrano.sjdq.MainAct;
import solrano.sjdq.MainTabAct;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.SimpleDialog;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.sjnews.adapter.CacheNEWS;
import solrano.sjdq.sjnews.adapter.TopicContentAdapter;
import solrano.sjdq.sjnews.adapter.TopicListAdapter;
import solrano.task.BaseTask;
import solrano.task.Task;
import solrano.task.sjnews.TopicListTask;
import solrano.utils.CCache;
import solrano.utils.FileUtils;

/**
 * 资讯首页
 */
public class NewsCenterAct extends BaseActivity {
	/**
	 * Stored in mMenuId while search results are shown; together with mIsInType it makes paging
	 * use mSearchKey and mSearchPage instead of a cached adapter's page.
	 */
	private static final int SEARCH_MENU_ID = -260;

	/**
	 * Indexes follow the menu_a to menu_f views. Indexes 0 to 4 become list ids through
	 * positionToClassId, while the last index (length - 1, here 5) opens the news type list.
	 */
	private static final String[] mMenuLabels = {"导购","行情","评测","新品","新闻","更多"};
	private ListViewLM mListView;
	private TitleBarC mTitleBarC;
	private BackProgress mProgress;

	private TextView mGuideLabel;

	private TextView mPriceLabel;

	private TextView mTestLabel;

	private TextView mProductLabel;

	private TextView mNewsLabel;

	private TextView mMoreLabel;
	//左右按钮
	private HorizontalScrollView scrollView;
	//头图
	private FrameLayout focusLayout;
	private ImageView focusImg;
	private TextView focusLabel;

	private LinearLayout mSearchLayout;
	private EditText mSearchInput;
	private ImageView mSearchBtn;
	/**
	 * Paging state of the current search, taken from the first argument of the finish callback and
	 * passed back to the next search page request.
	 */
	private CPage mSearchPage;
	private String mSearchKey;
	/**
	 * Id of the list now shown: an entry of CacheNEWS.SJNEWS_MENU_ID, a type id picked from the
	 * type list, SEARCH_MENU_ID, or -1 while the type list is shown. It is the key for
	 * CacheNEWS.getTopicListAdapter and is read by the task callbacks, so it is set before each
	 * task starts.
	 */
	private int mMenuId;
	/**
	 * Adapter of the current topic list, notified again in onResume so its rows are redrawn after
	 * returning from a topic.
	 */
	public BaseAdapter mListAdapter;

	/**
	 * mIsType is true while the last menu is active; mIsInType is true when a type's topics or
	 * search results replace the type list. Together they steer item clicks, refresh, paging and
	 * the back key.
	 */
	private boolean mIsType = false;
	private boolean mIsInType = false;
	private NewsTypesAdapter mTypesAdapter;
	
	/**
	 * Topic ids of the last non-search list that loaded with topics, rebuilt in mfinishedListener;
	 * while it is null the offline menu item only shows a toast.
	 */
	private int[] loadTopIds;
	/**
	 * offLine is true while the offline download runs and is reported by isOffLoad; cancelOffTask
	 * is set by the menu item and read by the download loop before each topic.
	 */
	private boolean offLine;
	private boolean cancelOffTask;

	/*该设备的分辨率*/
	DisplayMetrics displayMetrics;

	protected SharedPreferences mPreferences;

	/**
	 * A label that is focusable in touch mode gets clicked when it gains focus, so moving focus
	 * with keys switches the menu just as a tap does.
	 */
	private View.OnFocusChangeListener mMenuItemFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (v.isFocusableInTouchMode() && hasFocus) {
				v.performClick();
			}
		}
	};

	/**
	 * When light is false the resources with the n suffix are applied, otherwise the plain ones.
	 * Afterwards the type adapter and the topic adapters cached for the menu ids are notified so
	 * their rows are bound again under the new skin.
	 */
	@Override
	public void onSkinChange(boolean light) {
		super.onSkinChange(light);
		Resources res = getResources();
		View view = findViewById(R.id.all_act_main);
		
		if (!light) {
			view.setBackgroundResource(R.color.backgroundn);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.navigation_phonen);
			mTitleBarC.setFreshResource(R.drawable.freshn);
			mListView.setDivider(res.getDrawable(R.color.dividerColorn));
			mListView.setSelector(R.drawable.item_list_selectorn);
			findViewById(R.id.linearbar).setBackgroundResource(R.drawable.linear_menu_bgn);
			mSearchLayout.setBackgroundResource(R.drawable.bg_search_inputn);
			mSearchInput.setTextColor(res.getColor(R.color.primaryColor));
			mSearchInput.setHintTextColor(res.getColor(R.color.secondaryColor));
			mSearchBtn.setImageResource(R.drawable.search_iconn);
		}
		else {
			view.setBackgroundResource(R.color.background);
			mTitleBarC.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarC.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.navigation_phone);
			mTitleBarC.setFreshResource(R.drawable.fresh);
			mListView.setDivider(res.getDrawable(R.color.dividerColor));
			mListView.setSelector(R.drawable.item_list_selector);
			findViewById(R.id.linearbar).setBackgroundResource(R.drawable.linear_menu_bg);
			mSearchLayout.setBackgroundResource(R.drawable.bg_search_input);
			mSearchInput.setTextColor(res.getColor(R.color.primaryColorn));
			mSearchInput.setHintTextColor(res.getColor(R.color.secondaryColorn));
			mSearchBtn.setImageResource(R.drawable.search_icon);
		}
		mListView.setDividerHeight(1);
		if (mTypesAdapter != null) {
			mTypesAdapter.notifyDataSetChanged();
		}
		for (int id : CacheNEWS.SJNEWS_MENU_ID) {
			TopicListAdapter adapter = CacheNEWS.getTopicListAdapter(id);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}
	/**
	 * Handles the title bar's left button, the refresh button and the search button. A search
	 * trims the input and does nothing when it is empty. Otherwise it hides the keyboard, switches
	 * to search mode by setting mMenuId and mIsInType, and requests the first result page with a
	 * null page.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titlebar_c_a :
				goToMyPhone();
				break;
			case R.id.titlebar_c_bp :
				refresh();
				break;
			case R.id.search_btn :
				mSearchKey = mSearchInput.getText().toString().trim();
				if (mSearchKey != null && mSearchKey.length() != 0) {
					InputMethodManager mImm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					mImm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
					mMenuId = SEARCH_MENU_ID;
					mIsInType = true;
					new TopicListTask(NewsCenterAct.this, mMenuId, mSearchKey, null).setOnFinishedListener(
							mfinishedListener).addBackProgress(mProgress)
							.addBackView(mListView).execute();
				}
				break;
			}
		}
	};
	/**
	 * 菜单点击事件
	 */
	private View.OnClickListener mMenuItemClickListener = new View.OnClickListener() {
		// Maps the clicked view id to a menu position from 0 to 5. The last position shows the
		// search bar and the type list, reusing mTypesAdapter or loading the types. Every other
		// position hides the search bar and shows that id's cached adapter, or loads the list when
		// none is cached.
		@Override
		public void onClick(View v) {
			// Clears the highlight that initView puts on the first label.
			mGuideLabel.setSelected(false);
			int position = -1;
			switch (v.getId()) {
			case R.id.menu_a :
				position = 0;
				break;
			case R.id.menu_b :
				position = 1;
				break;
			case R.id.menu_c :
				position = 2;
				break;
			case R.id.menu_d :
				position = 3;
				break;
			case R.id.menu_e :
				position = 4;
				break;
			case R.id.menu_f :
				position = 5;
				break;
			}
			mIsInType = false;
			// With six labels, only position 5 takes this branch.
			if (position == (mMenuLabels.length - 1)) {
				// -1 keeps showHeadImageVisible from showing the focus header while the type list
				// is on screen.
				mMenuId = -1;
				// 更多
				mIsType = true;
				mSearchLayout.setVisibility(View.VISIBLE);
				mSearchInput.setText("");
				showHeadImageVisible();
				if (mTypesAdapter != null) {
					mListView.setAdapter(mTypesAdapter, mTypesAdapter.mBll.mTypes.size() == 0 ? true : false);
				}
				else {
					// The task builds mTypesAdapter when it finishes and attaches it if this menu
					// is still shown.
					new NewsTypesTask(NewsCenterAct.this).addBackProgress(mProgress).addBackView(mListView)
							.addBackView(mSearchLayout).execute();
				}
			}
			else {
				mSearchLayout.setVisibility(View.GONE);
				mIsType = false;
				mMenuId = positionToClassId(position);
				// The first menu also needs the focus topic cached under FOCUS; when it is missing
				// the list task is started, and setFocusNew does nothing with null.
				if (position == 0) {
					Topic topic = CacheNEWS.getTopic("FOCUS");
					if (topic == null) {
						execTopicTask(mMenuId);
					}
					setFocusNew(topic);
				}
				showHeadImageVisible();
				TopicListAdapter adapter = CacheNEWS.getTopicListAdapter(mMenuId);
				mListAdapter = adapter;
				if (adapter == null) {
					execTopicTask(mMenuId);
				}
				else {
					mListView.setVisibility(View.VISIBLE);
					mProgress.setVisibility(View.GONE);
					// The flag is true when the bll reports another page or holds no topics yet.
					mListView.setAdapter(adapter, adapter.getBll().Page.getIsnextpage()
							|| adapter.getBll().Topics.size() == 0 ? true : false);
				}
			}

		}
	};

	/**
	 * Opens the cached focus topic in TopicContentAct; when there is none, it reloads the current
	 * list, and the finish callback then fills in the header.
	 */
	public View.OnClickListener focusNewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Topic topic = CacheNEWS.getTopic("FOCUS");
			if (topic == null) {
				execTopicTask(mMenuId);
			}
			else {
				Intent intent = new Intent(NewsCenterAct.this, TopicContentAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("TOPIC", CacheNEWS.getTopic("FOCUS"));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	};

	private AdapterView.OnItemClickListener mTopicItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 如果是类型列表需要特殊处理 mIsInType
			if (mIsType && !mIsInType) {
				// Row 0 of the list is the header, so the tapped type is at position - 1. A tap
				// past the last type is the footer and loads more types. For example, with 10
				// types, position 11 becomes 10, which is not below the size, so more types are
				// requested.
				if (mTypesAdapter != null) {
					position--;
					if (mTypesAdapter.mBll.mTypes.size() > position) {
						mIsInType = true;
						mMenuId = mTypesAdapter.mBll.mTypes.get(position).getTypeid();
						execTopicTask(mMenuId);
					}
					else {
						mListView.mFooterView.showRotateIcon();
						new NewsTypesTask(NewsCenterAct.this).setIsDialogShow(false).execute();
					}
				}
			}
			else {
				TopicListAdapter adapter = CacheNEWS.getTopicListAdapter(mMenuId);
				CCache.Remove(CacheNEWS.getTopicContentAdapterKey());
				if (adapter != null) {
					BllTopic bllTopic = adapter.getBll();
					// 列表第一项是头图，条目位置需减一
					if (bllTopic.Topics.size() > position - 1) {
						Topic tp = bllTopic.Topics.get(position - 1);
						tp.setVisited();
						Intent intent = new Intent(NewsCenterAct.this, TopicContentAct.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("TOPIC", tp);
						intent.putExtras(bundle);
						startActivity(intent);
						// Visited topic ids are kept in one preference string as "|id|" pieces. A
						// piece is added only if it is not already present, and once the string is
						// longer than 1024 characters its first 512 are dropped. For example, a
						// 1030-character record keeps its last 518 characters before the new piece
						// is appended.
						String record = mPreferences.getString("solrano.record", "");
						String tmp = "|" + tp.getTopicid() + "|";
						if (record.indexOf(tmp) == -1) {
							if (record.length() > 1024) {
								record = record.substring(512);
							}
							mPreferences.edit().putString("solrano.record", record + tmp).commit();
						}
					}
					else if (mListView.mFooterView.isEnabled() && !mTitleBarC.isProgress()) {
						// A row past the last topic is the footer; another page is requested only
						// while the footer is enabled and the title bar shows no progress.
						if (mIsInType && mMenuId == SEARCH_MENU_ID) {
							mListView.mFooterView.showRotateIcon();
							new TopicListTask(NewsCenterAct.this, mMenuId, mSearchKey, mSearchPage)
									.setOnFinishedListener(mfinishedListener)
									.setIsDialogShow(false).execute();
						}
						else {
							mListView.mFooterView.showRotateIcon();
							TopicListTask task;
							// With no topics yet the request starts without a page; otherwise the
							// adapter's Page is passed so that the following page is fetched.
							if(bllTopic.Topics.size() == 0){
								task = new TopicListTask(NewsCenterAct.this, mMenuId, null,
										false, false);
							}else{
								task = new TopicListTask(NewsCenterAct.this, mMenuId,
										bllTopic.Page, false, false);
							}
							task.setIsDialogShow(false).execute();
						}
					}
				}
			}
		}
	};

	/**
	 * Finds and wires the views: the title bar, the six menu labels sized to the screen, the focus
	 * header built in code and added as the list header, the list, the progress view, the search
	 * bar and the scroll arrows. It needs the layout set by onCreate.
	 */
	public void initView() {
		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText("", "手机资讯", "");
		mTitleBarC.showProgressButton();
		mTitleBarC.mProgressButton.setOnClickListener(mClickListener);
		// INVISIBLE hides the left button but keeps its space in the title bar.
		if (!canShowInfo()) {
			mTitleBarC.mButtonLeft.setVisibility(View.INVISIBLE);
		}
		else {
			mTitleBarC.mButtonLeft.setBackgroundResource(R.drawable.navigation_phone);
			mTitleBarC.mButtonLeft.setOnClickListener(mClickListener);
		}
		mGuideLabel = (TextView) findViewById(R.id.menu_a);
		mGuideLabel.setText(mMenuLabels[0]);
		mGuideLabel.setSelected(true);
		mPriceLabel = (TextView) findViewById(R.id.menu_b);
		mPriceLabel.setText(mMenuLabels[1]);
		
		mTestLabel = (TextView) findViewById(R.id.menu_c);
		mTestLabel.setText(mMenuLabels[2]);
		
		mProductLabel = (TextView) findViewById(R.id.menu_d);
		mProductLabel.setText(mMenuLabels[3]);
		
		mNewsLabel = (TextView) findViewById(R.id.menu_e);
		mNewsLabel.setText(mMenuLabels[4]);
		
		mMoreLabel = (TextView) findViewById(R.id.menu_f);
		mMoreLabel.setText(mMenuLabels[5]);
		//左右按钮
		final ImageView upView = (ImageView) findViewById(R.id.up_button);
		// The left arrow starts hidden because the menu row starts scrolled to its left end.
		upView.setBackgroundDrawable(null);
		final ImageView downView = (ImageView) findViewById(R.id.down_button);
		mGuideLabel.setOnFocusChangeListener(mMenuItemFocusListener);
		mPriceLabel.setOnFocusChangeListener(mMenuItemFocusListener);
		mTestLabel.setOnFocusChangeListener(mMenuItemFocusListener);
		mProductLabel.setOnFocusChangeListener(mMenuItemFocusListener);
		mNewsLabel.setOnFocusChangeListener(mMenuItemFocusListener);
		mMoreLabel.setOnFocusChangeListener(mMenuItemFocusListener);

		mGuideLabel.setOnClickListener(mMenuItemClickListener);
		mPriceLabel.setOnClickListener(mMenuItemClickListener);
		mTestLabel.setOnClickListener(mMenuItemClickListener);
		mProductLabel.setOnClickListener(mMenuItemClickListener);
		mNewsLabel.setOnClickListener(mMenuItemClickListener);
		mMoreLabel.setOnClickListener(mMenuItemClickListener);
		displayMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Each label is a fifth of the screen width minus 20 px, so five fit and the sixth needs
		// scrolling. For example, 480 px gives 92 px per label at 40 px high.
		mGuideLabel.setLayoutParams(new LinearLayout.LayoutParams((displayMetrics.widthPixels-20)/5, 40));
		mGuideLabel.setGravity(Gravity.CENTER);
		mPriceLabel.setLayoutParams(new LinearLayout.LayoutParams((displayMetrics.widthPixels-20)/5, 40));
		mPriceLabel.setGravity(Gravity.CENTER);
		mTestLabel.setLayoutParams(new LinearLayout.LayoutParams((displayMetrics.widthPixels-20)/5,40));
		mTestLabel.setGravity(Gravity.CENTER);
		mMoreLabel.setLayoutParams(new LinearLayout.LayoutParams((displayMetrics.widthPixels-20)/5, 40));
		mMoreLabel.setGravity(Gravity.CENTER);
		mProductLabel.setLayoutParams(new LinearLayout.LayoutParams((displayMetrics.widthPixels-20)/5, 40));
		mProductLabel.setGravity(Gravity.CENTER);
		mNewsLabel.setLayoutParams(new LinearLayout.LayoutParams((displayMetrics.widthPixels-20)/5, 40));
		mNewsLabel.setGravity(Gravity.CENTER);
		//头图
		AbsListView.LayoutParams layParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, displayMetrics.widthPixels*11/24);
		focusLayout  = new FrameLayout(this);
		focusLayout.setLayoutParams(layParams);
		LinearLayout ll=new LinearLayout(mSelfAct);
		FrameLayout.LayoutParams rp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ll.setLayoutParams(rp);
		
		focusImg = new ImageView(this);
		focusImg.setLayoutParams(solrano.sjdq.coustom.view.Params.getLinearParams("ff",1));
		focusImg.setScaleType(ImageView.ScaleType.CENTER);
		
		focusLabel = new TextView(this);
		FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelParams.gravity=Gravity.BOTTOM;
		focusLabel.setLayoutParams(labelParams);
		focusLabel.setPadding(3, 2, 3, 2);
		focusLabel.setTextColor(Color.WHITE);
		focusLabel.setBackgroundResource(R.drawable.focus_text);
		
		ll.addView(focusImg);
		focusLayout.addView(ll);
		
		focusLayout.addView(focusLabel);
		
		focusLayout.setOnClickListener(this.focusNewClickListener);
		// The default picture and background follow the current skin until a focus image arrives.
		final boolean skin = DQApp.getContext().isLight();
		focusLayout.setBackgroundColor(skin?0xffe5e5e5:0xff000000);
		focusImg.setImageResource(skin?R.drawable.content_def_pic:R.drawable.content_def_picn);

		mListView = (ListViewLM) findViewById(R.id.listview_with_loadmore);
		mListView.setOnItemClickListener(mTopicItemClickListener);
		mListView.setOnScrollListener(mOnScrollListener);
		mListView.setItemsCanFocus(true);
		mProgress = (BackProgress) findViewById(R.id.back_progress);

		mSearchLayout = (LinearLayout) findViewById(R.id.search_bar);
		mSearchLayout.setVisibility(View.GONE);
		mSearchInput = (EditText) findViewById(R.id.search_input);
		mSearchInput.setHint("输入关键字");
		mSearchBtn = (ImageView) findViewById(R.id.search_btn);
		mSearchBtn.setOnClickListener(mClickListener);
		//左右按钮
		scrollView = (HorizontalScrollView)findViewById(R.id.scrollview);
		// Any drag shows only the right arrow. Once the row is scrolled at least (width - 60) / 5
		// px, which is 84 px on a 480 px screen, only the left arrow is shown. Returning false
		// lets the scroll view still handle the touch.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_MOVE){		
					upView.setBackgroundDrawable(null);
					downView.setBackgroundResource(R.drawable.more_r);
				}
				if(scrollView.getScrollX() >= (displayMetrics.widthPixels-60)/5){
					downView.setBackgroundDrawable(null);
					upView.setBackgroundResource(R.drawable.more_l);
				}
				return false;
			}

		});

		/*添加头图*/
		mListView.addHeaderView(focusLayout);

	}
	//初始化获取
	public void initData() {
		// The preference key is absent only before the dialog is first shown. The key is stored
		// right after the dialog is shown, whatever the answer, so the offer is not repeated.
		mPreferences = getSharedPreferences("solrano_sjdq_shortcut1", 0);
		String key = mPreferences.getString("solrano_sjdq_shortcut1", null);
		if (key == null) {
			new SimpleDialog(this).setTitle(-1, -1, "添加快捷方式").setContent(
					"是否添加[" + getString(R.string.app_name) + "]的快捷方式到桌面？").setDialogOnClickListener(
					new SimpleDialog.DialogClickListener() {
						public void OnButtonClick(boolean ok) {
							if (ok) {
								addDesktop();
							}
						}
					}).show();
			mPreferences.edit().putString("solrano_sjdq_shortcut1", "add").commit();
		}
	}

	/**
	 * The title bar's progress state takes false to show the progress and true to hide it, as
	 * these two methods pass.
	 */
	public void showProgress() {
		mTitleBarC.setProgressState(false);
	}

	public void hideProgress() {
		mTitleBarC.setProgressState(true);
	}

	/**
	 * The layout must be set before initView looks up its views; initData then may show the
	 * shortcut dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sjnews_topic_show);
		initView();
		initData();
	}

	@Override
	protected void viewFirstShow() {
		super.viewFirstShow();
		displayView(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the topic list for a menu position, which must be a valid index into
	 * CacheNEWS.SJNEWS_MENU_ID. Without a cached adapter it only starts the task, whose finish
	 * callback sets the focus header. With one, it reads the focus topic from CCache and shows the
	 * adapter straight away.
	 */
	public void displayView(int intialPosition) {

		mSearchLayout.setVisibility(View.GONE);
		mIsType = false;
		mMenuId = positionToClassId(intialPosition);
		TopicListAdapter adapter = CacheNEWS.getTopicListAdapter(mMenuId);
		mListAdapter = adapter;
		if (adapter == null) {
			execTopicTask(mMenuId);
		}
		else {
			Topic topic = (Topic) CCache.Get("FOCUS");
			if (topic == null) {
				execTopicTask(mMenuId);
			}
			setFocusNew(topic);
			mListView.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			mListView.setAdapter(adapter, adapter.getBll().Page.getIsnextpage()
					|| adapter.getBll().Topics.size() == 0 ? true : false);
		}
	}

	/**
	 * Does nothing for a null topic. Otherwise it sets the title at once and starts loading the
	 * image; the finish callback places the bitmap stretched to the header and sets the header
	 * back to full height.
	 */
	public void setFocusNew(Topic topic) {
		if (topic != null) {
			final FocusTopic focusTopic=new FocusTopic(this, topic);
			showHeadImageVisible();
			focusTopic.setOnFinishedListener(new OnFinishedListener() {
				@Override
				public void finish(Object... objs) {
					final Bitmap bitmap=focusTopic.getBitmap();
					if (bitmap==null) {
						focusTopic.loadImageToFile();
					}
					focusImg.setImageBitmap(bitmap);
					focusImg.setScaleType(ImageView.ScaleType.FIT_XY);
					focusImg.setAdjustViewBounds(true);
					focusImg.setBackgroundColor(0);
					// Sets the header back to 11/24 of the screen width, the height
					// showHeadImageVisible uses when the header is visible.
					focusLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, displayMetrics.widthPixels*11/24));
				}
			});
			focusTopic.loadImageToFile();
			focusLabel.setText(topic.getTitle());
		}
	}

	/**
	 * 显示或隐藏焦点图
	 */
	private void showHeadImageVisible(){
		// The header is shown only for the first menu's id. Otherwise it is hidden and also shrunk
		// to 1 px, so as a list header it takes almost no space.
		AbsListView.LayoutParams layParams;
		if(mMenuId != -1 && mMenuId == positionToClassId(0)){
			focusLayout.setVisibility(View.VISIBLE);
			layParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, displayMetrics.widthPixels*11/24);
		}else{
			focusLayout.setVisibility(View.GONE);
			layParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 1);
		}
		focusLayout.setLayoutParams(layParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCache.Clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mIsInType && mTypesAdapter != null) {
				mListView.setAdapter(mTypesAdapter, false);
				mIsInType = false;
				mIsType = true;
			}
			else {
				tryExit();
			}
			return result;
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * In search mode it keeps the page from objs[0], and a cast failure leaves the previous page.
	 * Otherwise it refreshes the focus header for the first menu and copies the current adapter's
	 * topic ids into loadTopIds. For example, 3 topics give an array of 3 ids for the offline
	 * download.
	 */
	private OnFinishedListener mfinishedListener = new OnFinishedListener() {

		@Override
		public void finish(Object... objs) {
			if (mIsInType && mMenuId == SEARCH_MENU_ID) {
				try {
					mSearchPage = (CPage) objs[0];
				} catch (Exception e) {
				}
			}
			else {
				try {
					int menuId = (Integer) objs[0];
				} catch (Exception e) {
				}
				TopicListAdapter adapter = CacheNEWS.getTopicListAdapter(mMenuId);
				
				if (mMenuId == positionToClassId(0)) {
					Topic topic = CacheNEWS.getTopic("FOCUS");
					if (topic != null) {
						setFocusNew(topic);
					}
				}
				if (adapter != null && adapter.getBll().Topics.size() > 0) {
					int size  = adapter.getBll().Topics.size();
					loadTopIds = new int[adapter.getBll().Topics.size()];
					for (int i = 0; i < size; i ++) {
						loadTopIds[i] = adapter.getBll().Topics.get(i).getTopicid();
					}
				}
			}
		}
	};

	/**
	 * Requests the first page of a list.
	 */
	private void execTopicTask(int menuId) {
		execTopicTask(menuId, null);
	}

	/**
	 * mMenuId is set before the task starts so the finish callback looks up the matching adapter.
	 * Both flags are true only when no page is given.
	 */
	private void execTopicTask(int menuId, CPage page) {
		mMenuId = menuId;
		new TopicListTask(this, mMenuId, page, (page == null), (page == null)).setOnFinishedListener(
				mfinishedListener).addBackView(mListView).addBackProgress(mProgress).execute();
	}

	/**
	 * Reloads the current list from the start only when the footer is enabled, neither progress
	 * indicator is showing, the last menu is not active and no search results are shown.
	 */
	protected void refresh() {
		if (mListView.mFooterView.isEnabled() && !mTitleBarC.isProgress()
				&& mProgress.getVisibility() != View.VISIBLE && !mIsType
				&& !(mIsInType && mMenuId == SEARCH_MENU_ID)) {
			new TopicListTask(this, mMenuId, null, false, true).setOnFinishedListener(mfinishedListener)
					.setIsDialogShow(false).execute();
		}
	}

	/**
	 * Loads the news types in the background through BllNewsType.getNewsType and shows the title
	 * bar progress while it runs. A later page is merged into the existing adapter; otherwise a
	 * new adapter replaces it. The adapter is attached only if the type list is still on screen.
	 */
	private class NewsTypesTask extends Task {
		public BllNewsType mBll;

		public NewsTypesTask(Activity act) {
			super(act);
			mListView = NewsCenterAct.this.mListView;
		}
		
		@Override
		public void execute() {
			super.execute();
			showProgress();
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress is always hidden; the base handling runs only while the types view is
			// still shown.
			hideProgress();
			if (mIsType) {
				super.onPostExecute(result);
			}
			if (mBll != null) {
				// A page index above 1 means a following page: its types are appended and the
				// next-page flag is copied. For example, p = 2 extends the current list instead of
				// replacing it.
				if (mTypesAdapter != null && mBll.Page.getP() > 1) {
					mTypesAdapter.mBll.mTypes.addAll(mBll.mTypes);
					mTypesAdapter.mBll.Page.setIsnextpage(mBll.Page.getIsnextpage());
					if (mIsType && !mIsInType) {
						mListView.setFooterViewVisible(mTypesAdapter.mBll.mTypes.size() == 0 ? true : false);
					}
					mTypesAdapter.notifyDataSetChanged();
				}
				else {
					mTypesAdapter = new NewsTypesAdapter(Act, mBll);
					if (mIsType && !mIsInType) {
						mListView.setAdapter(mTypesAdapter, (mTypesAdapter.mBll.mTypes.size() == 0 ? true : false));
					}
				}
			}
			// Stops the footer spinner started when the footer row was tapped.
			mListView.mFooterView.hideRotateIcon();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; onPostExecute reads the stored mBll.
			getNewsTypes();
			return "";
		}

		public void getNewsTypes() {
			mBll = BllNewsType.getNewsType(NewsCenterAct.this);
		}
	}

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			// 是否自动加载下一页
			if (BllData.getSetVal(NewsCenterAct.this, BllData.LOAD_AUTO)) {
				// The LOAD_AUTO setting turns on auto-load. A next page is requested only when there are more
				// than 15 rows, the last row is visible, exactly one footer exists, and no load is
				// running.
				if (totalItemCount > 15 && (firstVisibleItem + visibleItemCount) >= totalItemCount
						&& mListView.getFooterViewsCount() == 1 && mListView.mFooterView.isEnabled()
						&& !mTitleBarC.isProgress()) {
					// Search results page on with the key and mSearchPage. Other lists continue
					// from their cached adapter's Page, and nothing is requested when no adapter
					// is cached.
					if (mIsInType && mMenuId == SEARCH_MENU_ID) {
						mListView.mFooterView.showRotateIcon();
						new TopicListTask(NewsCenterAct.this, mMenuId, mSearchKey, mSearchPage)
								.setOnFinishedListener(mfinishedListener)
								.setIsDialogShow(false).execute();
					}
					else {
						TopicListAdapter adapter = CacheNEWS.getTopicListAdapter(mMenuId);
						if (adapter != null) {
							mListView.mFooterView.showRotateIcon();
							new TopicListTask(NewsCenterAct.this, mMenuId, adapter.getBll().Page,
									false, false).setIsDialogShow(false).execute();
						}
					}
				}
			}
		}

	};

	/**
	 * Indexes the array directly, so a position outside it, such as -1, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int positionToClassId(int position) {
		return CacheNEWS.SJNEWS_MENU_ID[position];
	}

	/**
	 * Reports whether the given id is the list currently shown.
	 */
	public boolean checkAdapter(int id) {
		return mMenuId == id ? true : false;
	}

	/**
	 * Shows one row per news type with its name. It shares mBll with NewsTypesTask, which appends
	 * later pages to mBll.mTypes before notifying.
	 */
	private class NewsTypesAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private BllNewsType mBll;

		private boolean mSkinMode;

		public NewsTypesAdapter(Context context, BllNewsType bll) {
			mBll = bll;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mSkinMode = DQApp.getContext().isLight();
		}

		/**
		 * The skin is re-read on each notify, and the text colour is set on every bind, so recycled
		 * rows follow a skin change.
		 */
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			mSkinMode = DQApp.getContext().isLight();
		}
		@Override
		public int getCount() {
			return mBll.mTypes.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// The row's TextView is kept as the view's tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.news_type_item, null);
				tv = (TextView) convertView.findViewById(R.id.news_type_name);
				convertView.setTag(tv);
			}
			else {
				tv = (TextView) convertView.getTag();
			}
			if (!mSkinMode) {
				tv.setTextColor(mSelfAct.getResources().getColor(R.color.primaryColorn));
			}
			else {
				tv.setTextColor(mSelfAct.getResources().getColor(R.color.primaryColor));
			}
			tv.setText(mBll.mTypes.get(position).getTypename());
			return convertView;
		}

	}

	/**
	 * 添加快捷方式
	 */
	private void addDesktop() {
		// Broadcasts the launcher's install-shortcut intent with the app name, the app logo and a
		// launch intent for MainAct. "duplicate" false asks the launcher not to add a second copy.
		// Any exception is swallowed, so a failure goes unnoticed.
		try {
			// 创建快捷方式的intent广播
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 添加快捷名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			// 快捷图标是允许重复
			shortcut.putExtra("duplicate", false);
			// 安装Intent
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.setClass(this, MainAct.class);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			// 快捷图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this,
					R.drawable.app_logo);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

			// 发出广播
			sendBroadcast(shortcut);
		} catch (Exception e) {
		}
	}

	@Override
	protected boolean isOffLoad() {
		return offLine;
	}

	@Override
	protected boolean dealMenuClick(int id) {
		// Id 1 starts the offline download when it is idle and ids are loaded, or shows a toast
		// when none are. While it runs, the same item sets the cancel flag instead. Other ids go
		// to the base class.
		if (id == 1) {
			// 资讯显示离线下载功能
			if (!offLine) {
				if (loadTopIds != null) {
					offLineDown();
				}
				else {
					Toast.makeText(mSelfAct, "请检查网络设置!", 1000).show();
				}
			}
			else {
				//取消下载
				cancelOffTask = true;
			}
		}
		else {
			return super.dealMenuClick(id);
		}
		return true;
	}

	private void offLineDown() {
		// Posts an ongoing notification and then, for each id in loadTopIds, fetches the topic's
		// content and saves the image of each CONTENT item into TopicContentAdapter.mImgSaveDir as
		// its id plus ".jpg". Progress is published after each topic, and the notification is
		// finished or removed at the end.
		new BaseTask() {
			private NotificationManager nm;
			private Notification notify;
			// The same id is used for every notify and for the final cancel, so all updates
			// replace one notification.
			private int noId = R.drawable.icon; 

			@Override
			protected void onPreExecute() {
				nm = (NotificationManager) mSelfAct.getSystemService(Context.NOTIFICATION_SERVICE);
				// From API 26 a notification needs a channel, so a low-importance "offline"
				// channel is created first.
				if (android.os.Build.VERSION.SDK_INT >= 26) {
					nm.createNotificationChannel(new android.app.NotificationChannel("offline", "离线下载",
							NotificationManager.IMPORTANCE_LOW));
					notify = new Notification.Builder(mSelfAct, "offline").setSmallIcon(R.drawable.app_logo)
							.setTicker("开始下载导购信息").setWhen(1000).build();
				} else
				notify = new Notification(R.drawable.app_logo, "开始下载导购信息", 1000);
				// An ongoing notification cannot be swiped away while the download runs.
				notify.flags = Notification.FLAG_ONGOING_EVENT;
				notify.contentView = new RemoteViews(getApplication().getPackageName(),
						R.layout.state_off_down);
				notify.contentIntent = PendingIntent.getActivity(mSelfAct, 0, new Intent(mSelfAct,
						MainTabAct.class), PendingIntent.FLAG_IMMUTABLE);
				// The title shows 1/N and the content 0% before the first topic is fetched.
				notify.contentView.setTextViewText(R.id.state_title, "正在下载导购信息 1/" + loadTopIds.length);
				notify.contentView.setTextViewText(R.id.state_content, 0 + "%");
				notify.contentView.setProgressBar(R.id.state_progress, loadTopIds.length, 0, false);
				//创建一个新的通知（点击的时候不取消通知）
				nm.notify(noId, notify);
				offLine = true;
				cancelOffTask = false;
			}

			@Override
			protected String doInBackground(String... params) {
				CPage tmpPage = new CPage(100);
				BllContent bllTmp;
				String tmpUrl;
				// The cancel flag is checked only between topics, so a topic that has started is
				// finished first.
				for (int i = 0; i < loadTopIds.length && !cancelOffTask; i ++) {
					// The page is reset for each topic so every fetch starts from its first page.
					tmpPage.setP(0);
					bllTmp = new BllContent(loadTopIds[i]);
					bllTmp = bllTmp.GetContent(getApplication(), 0, tmpPage, false);
					if (bllTmp != null && bllTmp.Contents.size() > 0) {
						
						for (BaseContent ct: bllTmp.Contents) {
							if (ct.getType() == BaseContent.ContentType.CONTENT) {
								tmpUrl = TopicContentAdapter.mImgSaveDir + ((Content) ct).getId() + ".jpg";
								String tmpStr = ((Content)ct).getFile().getActurl();
								// Images already saved, and items with no URL, are skipped.
								if (!(new File(tmpUrl)).exists() && !TextUtils.isEmpty(tmpStr)) {
									FileUtils.downFile(tmpStr, tmpUrl);
								}
							}
						}
					}
					 //发布更新
					publishProgress(i+1);
				}
				return "";
			}

			@Override
			protected void onProgressUpdate(Object... values) {
				// The percentage uses integer division; for example, 2 of 3 topics shows 66%.
				int tmpProg = (Integer) values[0];
				//更新标题和进度条的进度
				notify.contentView.setTextViewText(R.id.state_title, "正在下载导购离线信息 "
						+ tmpProg + "/" + loadTopIds.length);
				notify.contentView.setTextViewText(R.id.state_content, (tmpProg * 100
						/ loadTopIds.length) + "%");
				notify.contentView.setProgressBar(R.id.state_progress, loadTopIds.length, tmpProg,
						false);
				//在状态栏更新信息
				nm.notify(noId, notify);
			}

			@Override
			protected void onPostExecute(String result) {
				// When the download completes, the bar is hidden and auto-cancel lets a tap clear
				// the notification; when it is cancelled, the notification is removed. offLine is
				// reset in both cases so the menu item can start again.
				if (!cancelOffTask) {
					notify.contentView.setViewVisibility(R.id.state_progress, View.GONE);
					notify.contentView.setTextViewText(R.id.state_content, "导购离线信息下载完成");
					notify.flags = Notification.FLAG_AUTO_CANCEL;
					nm.notify(noId, notify);
					Toast.makeText(getApplication(), "导购离线信息下载完成", 1000).show();
				}
				else {
					Toast.makeText(getApplication(), "取消导购离线信息下载", 1000).show();
					nm.cancel(noId);
				}
				offLine = false;
			}
		}.execute();
	}
}
