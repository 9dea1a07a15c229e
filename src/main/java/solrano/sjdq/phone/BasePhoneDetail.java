/*
 * Builds a tabbed phone detail screen whose ViewFlipper holds five pages: parameters (child 0),
 * prices (1), articles (2), a nine-cell image grid (3) and comments (4). Menu clicks go through
 * dealClickEvent. It disables the chosen menu, shows a flipper child and starts a background Task
 * only when the cached adapter is missing or belongs to another phone id than getCurrentPid
 * returns. Each Task fetches data in doInBackground, then rebuilds its adapter and toggles its
 * empty-state text in onPostExecute. Subclasses supply the phone id, the parameter page, the PK
 * values and message handling. initView must run before initData, which opens the parameter tab.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import solrano.bll.BllData;
import solrano.bll.phone.BllAddComment;
import solrano.bll.phone.BllPhoneComment;
import solrano.bll.phone.BllPhoneImages;
import solrano.bll.phone.BllPhonePrice;
import solrano.bll.sjnews.BllTopic;
import solrano.config.PathConfig;
import solrano.object.CItem;
import solrano.object.CPage;
import solrano.object.phone.CParam;
import solrano.object.phone.Image;
import solrano.object.sjnews.Topic;
import solrano.sjdq.BaseActivity;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.BackProgress;
import solrano.sjdq.coustom.view.ItemsView;
import solrano.sjdq.coustom.view.ListViewLM;
import solrano.sjdq.coustom.view.Params;
import solrano.sjdq.coustom.view.SimpleDialog;
import solrano.sjdq.coustom.view.StarDialog;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.sjdq.phone.adapter.PhoneArticleAdapter;
import solrano.sjdq.phone.adapter.PhoneCommentAdapter;
import solrano.sjdq.phone.adapter.PhonePriceAdapter;
import solrano.sjdq.sjnews.TopicContentAct;
import solrano.task.Task;
import solrano.utils.FileUtils;
import solrano.utils.GestureListener;
import solrano.utils.Http;
import solrano.utils.LxLog;
import solrano.utils.Util;

public abstract class BasePhoneDetail extends BaseActivity {
	
	protected TitleBarC mTitleBarc;
	protected TextView mParams;
	protected TextView mPrice;
	protected TextView mComment;
	protected TextView mArticle;
	protected TextView mImages;
	protected BackProgress mProgress;
	
	protected ExpandableListView mEListView;
	private ListViewLM mPriceListView;
	private TextView mPricetTextView;
	private View mShowImgView;

	private ImageView mPrevImg;
	private ImageView mNextImg;
	/**
	 * One view per grid cell. The array length, PAGE_IMG_COUNT, is also the paging step and the
	 * cap on previews downloaded per page.
	 */
	private ImageView[] mImageViews = new ImageView[PAGE_IMG_COUNT];
	/**
	 * Five star icons, filled from the integer part of the average star value in PhoneCommentTask.
	 */
	private ImageView[] mStarImageViews = new ImageView[5];
	private TextView mInfoImg;
	protected ViewFlipper mFlipper;
	/**
	 * Images per grid page. With the three-by-three cell ids, cell k shows image mCurIndex + k.
	 */
	public static final int PAGE_IMG_COUNT = 9;
	/**
	 * Preview URLs for the grid, one per image in mBllImages order. Null until LoadImageUrlTask
	 * finishes and again after resetImages; execImageTask needs it non-null.
	 */
	private String[] mPrevImgUrls;
	/**
	 * Full-size URLs, index-aligned with mPrevImgUrls and passed whole to the gallery, which opens
	 * at the tapped index.
	 */
	protected String[] mActImgUrls;
	/**
	 * Set in onDestroy and cleared in onResume. Download loops check it between images and before
	 * every read, so setting it stops a page part-way through a file.
	 */
	private boolean mStopDownImage = false;
	private LinearLayout mImageLayout;
	
	private ViewGroup mHeadGroup;
	private LinearLayout mCommentLayout;
	private LinearLayout mStarLayout;
	private ItemsView mScoreView;
	private TextView mStarTextView;
	private ImageButton mStarButton;
	/**
	 * Number of whole stars shown, from the truncated average. It keeps its last value when the
	 * star text cannot be parsed.
	 */
	private int mStar = 0;
	
	private ListViewLM mCommentListView;
	private TextView mCommentTextView;
	
	private ListViewLM mArticleListView;
	private TextView mArticleTextView;

	protected BllPhoneImages mBllImages;
	protected PhonePriceAdapter mPriceAdapter;
	protected PhoneCommentAdapter mCommentAdapter;
	protected PhoneArticleAdapter mArticleAdapter;
	
	private GestureDetector mGestureDetector;
	
	/**
	 * Forwards every message to the subclass handeMessage. The no-argument Handler constructor
	 * binds it to the looper of the thread building the activity.
	 */
	protected Handler myHandler = new Handler() { 
		public void handleMessage(Message msg) { 
			handeMessage(msg);
		}
		
	};
	
	/**
	 * Selected article sub-menu, 0 to 4. updateCategoryIndex turns it into the category sent with
	 * the article request.
	 */
	protected int infoShowCategoryIndex;
	/**
	 * Selected main menu: 0 parameters, 1 price, 2 comments, 3 articles, 4 images, the same
	 * numbering that changeMenuState uses.
	 */
	protected int infoShowIndex;
	/**
	 * Makes sure showPhoneParams runs only on the first visit to the parameter tab; later visits
	 * just show child 0.
	 */
	private boolean isPhoneParamsInit;
	private View mAttcheView;
	private TextView[] mAttcheMenus;
	private SimpleDialog dialog;
	protected static final String mImgSaveDir = PathConfig.getExistPath("tmp/img/");
	/**
	 * Cache directory for grid previews. Files are named pid_index.jpg, so getImage reuses a
	 * cached file and mLoadInterface reads it back by the same name.
	 */
	protected final String path = PathConfig.getExistPath("tmp/previous/img/");
	
	private AdapterView.OnItemClickListener mPriceItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// A tap on a price row opens the dialer with that row's number. A number that is blank
			// after trimming does nothing, and so does a tap when the price list is empty.
			if(mPriceAdapter != null && mPriceAdapter.mBllPrice.mPhonePrices.size() > 0) {
				String phoneNum = mPriceAdapter.mBllPrice.mPhonePrices.get(position).getTel().trim();
				if(!"".equals(phoneNum)) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
					startActivity(intent);
				}
			}
		}
		
	};
	
	private AdapterView.OnItemClickListener mArticleItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Opens the article reader for the tapped topic. The bundle gets the extra "bible" set
			// to 1 whenever a sub-menu other than the first is selected.
			if(mArticleAdapter != null && mArticleAdapter.bllTopic.Topics.size() > 0) {
				Intent intent = new Intent(mSelfAct,TopicContentAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("TOPIC", mArticleAdapter.bllTopic.Topics.get(position));
                Topic topic = mArticleAdapter.bllTopic.Topics.get(position);
                if(infoShowCategoryIndex != 0){
                	bundle.putInt("bible", 1);
            	}
                intent.putExtras(bundle);
                startActivity(intent);
			}
		}
		
	};
	
	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() { 

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			   // The next comment page loads by itself only when the LOAD_AUTO setting is on, more than 15
			   // rows are loaded, the last row is visible, the single footer is present and
			   // enabled, and the title bar shows no progress. The progress check keeps the same
			   // page from being requested twice.
			   if (BllData.getSetVal(mSelfAct, BllData.LOAD_AUTO)
					   && totalItemCount > 15 
					   && firstVisibleItem + visibleItemCount >= totalItemCount 
					   && mCommentListView.getFooterViewsCount() == 1
					   && mCommentListView.mFooterView.isEnabled()
					   && !mTitleBarc.isProgress()) {
				   // The footer spinner shows while the next page loads; PhoneCommentTask hides it
				   // at the end of onPostExecute.
				   mCommentListView.mFooterView.showRotateIcon();
				   // A first load passes null, but this call passes the adapter's current page
				   // object. onPostExecute then appends results whose page number is above 1
				   // instead of replacing the adapter.
				   new PhoneCommentTask(mSelfAct,getCurrentPid(),mCommentAdapter.mBllComment.Page).setIsDialogShow(false).execute();
			   }
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	};
	

	private View.OnClickListener mImgClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Cells map to offsets 0 to 8 from mCurIndex in row-major order. For example, on the
			// second page (mCurIndex 9) the centre cell img_22 opens image 13.
			switch (v.getId()) {
			case R.id.img_11:
				showActImg(mCurIndex);
				break;
			case R.id.img_12:
				showActImg(mCurIndex+1);
				break;
			case R.id.img_13:
				showActImg(mCurIndex+2);
				break;
			case R.id.img_21:
				showActImg(mCurIndex+3);
				break;
			case R.id.img_22:
				showActImg(mCurIndex+4);
				break;
			case R.id.img_23:
				showActImg(mCurIndex+5);
				break;
			case R.id.img_31:
				showActImg(mCurIndex+6);
				break;
			case R.id.img_32:
				showActImg(mCurIndex+7);
				break;
			case R.id.img_33:
				showActImg(mCurIndex+8);
				break;
			case R.id.btn_prev:
				showPrevImg();
				break;
			case R.id.btn_next:
				showNextImg();
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Shared by the main menus, the sub-menus, the star button, the title-bar button and the PK
	 * dialog rows, which set their own id before calling it.
	 */
	protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dealClickEvent(v);
		}
	};
	
	private StarDialog.StarDialogCallback mCallback = new StarDialog.StarDialogCallback() {

		@Override
		public void call(int star, String textInputed1, String textInputed2) {
				// Posts the rating and the two entered texts with no progress dialog.
				// AddCommentTask calls refresh only when the server result is 1.
				new AddCommentTask(mSelfAct,star, textInputed1, textInputed2).setIsDialogShow(false).execute();
		}
		
	};

	/**
	 * Wires every view. The flipper children must be added in the order 0 to 4, because every
	 * switch on getDisplayedChild or setDisplayedChild in this class uses those indexes. The
	 * price, comment and article pages share one pattern: a list plus a hidden, centred message
	 * that the loading task swaps in when the data is empty.
	 */
	public void initView() {

		mTitleBarc = (TitleBarC) findViewById(R.id.titlebarc);
		mParams = (TextView) findViewById(R.id.menu_a);
		mPrice = (TextView) findViewById(R.id.menu_b);
		mComment = (TextView) findViewById(R.id.menu_c);
		mArticle = (TextView) findViewById(R.id.menu_d);
		mImages = (TextView) findViewById(R.id.menu_e);

		mAttcheView = findViewById(R.id.attche_menu);
		// Five article sub-menu buttons, index-aligned with infoShowCategoryIndex and with
		// changeAttcheMenuState.
		mAttcheMenus = new TextView[5];
		mAttcheMenus[0] = (TextView) findViewById(R.id.attche_menu_a);
		mAttcheMenus[1] = (TextView) findViewById(R.id.attche_menu_b);
		mAttcheMenus[2] = (TextView) findViewById(R.id.attche_menu_c);
		mAttcheMenus[3] = (TextView) findViewById(R.id.attche_menu_d);
		mAttcheMenus[4] = (TextView) findViewById(R.id.attche_menu_e);
		for(int i = 0;i < mAttcheMenus.length;i++) {
			mAttcheMenus[i].setOnClickListener(mOnClickListener);
		}
		
		mParams.setOnClickListener(mOnClickListener); 
		mPrice.setOnClickListener(mOnClickListener); 
		mArticle.setOnClickListener(mOnClickListener);
		mImages.setOnClickListener(mOnClickListener);
		mComment.setOnClickListener(mOnClickListener);
		mTitleBarc.mButtonRight.setOnClickListener(mOnClickListener);

		mFlipper = (ViewFlipper) findViewById(R.id.flipper);
		mEListView = new ExpandableListView(this);
		// A transparent group indicator hides the default expand arrow of the parameter groups.
		mEListView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));
		// A cache colour hint of 0 turns off the solid-colour scrolling cache, so the skin
		// background shows through while the list scrolls.
		mEListView.setCacheColorHint(0);
		mEListView.setDividerHeight(1);
		mEListView.setFadingEdgeLength(0);
		mEListView.setFastScrollEnabled(true);
		
		mPriceListView = new ListViewLM(this);
		mPricetTextView = new TextView(this);
		mPricetTextView.setLayoutParams(Params.gLayoutPramasFF); 
		mPricetTextView.setVisibility(View.GONE); 
		mPricetTextView.setGravity(Gravity.CENTER);
		mPricetTextView.setPadding(0, 15, 0, 15);
		mPricetTextView.setTextSize(18);
		mPricetTextView.setText("该机型暂无报价信息");
		
		LinearLayout priceLayout = new LinearLayout(this);
		priceLayout.setLayoutParams(Params.gLayoutPramasFF);
		priceLayout.addView(mPriceListView);
		priceLayout.addView(mPricetTextView);
		
		// Star summary header. It sits in mHeadGroup as a list header when comments exist and is
		// moved into mCommentLayout above the empty text otherwise; see PhoneCommentTask.
		mStarLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.comment_star, null);
		mStarLayout.setLayoutParams(Params.getLinearParams("fw", 0));
		mScoreView = (ItemsView) mStarLayout.findViewById(R.id.progress);
		mStarTextView = (TextView) mStarLayout.findViewById(R.id.star_textview);
		mStarImageViews[0]=(ImageView) mStarLayout.findViewById(R.id.star_image_1);
		mStarImageViews[1]=(ImageView) mStarLayout.findViewById(R.id.star_image_2);
		mStarImageViews[2]=(ImageView) mStarLayout.findViewById(R.id.star_image_3);
		mStarImageViews[3]=(ImageView) mStarLayout.findViewById(R.id.star_image_4);
		mStarImageViews[4]=(ImageView) mStarLayout.findViewById(R.id.star_image_5);
		mStarButton = (ImageButton) mStarLayout.findViewById(R.id.star_button);
		mStarButton.setOnClickListener(mOnClickListener);
		
		mCommentListView = new ListViewLM(this);
		mCommentTextView = new TextView(this);
		mCommentTextView.setLayoutParams(Params.gLayoutPramasFF); 
		mCommentTextView.setVisibility(View.GONE); 
		mCommentTextView.setGravity(Gravity.CENTER); 
		mCommentTextView.setPadding(0, 15, 0, 15); 
		mCommentTextView.setTextSize(18); 
		mCommentTextView.setText("该机型暂无点评"); 
		
		mCommentLayout = new LinearLayout(this);
		mCommentLayout.setLayoutParams(Params.gLayoutPramasFF);
		mCommentLayout.setOrientation(LinearLayout.VERTICAL);

		// The header is a wrapper, so the star layout can be detached and reattached later without
		// calling addHeaderView again.
		mHeadGroup= new LinearLayout(mSelfAct);
		mHeadGroup.addView(mStarLayout);
		mCommentListView.addHeaderView(mHeadGroup);
		mCommentLayout.addView(mCommentListView);
		mCommentLayout.addView(mCommentTextView);
		
		mArticleListView = new ListViewLM(this);
		mArticleTextView = new TextView(this);
		mArticleTextView.setLayoutParams(Params.gLayoutPramasFF);
		mArticleTextView.setVisibility(View.GONE);
		mArticleTextView.setGravity(Gravity.CENTER);
		mArticleTextView.setPadding(0, 15, 0, 15);
		mArticleTextView.setTextSize(18);
		mArticleTextView.setText("该机型暂无相关文章");
		
		LinearLayout articleLayout = new LinearLayout(this);
		articleLayout.setLayoutParams(Params.gLayoutPramasFF);
		articleLayout.addView(mArticleListView);
		articleLayout.addView(mArticleTextView);
		
		mShowImgView = getLayoutInflater().inflate(R.layout.phone_prev_img, null);
		mPrevImg = (ImageView) mShowImgView.findViewById(R.id.btn_prev);
		mNextImg = (ImageView) mShowImgView.findViewById(R.id.btn_next);
		mInfoImg = (TextView) mShowImgView.findViewById(R.id.info_center);
		mPrevImg.setOnClickListener(mImgClickListener);
		mNextImg.setOnClickListener(mImgClickListener);

		mGestureDetector = new GestureDetector(new MyGestureListener());
		
		mImageLayout = (LinearLayout) mShowImgView.findViewById(R.id.img_all_bg);
		mImageViews[0] = (ImageView) mShowImgView.findViewById(R.id.img_11);
		mImageViews[1] = (ImageView) mShowImgView.findViewById(R.id.img_12);
		mImageViews[2] = (ImageView) mShowImgView.findViewById(R.id.img_13);
		mImageViews[3] = (ImageView) mShowImgView.findViewById(R.id.img_21);
		mImageViews[4] = (ImageView) mShowImgView.findViewById(R.id.img_22);
		mImageViews[5] = (ImageView) mShowImgView.findViewById(R.id.img_23);
		mImageViews[6] = (ImageView) mShowImgView.findViewById(R.id.img_31);
		mImageViews[7] = (ImageView) mShowImgView.findViewById(R.id.img_32);
		mImageViews[8] = (ImageView) mShowImgView.findViewById(R.id.img_33);
		for(int i=0; i<mImageViews.length; i++) {
			mImageViews[i].setPadding(3, 3, 3, 3);
			mImageViews[i].setClickable(true);
			mImageViews[i].setOnClickListener(mImgClickListener);
			
			// Touches on a cell go to the gesture detector so that a horizontal fling pages the
			// grid. When onTouchEvent returns true, the event counts as consumed and the cell's
			// click listener does not receive it.
			mImageViews[i].setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return mGestureDetector.onTouchEvent(event);
				}
			});
		}

		mPriceListView.setOnItemClickListener(mPriceItemClickListener);
		mArticleListView.setOnItemClickListener(mArticleItemClickListener);
		
		// Manual next-page button in the list footer. It makes the same request as the auto-load
		// in mOnScrollListener.
		mCommentListView.setOnNextPageClickListener(new View.OnClickListener() { 
			public void onClick(View v) {  
				mCommentListView.mFooterView.showRotateIcon();
				new PhoneCommentTask(mSelfAct,getCurrentPid(), mCommentAdapter.mBllComment.Page).setIsDialogShow(false).execute();
			}
		});
		
		mCommentListView.setOnScrollListener(mOnScrollListener);
		mFlipper.addView(mEListView,0);
		mFlipper.addView(priceLayout, 1);
		mFlipper.addView(articleLayout, 2);
		mFlipper.addView(mShowImgView, 3);
		mFlipper.addView(mCommentLayout, 4);
		
		mProgress = (BackProgress) findViewById(R.id.back_progress);
	}
	
	/**
	 * Installs the callback that fills one grid cell once its image is cached, then opens the
	 * parameter tab through the normal click path.
	 */
	public void initData() {
		mLoadInterface = new ImageLoadInterface() {
			
			@Override
			public void call(int index) {
				try {
					// Converts the absolute image index to a cell. Indexes from another page or
					// from a cancelled task fall outside 0 to 8 and are ignored. Example: with
					// mCurIndex 18, index 20 fills cell 2. A missing or unreadable file is
					// swallowed by the catch.
					int offset = index-mCurIndex;
					if(offset >= 0 && offset < mImageViews.length) {
						String file = path + getCurrentPid() + "_" + index + ".jpg";
						Bitmap bmp = FileUtils.fileToBitmap(file);
						mImageViews[offset].setImageBitmap(bmp);
					}
				} catch (Exception e) {
				}
			}
		};
		// performClick runs dealClickEvent for menu_a, which builds the parameters once and shows
		// child 0.
		mParams.performClick();
	}
	
	protected void onResume() {
		super.onResume();
		// Lets image downloads run again after the activity returns to the foreground.
		mStopDownImage = false;
	};
	
	protected void onDestroy() {
		super.onDestroy();
		// MyImageTask sees this flag at its next check and stops, so no further previews are
		// written after the screen is gone.
		mStopDownImage = true;
	}
	
	/**
	 * Reloads the current tab, but does nothing while the back progress is visible, meaning a load
	 * is already running. Prices reload only when missing, empty or for another phone, and
	 * articles defer to loadArticleList. The cases that break instead of returning reach the
	 * comment reload at the end.
	 */
	public void refresh() {
		if (mProgress.getVisibility() == View.VISIBLE)
			return;
		switch (mFlipper.getDisplayedChild()) {
		case 1:
			if (mPriceAdapter == null || mPriceAdapter.mBllPrice.mPhonePrices.size() == 0 || mPriceAdapter.mBllPrice.phoneId != getCurrentPid()) {
				mPricetTextView.setVisibility(View.GONE);
				new PhonePriceTask(mSelfAct, getCurrentPid()).addBackView(mFlipper).addBackProgress(mProgress).execute();
			}
			return;
		case 2:
			loadArticleList();
			return;
		case 3:
			if(mBllImages == null) {
				new LoadImageUrlTask(mSelfAct, getCurrentPid()).addBackView(mFlipper).addBackProgress(mProgress).execute();
			}else {
				mFlipper.setVisibility(View.VISIBLE);
			}
			mFlipper.setDisplayedChild(3); 
			break;
		case 4:
			break;
		default:
			return;
		}
		mCommentTextView.setVisibility(View.GONE);
		// A null page asks for the first page of comments, and the result replaces the comment
		// adapter.
		new PhoneCommentTask(mSelfAct, getCurrentPid(),null).addBackView(mFlipper).addBackProgress(mProgress).execute();	
		
		
	} 

	/**
	 * Dialog positions map through ids to menu ids, so a selection reuses dealClickEvent. Position
	 * 1 maps to pk_type_c and the last position to pk_type_b, so the list order differs from the
	 * letter order of the ids.
	 */
	void showDialog() {
		String[] items = { "同品牌机型", "同等价格PK", "同分辨率PK", "同系统PK", "其它品牌机型" };
		final int[] ids = { R.id.pk_type_a, R.id.pk_type_c, R.id.pk_type_d, R.id.pk_type_e, R.id.pk_type_b};
		int titleRes = DQApp.getContext().isLight() ? R.drawable.dialog_top_bg : R.drawable.dialog_top_bgn;
		dialog = new SimpleDialog(mSelfAct).setTitle(titleRes, 0, "选择PK方式").setTABState(true, false)
				.setItems(items, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Rewriting the clicked row's id is how the choice reaches the switch in
						// dealClickEvent.
						view.setId(ids[position]);
						mOnClickListener.onClick(view);
					}
				});
		dialog.show();
	}
	
	/**
	 * Dismisses and forgets the PK dialog. It does nothing when no dialog is open.
	 */
	void closeDialog() {
		if(dialog !=null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	private MyImageTask mImageTask;
	private int mImgSize=0;
	/**
	 * Loads up to one page of previews starting at index. Example: with 20 images and index 18,
	 * count is 2, so two cells show placeholders and seven are blanked. Any earlier task is
	 * flagged to stop and cancelled before the new one starts; its stray progress is also dropped
	 * by the offset check in mLoadInterface.
	 */
	private void execImageTask(int index) {
		int count = mPrevImgUrls.length - index;
		if (count > PAGE_IMG_COUNT)
			count = PAGE_IMG_COUNT;
		clearImgs(count);
		if(mImageTask != null) {
			mImageTask.mStopImageTask = true;
			try {
				mImageTask.cancel(false);
			} catch (Exception e) {}
		}
		mImageTask = new MyImageTask(this,index,count);
		mImageTask.execute();
	}
	
	/** 重置图片列表,重新获取时有效*/
	protected void resetImages() {
		// Resets only when images were loaded. Afterwards mBllImages is null, so the next visit to
		// the image tab fetches the URL list again and the grid info reads 0/0.
		if (mBllImages != null) {
			mBllImages.Images.clear();
			mBllImages = null;
			mImgSize = 0;
			mCurIndex = 0;
			if (mImageTask != null) {
				mImageTask.mStopImageTask = true;
				try {
					mImageTask.cancel(false);
				} catch (Exception e) {}
				mImageTask = null;
			}
			mPrevImgUrls = null;
			mActImgUrls = null;
			updateImgInfo();
		}
	}
	
	protected int mCurIndex=0;
	public void updateImgInfo() {
		// Example: 20 images with mCurIndex 9 give page (9/9)+1 = 2 of (20-1)/9+1 = 3, with a
		// total of 20.
		if (mBllImages == null || mImgSize == 0){
			mInfoImg.setText("0/0");
		} else {
			int page = (mImgSize-1)/PAGE_IMG_COUNT+1;
			mInfoImg.setText((mCurIndex/PAGE_IMG_COUNT+1)+"页/"+page+"页(共"+mImgSize+"张)");
		}
	}
	
	public void showPrevImg() {
		// Steps back one page, clamped at 0. Nothing happens on the first page or when there are
		// no images.
		if (mImgSize > 0 && mCurIndex > 0) {
			mCurIndex -= PAGE_IMG_COUNT;
			if(mCurIndex<0)
				mCurIndex=0;
			updateImgInfo();
			execImageTask(mCurIndex);
		}
	}
	public void showNextImg() {
		// Advances only when the next page start is below the image count, so with 20 images
		// mCurIndex can only be 0, 9 or 18.
		if (mImgSize > 0 && (mCurIndex+PAGE_IMG_COUNT)<mImgSize) {
			mCurIndex += PAGE_IMG_COUNT;
			updateImgInfo();
			execImageTask(mCurIndex);
		}
	}
	
	/**
	 * Makes all nine cells visible, gives the first count cells the placeholder for the current
	 * skin and empties the rest.
	 */
	protected void clearImgs(int count) {
		for(int i=0; i<mImageViews.length; i++) {
			mImageViews[i].setVisibility(View.VISIBLE);
			if (i < count) {
				mImageViews[i].setImageResource(DQApp.getContext().isLight() ? 
												R.drawable.content_def_pic : R.drawable.content_def_picn);
			} else {
				mImageViews[i].setImageDrawable(null);
			}
		}
	}
	
	private void showActImg(int index) {
		// Indexes past the URL list, such as blank cells on the last page, are ignored.
		// mActImgUrls must already be filled by LoadImageUrlTask.
		if (index < mActImgUrls.length) {
			Intent intent = new Intent(this, ImgGalleryAct.class);
			Bundle bundle = new Bundle();
			bundle.putStringArray("IMG_URL_ARRAY", mActImgUrls);
			bundle.putString("IMG_CACHE_DIR", "/sdcard/solrano/sjdq/tmp/acturl/img/");
			bundle.putInt("SELECTION", index);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * Central click dispatcher. Each main menu sets infoShowIndex, updates the menu states, shows
	 * the article sub-menu bar only for articles, and shows its flipper child. A load starts only
	 * when no adapter exists or the cached one is for another phone; otherwise the flipper is
	 * simply made visible.
	 */
	protected void dealClickEvent(View v) {
		switch (v.getId()) { 
		case R.id.star_button:
			StarDialog.showDialog(mSelfAct, mCallback);
			break;
		case R.id.menu_a: 
			infoShowIndex = 0;
			changeMenuState(infoShowIndex); 
			mAttcheView.setVisibility(View.GONE);
			
			if (!isPhoneParamsInit) {
				showPhoneParams();
				isPhoneParamsInit = true;
			}

			mFlipper.setDisplayedChild(0);
			break; 
		case R.id.menu_b: 
			infoShowIndex = 1;
			changeMenuState(infoShowIndex);
			mAttcheView.setVisibility(View.GONE);
			if (mPriceAdapter == null || mPriceAdapter.mBllPrice.phoneId != getCurrentPid()) {
				new PhonePriceTask(mSelfAct, getCurrentPid()).addBackView(mFlipper).addBackProgress(mProgress).execute();
			}else {
				mFlipper.setVisibility(View.VISIBLE);
			}
			mFlipper.setDisplayedChild(1);  
			break; 
		case R.id.menu_c: 
			infoShowIndex = 2;
			changeMenuState(infoShowIndex);
			mAttcheView.setVisibility(View.GONE);
			if (mCommentAdapter == null || mCommentAdapter.mBllComment.phoneId != getCurrentPid()) {
				// The star header is added as a back view for this load together with the flipper.
				new PhoneCommentTask(mSelfAct, getCurrentPid(),null).addBackView(mFlipper).addBackView(mStarLayout).addBackProgress(mProgress).execute();
			}else {
				mFlipper.setVisibility(View.VISIBLE);
			}
			mFlipper.setDisplayedChild(4);
			break;
			
		case R.id.menu_d:
			infoShowIndex = 3;
			changeMenuState(infoShowIndex);
			mAttcheView.setVisibility(View.VISIBLE);
			
			if(mArticleAdapter == null || mArticleAdapter.bllTopic.phoneId != this.getCurrentPid()){
				// With no matching cached articles, clicking the first sub-menu resets the
				// category to 0 and starts the load.
				mAttcheMenus[0].performClick();
			}else {
				mFlipper.setVisibility(View.VISIBLE);
			}
			mFlipper.setDisplayedChild(2);
			break; 
		case R.id.menu_e: 
			infoShowIndex = 4;
			changeMenuState(infoShowIndex);
			mAttcheView.setVisibility(View.GONE);
			
			if(mBllImages == null) {
				new LoadImageUrlTask(mSelfAct, getCurrentPid()).addBackView(mFlipper).addBackProgress(mProgress).execute();
			}else {
				mFlipper.setVisibility(View.VISIBLE);
			}
			mFlipper.setDisplayedChild(3); 
			break;
		case R.id.attche_menu_a:
			changeAttcheMenuState(0);
			loadArticleList();
			break;
		case R.id.attche_menu_b:
			changeAttcheMenuState(1);
			loadArticleList();
			break;
		case R.id.attche_menu_c:
			changeAttcheMenuState(2);
			loadArticleList();
			break;
		case R.id.attche_menu_d:
			changeAttcheMenuState(3);
			loadArticleList();
			break;
		case R.id.attche_menu_e:
			changeAttcheMenuState(4);
			loadArticleList();
			break;
		case R.id.pk_type_a:
			// Each PK choice opens the chooser and then closes the dialog, so the dialog field is
			// cleared for the next showDialog.
			startChoosePk(0, getPkValue(0));
			closeDialog();
			break;
		case R.id.pk_type_c:
			// The raw price value is turned into a price-range item id before it is passed on.
			startChoosePk(1, getPriceParamValue(getPkValue(1)));
			closeDialog();
			break;
		case R.id.pk_type_d:
			startChoosePk(2, getPkValue(2));
			closeDialog();
			break;
		case R.id.pk_type_e:
			startChoosePk(3, getPkValue(3));
			closeDialog();
			break;
		case R.id.pk_type_b:
			startOtherPid();
			closeDialog();
			break;
		case R.id.titlebar_c_a: 
			finish();
			break;
		}
	}

	/**
	 * Subclass value for PK type index 0 to 3, passed on to ChooseBrandPhoneAct. Index 1 must be
	 * an integer string, because getPriceParamValue parses it.
	 */
	abstract String getPkValue(int index);

	/**
	 * Sends the subclass bundle as pk1, along with the PK type index and its value.
	 */
	void startChoosePk(int index, String value) {
		Intent intent = new Intent(this, ChooseBrandPhoneAct.class);
		Bundle param = getBundleParams();
		intent.putExtra("pk1", param);
		intent.putExtra("index", index);
		intent.putExtra("value", value);
		startActivity(intent);
	}

	/**
	 * Returns the item id of the first price range whose non-zero value is greater than price.
	 * Empty, non-numeric or too-high input returns an empty string. Example: if the ranges are
	 * 1000, 2000 and 0 in that order, price 1500 skips 1000 and returns the id of the 2000 item.
	 */
	String getPriceParamValue(String price) {
		String tmp = "";
		if (!TextUtils.isEmpty(price)) {
			try {
				int value = Integer.parseInt(price);
				for (CItem ci : CParam.getPhonePrice()) {
					if (ci.getValue() != 0 && value < ci.getValue()) {
						tmp = ci.getItemId();
						break;
					}
				}
			} catch (Exception e) {
				LxLog.e("get PK info phone price error, error msg ", e.toString());
			}
		}

		return tmp;
	}
	
	abstract Bundle getBundleParams();

	abstract void startOtherPid();
	
	/**
	 * Loads when nothing is cached, the list is empty, the phone changed, or the cached category
	 * differs from the mapped category of the selected sub-menu.
	 */
	private void loadArticleList() {
		if(mArticleAdapter == null || mArticleAdapter.bllTopic.Topics.size() == 0 || mArticleAdapter.bllTopic.phoneId != this.getCurrentPid() || mArticleAdapter.showCategory != updateCategoryIndex(infoShowCategoryIndex)){
			new PhoneArticleTask(mSelfAct,this.getCurrentPid(),updateCategoryIndex(infoShowCategoryIndex)).addBackView(mFlipper).addBackProgress(mProgress).execute();
		}
	}

	/**
	 * Maps the sub-menu index to the request category: 0 to 0, 1 to 5, 2 to 1, 3 to 3 and 4 to 4.
	 * Any other value gives 0.
	 */
	private int updateCategoryIndex(int infoShowCategoryIndex2) {
		int tmp = 0;
		switch (infoShowCategoryIndex2) {
		case 1:
			tmp = 5;
			break;
		case 2:
			tmp = 1;
			break;
		case 3:
			tmp = 3;
			break;
		case 4:
			tmp = 4;
			break;
		}
		return tmp;
	}

	 /**
	  * Records the sub-menu, then enables every button except the selected one, so the selected
	  * button cannot be clicked again.
	  */
	 private void changeAttcheMenuState(int index) {
		infoShowCategoryIndex = index;
		for(int i = 0;i < mAttcheMenus.length;i++) {
			mAttcheMenus[i].setEnabled(true);
		}
		mAttcheMenus[index].setEnabled(false);
	}
	
	/**
	 * Disables exactly the selected main menu. An index outside 0 to 4 leaves all five enabled.
	 */
	protected void changeMenuState(int index) {
		mParams.setEnabled(index != 0);
		mPrice.setEnabled(index != 1);
		mComment.setEnabled(index != 2);
		mArticle.setEnabled(index != 3);

		mImages.setEnabled(index != 4);
	}

	@Override
	protected boolean backEvent() {
		super.backEvent();
		finish();
		return true;
	}

	@Override
	protected boolean isFilingBack() {
		return true;
	}

	@Override
	public void onSkinChange(boolean day) {
		super.onSkinChange(day);

		Resources res = getResources();

		changeMenuSkin(day, res);

		View view = findViewById(R.id.main);
		if (day) {
			view.setBackgroundResource(R.color.background);

			mTitleBarc.mBackGround.setBackgroundResource(R.drawable.title_bg);
			mTitleBarc.mTextViewCenter.setTextColor(res.getColor(R.color.titleColor));
			mTitleBarc.mButtonRight.setTextColor(res.getColor(R.color.titleColor));
			mTitleBarc.mButtonRight.setBackgroundResource(R.drawable.bg_btn_fresh);

			mPricetTextView.setTextColor(res.getColor(R.color.secondaryColor));
			mCommentTextView.setTextColor(res.getColor(R.color.secondaryColor));
			mArticleTextView.setTextColor(res.getColor(R.color.secondaryColor));

			mStarButton.setImageResource(R.drawable.btn_star);
			mPrevImg.setImageResource(R.drawable.img_prev);
			mNextImg.setImageResource(R.drawable.img_next);

			mInfoImg.setTextColor(res.getColor(R.color.primaryColor));

			mStarLayout.findViewById(R.id.comment_content).setBackgroundResource(R.color.background);
			mScoreView.setDefault();

			// 修改分隔条颜色
			Drawable cd = res.getDrawable(R.color.dividerColor);
			mPriceListView.setDivider(cd);
			mCommentListView.setDivider(cd);
			mArticleListView.setDivider(cd);
			mEListView.setDivider(cd);

			// 修改Item背景
			mPriceListView.setSelector(R.drawable.item_list_selector);
			mCommentListView.setSelector(R.drawable.item_list_selector);
			mArticleListView.setSelector(R.drawable.item_list_selector);
			mEListView.setSelector(R.drawable.item_list_selector);

		} else {
			view.setBackgroundResource(R.color.backgroundn);

			mTitleBarc.mBackGround.setBackgroundResource(R.drawable.title_bgn);
			mTitleBarc.mTextViewCenter.setTextColor(res.getColor(R.color.titleColorn));
			mTitleBarc.mButtonRight.setTextColor(res.getColor(R.color.titleColorn));
			mTitleBarc.mButtonRight.setBackgroundResource(R.drawable.bg_btn_freshn);
			

			mPricetTextView.setTextColor(res.getColor(R.color.secondaryColorn));
			mCommentTextView.setTextColor(res.getColor(R.color.secondaryColorn));
			mArticleTextView.setTextColor(res.getColor(R.color.secondaryColorn));

			mStarButton.setImageResource(R.drawable.btn_starn);
			
			mScoreView.setTextColor(res.getColor(R.color.primaryColorn),res.getColor(R.color.primaryColorn));
			mScoreView.setItemColor(0xff2e3237, 0xff0e6196);

			mPrevImg.setImageResource(R.drawable.img_prevn);
			mNextImg.setImageResource(R.drawable.img_nextn);

			mInfoImg.setTextColor(res.getColor(R.color.primaryColorn));

			mStarLayout.findViewById(R.id.comment_content).setBackgroundResource(R.color.backgroundn);

			// 修改分隔条颜色
			Drawable cd = res.getDrawable(R.color.dividerColorn);
			mPriceListView.setDivider(cd);
			mCommentListView.setDivider(cd);
			mArticleListView.setDivider(cd);
			mEListView.setDivider(cd);

			// 修改Item背景
			mPriceListView.setSelector(R.drawable.item_list_selectorn);
			mCommentListView.setSelector(R.drawable.item_list_selectorn);
			mArticleListView.setSelector(R.drawable.item_list_selectorn);
			mEListView.setSelector(R.drawable.item_list_selectorn);
		}

		// Divider heights are set again because ListView.setDivider resets the height from the
		// drawable's intrinsic height.
		mPriceListView.setDividerHeight(1);
		mArticleListView.setDividerHeight(1);
		mEListView.setDividerHeight(1);
		mCommentListView.setDividerHeight(1);

		// Each adapter may still be null if its tab was never opened.
		if (mPriceAdapter != null)
			mPriceAdapter.notifyDataSetChanged();
		if (mCommentAdapter != null)
			mCommentAdapter.notifyDataSetChanged();
		if(mArticleAdapter != null)
			mArticleAdapter.notifyDataSetChanged();
	}

	/**
	 * Applies the day or night variants of the sub-menu backgrounds and the menu text colour
	 * lists. The first and last sub-menu buttons get their own drawables, and the middle three
	 * share one.
	 */
	void changeMenuSkin(boolean day, Resources res) {
		TextView[] mAttcheMenus;
		if (day) {
			this.mAttcheMenus[0].setBackgroundResource(R.drawable.swbtn_l);
			this.mAttcheMenus[1].setBackgroundResource(R.drawable.swbtn_m);
			this.mAttcheMenus[2].setBackgroundResource(R.drawable.swbtn_m);
			this.mAttcheMenus[3].setBackgroundResource(R.drawable.swbtn_m);
			this.mAttcheMenus[4].setBackgroundResource(R.drawable.swbtn_r);

			ColorStateList cl = res.getColorStateList(R.color.color_phone_menu);
			mAttcheMenus = this.mAttcheMenus;
			for(TextView tv : mAttcheMenus) {
				tv.setTextColor(cl);
			}

			mParams.setTextColor(cl);
			mPrice.setTextColor(cl);
			mComment.setTextColor(cl);
			mArticle.setTextColor(cl);
			mImages.setTextColor(cl);
		} else {
			this.mAttcheMenus[0].setBackgroundResource(R.drawable.swbtn_ln);
			this.mAttcheMenus[1].setBackgroundResource(R.drawable.swbtn_mn);
			this.mAttcheMenus[2].setBackgroundResource(R.drawable.swbtn_mn);
			this.mAttcheMenus[3].setBackgroundResource(R.drawable.swbtn_mn);
			this.mAttcheMenus[4].setBackgroundResource(R.drawable.swbtn_rn);

			ColorStateList cl = res.getColorStateList(R.color.color_phone_menun);
			mAttcheMenus = this.mAttcheMenus;
			for(TextView tv : mAttcheMenus) {
				tv.setTextColor(cl);
			}
			
			mParams.setTextColor(cl);
			mPrice.setTextColor(cl);
			mComment.setTextColor(cl);
			mArticle.setTextColor(cl);
			mImages.setTextColor(cl);
		}
	}
	
	protected abstract void showPhoneParams();
	
	protected abstract int getCurrentPid();
	
	/**
	 * Downloads one page of previews in order into the cache directory. It publishes each finished
	 * index, so mLoadInterface fills that cell on the UI thread while later images are still
	 * loading.
	 */
	private class MyImageTask extends Task {
		private int mIndex;
		private int mCount;
		public boolean mStopImageTask = false;
		
		public MyImageTask(final Activity act,int index,int count) {
			super(act);
			mIndex = index;
			mCount = count;
		}
		@Override
		protected String doInBackground(String... params) {
			// Bounded by both mCount and the URL array, so a short last page stops early.
			for(int i = 0; i < mCount && (mIndex + i) < mPrevImgUrls.length; i++) {
				boolean bOK = getImage(mPrevImgUrls[mIndex+i], path + getCurrentPid() + "_" + (mIndex+i) + ".jpg");
				// The stop flags are checked after each file, so an interrupted image is never
				// published.
				if(mStopDownImage || mStopImageTask)
					break;
				if(bOK)
					publishProgress((mIndex+i));  
			}
			Util.checkFileCount(path, 300, 60);
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
		}
		
		protected void onProgressUpdate(Object... values) {  
			if(mLoadInterface != null) {
				mLoadInterface.call((Integer)values[0]);
			}
		}
		
		/**
		 * Returns true at once when the cache file exists, so a page that was seen before needs no
		 * network. Otherwise it streams the body in 4096-byte chunks. A stop during the read, or a
		 * response code other than 200, deletes the written file. An IOException deletes it and
		 * returns false.
		 */
		public boolean getImage(String urlStr, String absPath) {
			File file = new File(absPath);
			if (file.exists()) {
				return true;
			}else {
				FileUtils.openOrCreatDir(file.getParent());
				try {
					HttpURLConnection urlConn = Http.getHttpURLConnection(mSelfAct,urlStr,new Http(),false);
					if (urlConn == null)
						return false;
					InputStream inputStream = urlConn.getInputStream();
					byte[] buffer =  new byte[4096];
					int readed = 0;
					int loadedSize = 0;
					int resCode = 0;
					OutputStream output = new FileOutputStream(file);
					// isLetGo is checked before every read, so stopping takes effect in the middle
					// of a file.
					while(isLetGo() && (readed = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, readed);
						loadedSize += readed;
					}
					output.flush();
					output.close();
					// The response code is read only after the body has been consumed and the file
					// closed.
					resCode = urlConn.getResponseCode();
					urlConn.disconnect();
					if (!isLetGo()){
						file.delete();
					}else if (resCode != 200) {
						file.delete();
					}
							
					return true;
				} catch (IOException e) {
					file.delete();
				}
			}
			
			return false;
		}
		
		/**
		 * True while neither the activity-wide flag nor this task's own stop flag is set.
		 */
		public boolean isLetGo() {
			return !mStopDownImage && !mStopImageTask;
		}
	}
	
	private ImageLoadInterface mLoadInterface;
	/**
	 * UI-thread callback from onProgressUpdate that carries the absolute image index.
	 */
	private interface ImageLoadInterface {
		public void call(int index);
	}
	
	/**加载图片 URL地址*/
	private class LoadImageUrlTask extends Task {
		private int id;
		
		public LoadImageUrlTask(Activity act, int id) {
			super(act);
			this.id = id;
		}

		@Override
		protected String doInBackground(String... params) {
			// Fetches the image list for the phone in the background. onPostExecute then fills
			// both URL arrays in list order and starts the first page, or shows the no-picture
			// background and hides every cell.
			mBllImages = BllPhoneImages.GetImages(Act, id);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The base Task completion runs only while the image tab is still displayed; the data
			// below is stored either way.
			if (mFlipper.getDisplayedChild() == 3)
				super.onPostExecute(result);
			mImgSize = mBllImages.Images.size();
			if (mImgSize > 0) {
				mImageLayout.setBackgroundResource(0);
				updateImgInfo();
				mPrevImgUrls = new String[mBllImages.Images.size()];
				mActImgUrls = new String[mBllImages.Images.size()];
				int i = 0;
				for (Image image : mBllImages.Images) {
					mPrevImgUrls[i] = image.getPrevurl().trim();
					mActImgUrls[i] = image.getActurl().trim();
					i++;
				}
				execImageTask(0);
			} else {
				mImageLayout.setBackgroundResource(R.drawable.nopic);
				for(int j = 0; j < mImageViews.length; j++) {
					mImageViews[j].setVisibility(View.GONE);
				}
			}
		}
	}

	private class PhoneCommentTask extends Task {
		
		private int pid;
		public BllPhoneComment mBllComment;
		
	
		/**
		 * refresh and menu_c pass a null page; the paging paths pass the adapter's current page.
		 */
		public PhoneCommentTask(final Activity act, int pid,CPage page) {
			super(act);
			this.pid = pid;
			this.mPage = page;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (mFlipper.getDisplayedChild() == 4)
				super.onPostExecute(result);
			if(mBllComment != null) {
				// A result past page 1 with an existing adapter is appended, and the footer
				// follows isnextpage. Otherwise a new adapter replaces the list, and the footer is
				// shown when more pages exist or the list is empty.
				if (mCommentAdapter != null && mBllComment.Page.getP() > 1) {
					mCommentAdapter.mBllComment.mPhoneComments.addAll(mBllComment.mPhoneComments);
					mCommentAdapter.mBllComment.Page.setIsnextpage(mBllComment.Page.getIsnextpage());
					mCommentListView.setFooterViewVisible(mBllComment.Page.getIsnextpage());
					mCommentAdapter.notifyDataSetChanged();
				}else {
					mCommentAdapter = new PhoneCommentAdapter(Act,mBllComment);
					mCommentListView.setAdapter(mCommentAdapter,
							mCommentAdapter.mBllComment.Page.getIsnextpage() 
							|| (mCommentAdapter.mBllComment.mPhoneComments.size() == 0));
				}
				
				if(mBllComment.mScore != null) {
					mScoreView.setResources(new String[] { "1星", "2星", "3星", "4星", "5星" },
							mBllComment.mScore, "人");
				}

				// The average text is "0" when the server sent none.
				mStarTextView.setTextColor(getResources().getColor(R.color.orange));
				if(mBllComment.mStar != null && mBllComment.mStar.length() != 0){
					mStarTextView.setText(mBllComment.mStar);
				}else {
					mStarTextView.setText("0");
				}
				// The average is truncated, so 3.7 lights three stars. On a parse failure mStar
				// keeps its previous value.
				try {
					mStar = (int)Float.parseFloat(mBllComment.mStar);
				} catch (Exception e) {
				}
				
				for(int i = 0; i < mStarImageViews.length; i++) {
					if(i < mStar) {
						mStarImageViews[i].setBackgroundResource(R.drawable.star_s_01);
					}else {
						mStarImageViews[i].setBackgroundResource(R.drawable.star_s_02);
					}
				}
			}
			try {
				if(mCommentAdapter != null && mCommentAdapter.getCount() != 0) {
					mCommentListView.setVisibility(View.VISIBLE);
					mCommentTextView.setVisibility(View.GONE);
					
					// With comments, the star layout sits in the list header. With none it moves
					// above the empty text, because hiding the list would hide its header as well.
					if (mStarLayout.getParent() != mHeadGroup) {
						mCommentLayout.removeView(mStarLayout);
						mHeadGroup.addView(mStarLayout);
					}
				}else {
					mCommentListView.setVisibility(View.GONE);
					mCommentTextView.setVisibility(View.VISIBLE);
					
					if (mStarLayout.getParent() != mCommentLayout) {
						mHeadGroup.removeAllViews();
						mCommentLayout.addView(mStarLayout, 0);
					}
				}
			} catch (Exception e) {
				
			}
			mCommentListView.mFooterView.hideRotateIcon();
		}
		
		@Override
		protected String doInBackground(String... params) {
			getPhoneComment();
			return "";
		}
		
		public void getPhoneComment() {
			mBllComment = BllPhoneComment.getPhoneComment(Act, pid, mPage);
		}
	}

	private class PhoneArticleTask extends Task {
		private int category;
		private int pid;
		public BllTopic mBllTopic;

		public PhoneArticleTask(Activity act, int pid,int category) {
			super(act);
			this.pid = pid;
			this.category = category;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mFlipper.getDisplayedChild() == 2)
				super.onPostExecute(result);
			// The adapter is rebuilt on every load and records the category, so loadArticleList
			// can later tell whether the cache matches the selected sub-menu.
			mArticleAdapter = new PhoneArticleAdapter(Act, mBllTopic);
			mArticleAdapter.showCategory = category;
			mArticleListView.setAdapter(mArticleAdapter, false);
			try{
				if (mBllTopic != null && mBllTopic.Topics.size() != 0) {
					mArticleListView.setVisibility(View.VISIBLE);
					mArticleTextView.setVisibility(View.GONE);
				} else {
					mArticleListView.setVisibility(View.GONE);
					mArticleTextView.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){}
			
		}

		@Override
		protected String doInBackground(String... params) {
			getPhoneArticle();
			return "";
		}

		public void getPhoneArticle() {
			mBllTopic = BllTopic.GetPhoneTopic(Act, pid, category, null);
		}
	}

	private class AddCommentTask extends Task {
		BllAddComment mBllAddComment;
		private int mStar;
		private String mMerit;
		private String mFlaw;

		public AddCommentTask(final Activity act, int star, String merit, String flaw) {
			super(act);
			this.mStar = star;
			this.mMerit = merit;
			this.mFlaw = flaw;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only a result code of 1 reloads. refresh reloads the comments when the comment tab
			// is displayed.
			if(mBllAddComment != null && mBllAddComment.Result.Result == 1) 
				refresh();
		}

		@Override
		protected String doInBackground(String... params) {
			mBllAddComment = BllAddComment.addPhoneComment(mSelfAct, getCurrentPid(), mStar, mMerit, mFlaw);
			return "";
		}

	}

	private class MyGestureListener extends GestureListener {

		@Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
            // A horizontal fling of more than 120 pixels to the left shows the next page, and one
            // to the right shows the previous page. The fling is always reported as handled.
            if (e1.getX() - e2.getX() > 120.0F) {  
                showNextImg();
            }else if(e1.getX() - e2.getX() < -120.0F) {
            	showPrevImg();
            }
            return true;  
		}
	}
	
	private class PhonePriceTask extends Task {

		private int pid;
		public BllPhonePrice mBllPrice;

		public PhonePriceTask(Activity act, int pid) {
			super(act);
			this.pid = pid;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// As in the other tasks, the base completion runs only when the price tab is still
			// displayed; the adapter is rebuilt regardless.
			if (mFlipper.getDisplayedChild() == 1)
				super.onPostExecute(result);
			mPriceAdapter = new PhonePriceAdapter(Act, mBllPrice);
			mPriceListView.setAdapter(mPriceAdapter, false);
			try {
				if (mBllPrice != null && mBllPrice.mPhonePrices.size() != 0) {
					mPriceListView.setVisibility(View.VISIBLE);
					mPricetTextView.setVisibility(View.GONE);
				} else {
					mPriceListView.setVisibility(View.GONE);
					mPricetTextView.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){}
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			getPhonePrice();
			return "";
		}
		
		public void getPhonePrice() {
			
			mBllPrice = BllPhonePrice.getPhonePrices(Act,pid, null, false, false);
		}
	}
	
	/**
	 * Subclass handler for every message posted to myHandler.
	 */
	protected abstract void handeMessage(Message msg) ;
}
