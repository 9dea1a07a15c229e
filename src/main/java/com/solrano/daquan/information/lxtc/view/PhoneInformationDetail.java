/*
 * Shows one article inside a scrolling layout. Ordinary items interleave text segments with
 * images, GIFs and embedded video players. Bible items are rendered as HTML in a WebView, with
 * attachment links for logged-in users. initView first asks PhoneDetailInformationController for a
 * map it can return at once; when that is null, it fetches over the network and UpdateDetailView
 * renders the result. initContent builds the views and fills the parallel lists urls, urlTypes,
 * views and loadingViews, and a background thread then calls loadBitmap for each entry. The shared
 * circleBarHandler animates the progress rings until the loading callbacks swap in the finished
 * picture. The screen also handles comment posting with emoticons, a hot-article list, swipe
 * navigation and full-screen video through an overlay window.
 */
package com.solrano.daquan.information.lxtc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.solrano.daquan.data.lxtc.bean.GifBean;
import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.data.lxtc.view.Home;
import com.solrano.daquan.data.lxtc.view.WebViewAct;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.imgload.ImageLruCache;
import com.solrano.daquan.information.framework.model.MapEntity;
import com.solrano.daquan.information.framework.util.Loger;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.Constants;
import com.solrano.daquan.information.lxtc.bean.BasePageBean;
import com.solrano.daquan.information.lxtc.bean.BibleFileBean;
import com.solrano.daquan.information.lxtc.bean.FileListBean;
import com.solrano.daquan.information.lxtc.bean.PhoneContentBean;
import com.solrano.daquan.information.lxtc.bean.TopicBean;
import com.solrano.daquan.information.lxtc.bean.TopicHotBean;
import com.solrano.daquan.information.lxtc.controller.PhoneDetailInformationController;
import com.solrano.daquan.information.lxtc.controller.PhoneInformationCommentController;
import com.solrano.daquan.information.lxtc.util.EditUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.GetTipDialog;
import com.solrano.daquan.information.lxtc.util.Global;
import com.solrano.daquan.information.lxtc.util.ImageDialog;
import com.solrano.daquan.information.lxtc.util.MyMovementMethod;
import com.solrano.daquan.information.lxtc.util.PopmenuUtil;
import com.solrano.daquan.information.lxtc.util.PrintAlertUtil;
import com.solrano.daquan.information.lxtc.util.ResMap;
import com.solrano.daquan.information.lxtc.util.StringUtils;
import com.solrano.daquan.information.lxtc.util.TextLinksManager;
import com.solrano.daquan.information.lxtc.util.TimeUtils;
import com.solrano.daquan.information.lxtc.widget.HotNewsAdapter;
import com.solrano.daquan.information.lxtc.widget.ListViewForScrollView;
import com.solrano.daquan.information.lxtc.widget.MyDialog;
import com.solrano.daquan.information.lxtc.widget.MyTextView;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenritro.widget.BackProgress;
import com.zenritro.widget.CircleProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class PhoneInformationDetail extends BaseView {
	/**
	 * Text size in sp used for article text and the bible WebView. initView replaces the default
	 * from the stored font state: 0 gives 20, 1 gives 18 and 2 gives 16; any other value keeps 16.
	 */
	private int frontSize = 16;
	/**
	 * Created by the first LoadWebView run and reused for every video WebView afterwards.
	 * onKeyDown calls it directly while ifFullScreen is set, so it must exist whenever a
	 * full-screen video is showing.
	 */
	private MyWebChromeClient chromeClient;
	private ImageView btnReturn;
	private TextView showCommentNum;
	private Intent intent;
	/**
	 * Holds every text view added by initTextData. The same list instance is passed to PopmenuUtil
	 * in initView, so the menu sees text views that are added later.
	 */
	private List<MyTextView> textViews;
	private List<BibleFileBean> bibleFileList;

	private List<FileListBean> fileList;
	private LayoutParams textLP;
	private LayoutParams lp;
	private LayoutParams imageLP;
	private LayoutInflater mInflater;
	private PhoneDetailInformationController phoneDetailInfcontroller;
	private PhoneInformationCommentController commentController;
	/**
	 * Scratch values that initBitmap and loadBitmap overwrite for each attachment in turn. The
	 * per-attachment values live in urls and urlTypes.
	 */
	private String url;
	private String urlType;
	private ImageView commonImageView;
	private Map<String, Integer> faceMap;
	private Button publish;
	private List<PhoneContentBean> contentBeans;
	/**
	 * urls, urlTypes, views and loadingViews are filled together by initBitmap for each non-blank
	 * attachment, so index i refers to the same attachment in all four lists. For a video, views
	 * holds the inflated video layout instead of an ImageView. loadBitmap depends on this
	 * alignment.
	 */
	private List<String> urls;
	private List<String> urlTypes;
	private List<View> views;
	private List<View> loadingViews;
	private View picView;
	private EditText reply;
	private MyDialog builder;
	private View webLayout;
	private WebView webView;
	private WebView videoWebView;
	private LinearLayout content;
	private TextView textDate;
	private TextView textReadCount;
	private MyTextView contentText;
	private ImageView menuMore;
	/**
	 * Read by integer key. Key 1 is the topic bean, 2 the text segments, 3 the hot list, 4 the
	 * image files, 5 the bible HTML, 6 the bible attachments and 7 the read count. A non-empty
	 * string under key -1 is a message that aborts rendering.
	 */
	private MapEntity phoneDetailMap;
	private PopmenuUtil popupWindow;
	private GridView gridView;

	private TextView titleView;
	/**
	 * Number of file entries under key 4. Together with contentNum, it sets how initContent
	 * interleaves images with text and how slowly the progress rings advance.
	 */
	private int images;

	private int textId;

	private int ifCollect;
	private String title;
	private int isBible;
	private int relyCount;
	private ScrollView scrollView;
	private int pageCode;
	private ImageButton faceButton;
	private ListViewForScrollView infoList;
	private boolean fromNotify;
	private int fragmentItem;
	private ImageView clickReloadView;
	private int pageSize;
	private LinearLayout suspendView;
	/**
	 * Set only the first time initBitmap meets a "swf" attachment, which also records screenWidth
	 * and screenHeight. showSuspend uses all three, so full-screen video relies on that step
	 * having run.
	 */
	private WindowManager windowManager;
	private CircleProgressBar circleProgressBar;
	private View loadingLayout;
	private int screenWidth;
	private int screenHeight;
	private int contentNum;
	private ListViewForScrollView hotList;
	/**
	 * Non-null only while a video is shown full screen through the overlay window; it is cleared
	 * again in onHideCustomView.
	 */
	private View mCustomView = null;
	private WindowManager.LayoutParams suspendLayoutParams;
	private boolean ifFullScreen;
	private FileUtils fileUtils;
	/**
	 * Delay in milliseconds between progress-ring ticks. initContent raises it with the image
	 * count: 6 to 15 images give 200, 16 to 25 give 300, 26 to 35 give 400, and more give 500.
	 */
	private int loadingTime = 100;
	private boolean ifChangeSkin;

	/**
	 * Each message sets its ring's progress to msg.what and reposts what+1 after loadingTime,
	 * until the value passes getMax(). This makes the ring creep forward on its own. A new message
	 * with a higher value, such as the 95 and 99 sent by the load callbacks, starts another chain
	 * from that point.
	 */
	private Handler circleBarHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			try {
				CircleProgressBar circleBar = (CircleProgressBar) msg.obj;
				circleBar.setProgress(msg.what);
				if (msg.what <= circleBar.getMax()) {
					android.os.Message msg2 = android.os.Message.obtain();
					msg2.obj = circleBar;
					msg2.what = msg.what + 1;
					circleBarHandler.sendMessageDelayed(msg2, loadingTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try {
			setContentView(R.layout.sjdq_sjzx_content_page);
			mGestureDetector = new GestureDetector(context, this);
			fileUtils = new FileUtils();
			// Every extra has a default. A launch that only carries "textid" and "title", as
			// refresh and the hot-list clicks do, gets page 1, page size 200, isbible 0 and
			// collect 0.
			intent = getIntent();
			textId = intent.getIntExtra("textid", 0);
			title = intent.getStringExtra("title");
			pageCode = intent.getIntExtra("p", 1);
			isBible = intent.getIntExtra("isbible", 0);
			pageSize = intent.getIntExtra("pagesize", 200);
			ifCollect = intent.getIntExtra("collect", 0);
			fromNotify = intent.getBooleanExtra("fromNotify", false);
			ifChangeSkin = intent.getBooleanExtra("skinState", false);
			fragmentItem = intent.getIntExtra("fragment", -1);
			Loger.i("textId:" + textId);
			Loger.i("title:" + title);
			// 初始化表情map
			initFaceMap();
			// 初始化界面
			initView();

		} catch (OutOfMemoryError e) {
			// When building the layout runs out of memory, the error is passed to MemoryErrorQuit
			// instead of leaving a half-built screen.
			this.MemoryErrorQuit();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restarts this screen with the same article and finishes the current one. It sets the skin
	 * flag in the extras and stores it through FileUtils first, so the new instance and other
	 * readers see the change. Page and page size are not carried over, so their defaults apply.
	 */
	public void refresh() {
		Intent intent = new Intent(PhoneInformationDetail.this,
				PhoneInformationDetail.class);
		intent.putExtra("textid", textId);
		intent.putExtra("title", title);
		intent.putExtra("isbible", this.isBible);
		intent.putExtra("collect", ifCollect);
		ifChangeSkin = true;
		intent.putExtra("skinState", ifChangeSkin);
		FileUtils.putIfChangeSkin(context, ifChangeSkin);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login and screen state are rechecked on every resume. The paused video WebView is
		// resumed here to match the pause done in onPause.
		initLogin();
		initScreenState();
		if (videoWebView != null) {
			videoWebView.onResume();
		}
	}

	/**
	 * 初始化界面
	 */
	protected void initView() {
		mInflater = LayoutInflater.from(context);
		// 表情按钮监听
		faceButton = (ImageButton) this
				.findViewById(R.id.sjdq_sjzx_comment_search_face_btn_id);
		faceButton.setOnClickListener(new FaceOnClickListener());
		// 评论按钮监听
		publish = (Button) this.findViewById(R.id.sjdq_sjzx_btn_publish_id);
		publish.setOnClickListener(new PublishComment());
		reply = (EditText) this
				.findViewById(R.id.sjdq_sjzx_comment_search_ed_id);
		mBackProgress = (BackProgress) this
				.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
		clickReloadView = (ImageView) this
				.findViewById(R.id.sjdq_sjzx_con_whole_click_load_id);
		textViews = new ArrayList<MyTextView>();
		// 初始化popupwindow
		popupWindow = new PopmenuUtil(context, textId, title, textViews);
		// The first menu entry is chosen from the stored day-or-night flag, and setDayState
		// receives the opposite of that flag.
		if (FileUtils.getDayOrNight(context)) {
			popupWindow.addItem("夜间模式");
			popupWindow.setDayState(false);
		} else {
			popupWindow.addItem("白天模式");
			popupWindow.setDayState(true);
		}
		popupWindow.addItem("修改字体");
		popupWindow.addItem("分享");
		// The collect entry toggles between add and remove, depending on whether FileUtils already
		// holds this textId and title pair.
		if (fileUtils.ifCollectExist(textId, title)) {
			popupWindow.addItem("取消收藏");
		} else {
			this.popupWindow.addItem("收藏");
		}
		// 返回按钮监听
		btnReturn = (ImageView) this.findViewById(R.id.sjdq_sjzx_btn_back_id);
		btnReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the screen was opened from a notification, the home screen is started
				// before finishing, so the user does not leave the app. The same rule is repeated
				// in onFling and onKeyDown.
				if (fromNotify) {
					Intent intent = new Intent();
					intent.setClass(PhoneInformationDetail.this, Home.class);
					startActivity(intent);
				}
				finish();
				if (version > 5) {
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
				}
			}
		});
		menuMore = (ImageView) this.findViewById(R.id.sjdq_zx_head_btn_set_id);
		menuMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initPopupwidow(v);
			}
		});
		// Maps the stored font state to a text size, e.g. state 1 sets frontSize to 18. This must
		// run before any text view or WebView is created, because they read frontSize when they
		// are built.
		int state = FileUtils.getFrontState(context);
		switch (state) {
		case 0:
			frontSize = 20;
			break;
		case 1:
			frontSize = 18;
			break;
		case 2:
			frontSize = 16;
			break;
		}
		content = (LinearLayout) this.findViewById(R.id.sjdq_sjzx_con_layout);
		scrollView = (ScrollView) this
				.findViewById(R.id.sjdq_sjzx_con_scrollview_id);
		phoneDetailInfcontroller = new PhoneDetailInformationController(context);
		commentController = new PhoneInformationCommentController(context);

		// Tries to obtain the detail map without a callback. A non-null result is rendered
		// immediately; a null result falls through to the network path below.
		phoneDetailMap = phoneDetailInfcontroller.getPhoneDetailView(textId,
				title, ifCollect);
		if (phoneDetailMap != null) {
			if (isBible == 0) {
				initContent();
				// Content already shown from the map is refetched only so UpdateRelyNum can
				// refresh the comment count (page 1, size 200). Offline, the count from the map
				// stays.
				if (PhoneStateUtil.hasInternet(context)) {
					phoneDetailInfcontroller.getPhoneDetailView(
							new UpdateRelyNum(), textId, 1, 200, ifCollect,
							isBible);
				}
			} else {
				try {
					initBibleContent();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			scrollView.smoothScrollTo(0, 0);
		} else {
			// Without a map and without a network connection, the scroll view is replaced by the
			// tap-to-reload image, and WholeClickToReload repeats this request later.
			if (PhoneStateUtil.hasInternet(context)) {
				this.showBackProgress();
				phoneDetailInfcontroller.getPhoneDetailView(
						new UpdateDetailView(), textId, pageCode, pageSize,
						ifCollect, isBible);
			} else {
				wholeClickLoad();
				ToastHelper.showShortMsg(context, "无网络连接！");
			}
		}
	}

	/**
	 * 新建表情map
	 */
	private void initFaceMap() {
		// Only the first 26 keys get their own drawable id. Each later key reuses the id of the
		// key 26 positions earlier, so key 26 shows the same face as key 0.
		this.faceMap = new HashMap<String, Integer>();
		for (int i = 0; i < Constants.FACE_KEY.length; i++) {
			if (i < 26) {
				faceMap.put(Constants.FACE_KEY[i], this.initFaceId(i));
			} else {
				faceMap.put(Constants.FACE_KEY[i],
						faceMap.get(Constants.FACE_KEY[i - 26]));
			}
		}
	}

	/**
	 * 创建表情页面
	 */
	public void createExpressionDialog() {
		View view = this.createGridView();
		builder = new MyDialog(context, 0, 0, view, R.style.my_dialog);
		builder.show();

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A cursor at the end of the text, or no cursor at all (index -1), appends the
				// face; any other position inserts it at the cursor.
				int index = reply.getSelectionStart();
				Editable edit = reply.getEditableText();
				SpannableString data = getSpannableString(Constants.FACE_KEY[arg2]);
				if (index < 0 || index >= edit.length()) {
					edit.append(data);
				} else {
					edit.insert(index, data);
				}
				builder.dismiss();
			}

			// 生成带表情图片的文本
			private SpannableString getSpannableString(String string) {
				// The key is wrapped as " [key] ", and one ImageSpan covers the whole string. The
				// text stored and sent with the comment is this bracketed key, while the user sees
				// the image. When no drawable is found, null is returned.
				String str = " [" + string + "] ";
				SpannableString ss = new SpannableString(str);
				Drawable tempDraw = null;
				Integer id = faceMap.get(string);
				if (id != null) {
					try {
						tempDraw = ResMap.getDrawable(id, context);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (tempDraw != null) {
					tempDraw.setBounds(0, 0, tempDraw.getMinimumWidth(),
							tempDraw.getMinimumHeight());
					ImageSpan span = new ImageSpan(tempDraw,
							ImageSpan.ALIGN_BOTTOM);
					ss.setSpan(span, 0, str.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ss = null;
				}
				return ss;
			}
		});
	}

	/**
	 * 创建表情界面
	 * 
	 * @return
	 */
	private View createGridView() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.sjdq_sjzx_face_page, null);
		gridView = (GridView) view
				.findViewById(R.id.sjdq_sjzx_face_gridview_id);
		List<Map<String, Integer>> listItems = new ArrayList<Map<String, Integer>>();
		// The picker grid shows exactly the first 26 faces. The row position passed to onItemClick
		// is used directly as the index into Constants.FACE_KEY.
		for (int i = 0; i < 26; i++) {
			Map<String, Integer> listItem = new HashMap<String, Integer>();
			listItem.put("rlyface", faceMap.get(Constants.FACE_KEY[i]));
			listItems.add(i, listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.sjdq_sjzx_comment_page_face_item,
				new String[] { "rlyface" },
				new int[] { R.id.sjdq_sjzx_comment_face_image });
		gridView.setAdapter(simpleAdapter);
		gridView.setGravity(Gravity.CENTER);
		return view;
	}

	/**
	 * 初始化表情id
	 */
	private int initFaceId(int i) {
		int id;
		// Resource names are two-digit and one-based. For example, i = 0 looks up "rlyface_01",
		// and i = 9 looks up "rlyface_10".
		if (i < 9) {
			id = ResMap.getField("rlyface_0" + (i + 1), "drawable", context);
		} else {
			id = ResMap.getField("rlyface_" + (i + 1), "drawable", context);
		}
		return id;
	}

	/**
	 * 整体无网络点击加载
	 */
	private void wholeClickLoad() {
		// Replaces the whole content area with a tap target. WholeClickToReload restores the
		// scroll view once a network connection is present.
		scrollView.setVisibility(View.GONE);
		clickReloadView.setVisibility(View.VISIBLE);
		clickReloadView.setOnClickListener(new WholeClickToReload());
	}

	/**
	 * 初始化菜单事件
	 * 
	 * @param view
	 */
	private void initPopupwidow(View view) {
		popupWindow.showAsDropDown(view);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings whose start event was not delivered carry a null MotionEvent and are ignored.
		if (e1 == null || e2 == null)
			return false;
		float xLeft = e1.getX() - e2.getX();
		float xRight = e2.getX() - e1.getX();
		float y = e2.getY() - e1.getY();

		// A swipe counts only when it is nearly horizontal. The straight-line length minus the
		// horizontal distance must stay under 30 px. For example, dx 200 and dy 50 give 206.2 −
		// 200 = 6.2, which is accepted, while dy 120 gives 33.2, which is rejected. A left swipe
		// opens the comments; a right swipe closes the screen. Both are disabled for bible items.
		double zRight = Math.sqrt(xRight * xRight + y * y);
		double zLeft = Math.sqrt(xLeft * xLeft + y * y);
		// 显示全部评论界面
		if ((xLeft) > verticalMinDistance && zLeft - Math.abs(xLeft) < 30
				&& Math.abs(velocityX) > minVelocity && this.isBible == 0) {
			Intent intent = new Intent(this, PhoneInformationComment.class);
			Loger.i("textId:" + textId);
			intent.putExtra("newsid", textId);
			intent.putExtra("relynum", relyCount);
			// The comment screen is expected to return "relyNum". onActivityResult reads it
			// without checking the request code.
			this.startActivityForResult(intent, 4444);
			if (version > 5) {
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			// 返回上一界面
		} else if ((xRight) > verticalMinDistance && zRight
				- Math.abs(xRight) < 30 && Math.abs(velocityX) > minVelocity
				&& this.isBible == 0) {
			if (this.fromNotify) {
				Intent intent = new Intent();
				intent.setClass(this, Home.class);
				startActivity(intent);
			}
			finish();
			if (version > 5) {
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		}
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data, or with relyNum missing (the -1 default), leaves the shown count
		// unchanged.
		if (data != null) {
			int relyNum = data.getIntExtra("relyNum", -1);
			if (relyNum != -1 && showCommentNum != null) {
				showCommentNum.setText("评论" + relyNum);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The placeholder item lets the hardware menu key open a menu at all. onMenuOpened then
		// shows the popup instead and returns false, so the system menu never appears.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {

		// Avoids showing the popup a second time while it is already open.
		if (!popupWindow.isNull() && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(menuMore);
		}
		return false;
	}

	/**
	 * 初始化内容
	 */
	public void initContent() {
		views = new ArrayList<View>();
		urls = new ArrayList<String>();
		urlTypes = new ArrayList<String>();
		loadingViews = new ArrayList<View>();
		// The casts assume the map keys listed at phoneDetailMap. A missing key leaves the list
		// null and its count at 0.
		contentBeans = (List<PhoneContentBean>) phoneDetailMap.getValue(2);
		List<TopicHotBean> hotBeans = (List<TopicHotBean>) phoneDetailMap
				.getValue(3);
		TopicBean topicBean = (TopicBean) phoneDetailMap.getValue(1);
		fileList = (List<FileListBean>) phoneDetailMap.getValue(4);
		showCommentNum = (TextView) this
				.findViewById(R.id.sjdq_btn_head_review_id);
		titleView = (TextView) content
				.findViewById(R.id.sjdq_sjzx_con_title_text_id);
		textDate = (TextView) content
				.findViewById(R.id.sjdq_sjzx_con_nyr_text_id);
		textReadCount = (TextView) content
				.findViewById(R.id.sjdq_sjzx_con_read_num_text_id);
		if (topicBean != null) {
			titleView.setText(Html.fromHtml(topicBean.title).toString());
			relyCount = topicBean.rlycount;
			showCommentNum.setText("评论" + relyCount);
			showCommentNum.setOnClickListener(new CommentListener());
			Date date = TimeUtils.stringToDate(topicBean.credate);
			textDate.setText(TimeUtils.parseString(date));
			textReadCount.setText(topicBean.readcount + "");
		}

		// 获取内容个数
		if (contentBeans != null) {
			contentNum = contentBeans.size();
		}
		// 获取图片个数
		if (fileList != null) {
			images = fileList.size();
		}
		// In picture mode, images and text are interleaved by index: image i comes before text i.
		// With 3 segments and 2 images the order is img0, txt0, img1, txt1, txt2. In no-picture
		// mode only the text segments are added.
		if (!FileUtils.getPicOrNoPic(context)) {
			if (contentNum >= images) {
				for (int i = 0; i < contentNum; i++) {
					if (images > i) {
						initBitmap(i);
					}
					initTextView(i);
				}
			} else {
				for (int i = 0; i < images; i++) {
					initBitmap(i);
					if (contentNum > i) {
						initTextView(i);
					}
				}
			}
		} else {
			for (int i = 0; i < contentNum; i++) {
				initTextView(i);
			}
		}
		// Images are fetched off the UI thread, one per attachment in list order. The thread runs
		// after the loops above, so it sees the lists in their final state.
		new Thread() {
			public void run() {
				if (images > 5) {
					loadingTime = 200;
					if (images > 15) {
						loadingTime = 300;
						if (images > 25) {
							loadingTime = 400;
							if (images > 35) {
								loadingTime = 500;
							}
						}
					}
				}
				try {
					// Both checks are needed: views can stay empty when every attachment URL was
					// blank.
					if (views.size() > 0 && urls.size() > 0) {
						for (int i = 0; i < urls.size(); i++) {
							loadBitmap(i);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		try {
			// The seller block is shown only when the screen was opened with fragment 1 or 2. The
			// hot list below is set up for every non-bible article.
			if (fragmentItem != -1 && (fragmentItem == 1 || fragmentItem == 2)) {
				TextView tv = ((TextView) findViewById(R.id.sjdq_sjzx_content_sell_info));
				tv.setVisibility(View.VISIBLE);
				infoList = (ListViewForScrollView) this
						.findViewById(R.id.sjdq_sjzx_content_sell_info_id);
				infoList.setVisibility(View.VISIBLE);
				infoList.setAdapter(new SellAdapter(context));
				infoList.setDivider(null);
			}
			hotList = (ListViewForScrollView) this
					.findViewById(R.id.sjdq_sjzx_content_hotlist_show_id);
			hotList.setDivider(null);
			if (hotBeans != null) {
				hotList.setAdapter(new HotNewsAdapter(context, hotBeans, 17));
				hotList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(PhoneInformationDetail.this,
								PhoneInformationDetail.class);
						TextView hotId = (TextView) view
								.findViewById(R.id.hotNewTextid);
						TextView hotTitle = (TextView) view
								.findViewById(R.id.hotNewTitle);
						// The article id is read back from a hidden text view in the row, so that
						// view must hold a plain integer, or parseInt throws and the click is
						// lost.
						int hotid = Integer.parseInt(hotId.getText().toString());
						intent.putExtra("textid", hotid);
						intent.putExtra("title", hotTitle.getText().toString());
						Loger.i("hotId:" + hotid);
						Loger.i("hotTitle:" + hotTitle.getText().toString());
						startActivity(intent);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化文本框
	 * 
	 * @param j
	 */
	private void initTextView(int j) {
		// Segments that are blank after trimming add no view. This is why the number of text views
		// can be smaller than contentNum.
		if (contentBeans != null) {
			textLP = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			textLP.setMargins(30, 0, 30, 0);
			String data = contentBeans.get(j).getContent();
			if (!data.trim().equals("")) {
				initTextData(EditUtils.ToDBC(data));
			}
		}
	}

	private void initVedioView() {
		webLayout = mInflater.inflate(
				R.layout.sjdq_sjzx_content_page_video_view, null);
		// Video layouts are centred horizontally. Adding the layout to views keeps index alignment
		// with urls for loadBitmap.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		content.addView(webLayout, lp);
		views.add(webLayout);
	}

	private boolean checkFlashApk() {
		boolean flashInstalled = false;
		// Checks whether the plugin package is installed by scanning every installed package for
		// that exact package name.
		List<PackageInfo> infoList = getPackageManager()
				.getInstalledPackages(PackageManager.GET_SERVICES);
		for (PackageInfo info : infoList) {
			if (("com.adobe.flashplayer").equals(info.packageName)) {
				flashInstalled = true;
				break;
			}
		}
		return flashInstalled;
	}

	public void initBibleContent() {
		showCommentNum = (TextView) this
				.findViewById(R.id.sjdq_btn_head_review_id);
		titleView = (TextView) content
				.findViewById(R.id.sjdq_sjzx_con_title_text_id);
		textDate = (TextView) content
				.findViewById(R.id.sjdq_sjzx_con_nyr_text_id);
		textReadCount = (TextView) content
				.findViewById(R.id.sjdq_sjzx_con_read_num_text_id);
		TextView tv2 = (TextView) findViewById(R.id.sjdq_sjzx_content_hot_show);
		tv2.setVisibility(View.GONE);
		showCommentNum.setVisibility(View.GONE);
		titleView.setText(title);
		textDate.setVisibility(View.GONE);
		textReadCount.setText(phoneDetailMap.getInt(7) + "");
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		StringBuffer data = new StringBuffer();
		bibleFileList = (List<BibleFileBean>) phoneDetailMap.getValue(6);
		if (bibleFileList != null) {
			// Attachment links are built only for a logged-in user; others get a toast and see the
			// body alone. Both the URL and the file name are HTML-escaped before they go into the
			// anchor.
			lh = this.initLogin();
			if (lh.isLogin(1)) {
				for (int i = 0; i < bibleFileList.size(); i++) {
					String url = bibleFileList.get(i).actpath;
					data.append("<a href='"
							+ TextUtils.htmlEncode(String.valueOf(url))
							+ "'>"
							+ TextUtils.htmlEncode(String.valueOf(fileUtils
									.getUrlFileName(url))) + "</a>" + "<br/> ");
				}
			} else {
				ToastHelper.showShortMsg(context, "登录才能下载附件！");
			}
		}
		// The body HTML under key 5 always follows the attachment links, whether or not any links
		// were added.
		data.append(phoneDetailMap.getString(5));
		initWebView(data.toString());
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public void initWebView(String data) {
		// Registers this WebView with the popup menu before anything is loaded into it.
		webView = new WebView(context);
		popupWindow.initBible(isBible, webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultFontSize(frontSize);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		if (version > 10) {
			webSettings.setDisplayZoomControls(false);
		}
		webView.setSaveEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		// With a null base URL the HTML is loaded as inline data. Links in it still go through
		// MyWebViewClient, which sends them to WebViewAct.
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		content.addView(webView, lp);
	}

	public void initTextData(String data) {
		LinearLayout v = (LinearLayout) mInflater.inflate(
				R.layout.sjdq_sjzx_content_page_text_show, null);
		contentText = (MyTextView) v
				.findViewById(R.id.sjdq_sjzx_content_text_id);
		// Links must respond to taps. On API 11 and later, addCopy replaces this movement method
		// with MyMovementMethod.
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		contentText.setTextSize(frontSize);
		contentText.setText(Html.fromHtml(data));
		addCopy(contentText);
		new TextLinksManager(context).setTextViewOnLinksAction(contentText);
		// Detaches the text view from the inflated wrapper. Without this, adding it to content
		// would fail, because a view cannot have two parents.
		v.removeAllViews();
		textViews.add(contentText);
		content.addView(contentText, textLP);
	}

	/**
	 * 实现复制功能
	 */
	@SuppressLint("NewApi")
	public void addCopy(TextView tv) {
		// Selection and copying apply only from API 11 on. Older versions keep the plain link
		// movement method set in initTextData.
		if (this.version >= 11) {
			tv.setTextIsSelectable(true);
			Log.v("tv", this.version + "");
			tv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					// Paste and cut are removed because the text cannot be edited, which leaves
					// copy and the system's other actions.
					menu.removeItem(android.R.id.paste);
					menu.removeItem(android.R.id.cut);
					return true;
				}

				public void onDestroyActionMode(ActionMode mode) {
				}

				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return true;
				}

				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {
					if (item.getItemId() == android.R.id.copy) {
						ToastHelper.showShortMsg(context, "已复制到粘贴板");
					}
					// Returning false lets the system carry out the copy itself after the toast.
					return false;
				}
			});
			tv.setMovementMethod(MyMovementMethod.getInstance());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cached bitmaps are evicted only for articles with more than 20 attachments. Each cache
		// key is the URL with 800 appended, which must match the key form used when the bitmaps
		// were stored.
		if (urls != null && urls.size() > 20) {
			for (int i = 0; i < urls.size(); i++) {
				ImageLruCache.deleteBitmapFromMemoryCache(urls.get(i) + 800);
			}
		}

		// The bible WebView is destroyed only when a video layout was also created.
		if (webView != null && webLayout != null) {
			content.removeView(webLayout);
			webView.removeAllViews();
			webView.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoWebView != null) {
			videoWebView.onPause();
		}
	}

	/**
	 * 初始化图片
	 * 
	 * @param i
	 */
	public void initBitmap(int i) {
		try {
			// Entries with a null or empty path are skipped entirely, so they take no slot in any
			// of the parallel lists.
			url = fileList.get(i).getActpath();
			urlType = fileList.get(i).getFileext();
			if (url != null && !url.equals("")) {
				picView = mInflater.inflate(R.layout.sjdq_con_img_page, null);
				loadingLayout = picView
						.findViewById(R.id.sjdq_content_img_loading_id);
				// For a video, no image is added to content. Its loading layout is still recorded
				// so the lists stay aligned.
				if (urlType.equalsIgnoreCase("swf")) {
					initVedioView();
					if (windowManager == null) {
						windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
						screenWidth = windowManager.getDefaultDisplay()
								.getWidth();
						screenHeight = windowManager.getDefaultDisplay()
								.getHeight();
					}
				} else {
					// Images are centred with a 35 px top margin. Their size is set later by
					// LoadImage, once the bitmap's proportions are known.
					imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					imageLP.setMargins(0, 35, 0, 0);
					imageLP.gravity = Gravity.CENTER;
					commonImageView = (ImageView) picView
							.findViewById(R.id.sjdq_content_img_id);
					views.add(commonImageView);
					content.addView(picView, imageLP);
				}
				loadingViews.add(loadingLayout);
				urls.add(url);
				urlTypes.add(urlType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadBitmap(int i) {
		try {
			// This runs on the background thread started by initContent, so it only posts work to
			// the UI. It starts the ring at 10, and then dispatches by type: "gif" goes to the
			// controller, "swf" goes to LoadWebView on the UI thread, and everything else goes to
			// ImageLoader.
			url = urls.get(i);
			urlType = urlTypes.get(i);
			loadingLayout = loadingViews.get(i);
			circleProgressBar = (CircleProgressBar) loadingLayout
					.findViewById(R.id.sjdq_content_img_loading_circleProgressBar);
			android.os.Message msg = circleBarHandler.obtainMessage();
			msg.obj = circleProgressBar;
			msg.what = 10;
			msg.sendToTarget();
			if (urlType.equalsIgnoreCase("gif")) {
				commonImageView = (ImageView) views.get(i);
				phoneDetailInfcontroller.downloadGif(new DealGifImage(
						loadingLayout, commonImageView, url), url);
			} else if (urlType.equalsIgnoreCase("swf")) {
				System.out.println("加载视频运行了！");
				runOnUiThread(new LoadWebView(views.get(i), url));
			} else {
				commonImageView = (ImageView) views.get(i);
				// The tag starts the failure counter at 0 for LoadImageListener.onLoadingFailed.
				commonImageView.setTag(0);
				ImageLoader.getInstance().loadImage(url,
						new LoadImageListener(loadingLayout, commonImageView));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载视频
	 */
	class LoadWebView implements Runnable {
		private View layout;
		private String vedioUrl;

		public LoadWebView(View layout, String vedioUrl) {
			this.layout = layout;
			this.vedioUrl = vedioUrl;
		}

		@Override
		public void run() {
			// The player page embeds the escaped URL on a black background. The WebView is
			// configured with scripts, plugins and file access enabled before the page is loaded.
			videoWebView = (WebView) layout.findViewById(R.id.sjdq_video_webview);
			String videoData = "<html>"
					+ "<body bgcolor=\"#000000\">"
					+ " <br/>"
					+ "<embed "
					+ "src=\""
					+ TextUtils.htmlEncode(String.valueOf(vedioUrl))
					+ "\" "
					+ "width=\"100%\" "
					+ "height=\"90%\" "
					+ "align=\"middle\" "
					+ "scale=\"noscale\" "
					+ "allowScriptAccess=\"always\" "
					+ "allowFullScreen=\"true\" "
					+ "wmode=\"transparent\" "
					+ "type=\"application/x-shockwave-flash\">"
					+ " </embed>"
					+ "</body>" + "</html>";
			videoWebView.setWebViewClient(new MyWebViewClient());
			if (chromeClient == null) {
				chromeClient = new MyWebChromeClient();
			}
			videoWebView.setWebChromeClient(chromeClient);
			WebSettings settings = videoWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.
			setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setPluginsEnabled(true);
			settings.setPluginState(PluginState.ON);
			settings.setAllowFileAccess(true);
			settings.setLoadWithOverviewMode(true);
			// Hardware acceleration is switched on for the window from API 14.
			if (version >= 14) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
			// Pauses 500 ms before checking the plugin and loading the player page.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (checkFlashApk()) {
				videoWebView.loadDataWithBaseURL("null", videoData, "text/html",
						"utf-8", "");
			} else if (act != null && !act.isFinishing()) {
				videoWebView.setVisibility(View.GONE);
				final GetTipDialog tipDialog = new GetTipDialog(act, null,
						"无法播放网络视频，是否下载视频插件支持？\n" + "4.3以后的系统暂不支持播放",
						"下载", "取消");
				tipDialog.getSureButton().setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								tipDialog.getDialog().dismiss();
								try {
									Intent installIntent = new Intent(
											Intent.ACTION_VIEW);
									installIntent
											.setData(Uri
													.parse("market://details?id=com.adobe.flashplayer"));
									startActivity(installIntent);
								} catch (Exception e) {
									e.printStackTrace();
								}
								ToastHelper.showShortMsg(context, "安装后请重新进入本页观看！");
							}
						});
				tipDialog.getCanceButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tipDialog.getDialog().dismiss();
							}
						});
				tipDialog.getDialog().show();
			}
		}

	}

	/**
	 * 重新设置图片大小
	 * 
	 * @param layout
	 *            加载进度布局
	 * @param img
	 *            图片控件
	 * @param bmp
	 *            图片
	 */
	public synchronized void resetImageSize(View layout, ImageView img,
			Bitmap bmp) {
		int width, height, w, h, bmpW, bmpH;
		// Fits the bitmap to 4/5 of the display width, keeping its aspect ratio, and caps the
		// height at 4/5 of the display height. On a 1080×1920 display, a 400×300 bitmap gets
		// 864×648. A 400×2000 bitmap would be 4320 high, so it is capped to 1536 high and 307
		// wide.
		width = Global.getDisplayWidth((Activity) context);
		height = Global.getDisplayHeight((Activity) context) * 4 / 5;
		bmpW = bmp.getWidth();
		bmpH = bmp.getHeight();
		w = width * 4 / 5;
		h = bmpH * w / bmpW;
		if (h > height) {
			h = height;
			w = bmpW * h / bmpH;
		}
		// The resize is computed on the calling thread, and the views are changed on the UI
		// thread.
		runOnUiThread(new LoadImage(layout, img, bmp, w, h));
	}

	public class UpdateDetailView extends
			BaseController.CommonUpdateViewAsyncCallback<MapEntity> {

		@Override
		public void onException(IException ie) {
			hideBackProgress();
			wholeClickLoad();
			ToastHelper.showShortMsg(context, "数据加载失败！");
		}

		@Override
		public void onPostExecute(MapEntity result) {
			// A null or empty result only logs the failure. The progress overlay is hidden either
			// way.
			if ((result != null && !result.isEmpty())) {
				phoneDetailMap = result;
				// A non-empty message under key -1 means the server refused the request. It is
				// shown as a toast, and nothing is rendered.
				if (!TextUtils.isEmpty(phoneDetailMap.getString(-1))) {
					ToastHelper.showShortMsg(context,
							phoneDetailMap.getString(-1));
					hideBackProgress();
					return;
				}
				if (isBible == 0) {
					initContent();
				} else {
					initBibleContent();
				}
				scrollView.smoothScrollTo(0, 0);
			} else {
				System.out.println("下载失败！");
			}
			hideBackProgress();
		}

	}

	/**
	 * Callback for a plain bitmap download. It pushes the ring to 95 and resizes and shows the
	 * bitmap, or falls back to tap-to-reload on an error.
	 */
	public class UpdateBitmapDetail extends
			BaseController.CommonUpdateViewAsyncCallback<Bitmap> {
		private ImageView imageView;
		private String cUrl;
		private View layout;
		private CircleProgressBar progressBar;

		public UpdateBitmapDetail(View layout, ImageView imageView, String url) {
			this.imageView = imageView;
			this.cUrl = url;
			this.layout = layout;
			progressBar = (CircleProgressBar) layout
					.findViewById(R.id.sjdq_content_img_loading_circleProgressBar);
		}

		@Override
		public void onException(IException ie) {
			ToastHelper.showShortMsg(context, "图片加载失败！");
			clickToReload(layout, imageView, cUrl, 0);
		}

		@Override
		public void onPostExecute(Bitmap result) {
			android.os.Message msg = circleBarHandler.obtainMessage();
			msg.obj = progressBar;
			msg.what = 95;
			circleBarHandler.sendMessage(msg);
			if (result != null) {
				resetImageSize(layout, imageView, result);
				imageView.setOnClickListener(new BitmapOnclickListener(cUrl,
						result));
			} else {
				ToastHelper.showShortMsg(context, "图片失效！");
			}
			runOnUiThread(new ChangeView(layout, imageView, true));
		}

	}

	/**
	 * Callback for a GIF download. It receives a GifBean with the downloaded file and its size,
	 * and it retries as type 1 through clickToReload on an error.
	 */
	class DealGifImage extends
			BaseController.CommonUpdateViewAsyncCallback<GifBean> {
		private ImageView imageView;
		private String url;
		private View layout;
		private CircleProgressBar progressBar;

		public DealGifImage(View layout, ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
			this.layout = layout;
			progressBar = (CircleProgressBar) layout
					.findViewById(R.id.sjdq_content_img_loading_circleProgressBar);
		}

		@Override
		public void onException(IException ie) {
			ToastHelper.showShortMsg(context, "图片加载失败！");
			clickToReload(layout, imageView, url, 1);
		}

		@Override
		public void onPostExecute(GifBean result) {
			android.os.Message msg = circleBarHandler.obtainMessage();
			msg.obj = progressBar;
			msg.what = 95;
			msg.sendToTarget();
			try {
				// A result without a file counts as an expired image. The loading layout is still
				// swapped for the image view below.
				if (result != null && result.file != null) {
					imageView.setOnClickListener(new GifOnclickListener(result,
							url));
					// Ion draws a still bitmap of the file into the view, resized to the bean's
					// dimensions and centre-cropped. Tapping the view opens ImageDialog with the
					// full GifBean.
					Ion.with(context).load(result.file).withBitmap()
							.resize(result.with, result.height).centerCrop()
							.intoImageView(imageView);
				} else {
					ToastHelper.showShortMsg(context, "图片失效！");
				}
				runOnUiThread(new ChangeView(layout, imageView, true));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class GifOnclickListener implements View.OnClickListener {
		private GifBean gifBean;
		private String url;

		public GifOnclickListener(GifBean result, String url) {
			gifBean = result;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			ImageDialog.showDialog(context, gifBean, url);
		}

	}

	class LoadImageListener extends SimpleImageLoadingListener {
		private View loadingLayout;
		private ImageView imageView;

		public LoadImageListener(View loadingLayout, ImageView imageView) {
			this.loadingLayout = loadingLayout;
			this.imageView = imageView;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			resetImageSize(loadingLayout, imageView, loadedImage);
			imageView.setOnClickListener(new BitmapOnclickListener(imageUri,
					loadedImage));
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			try {
				// The tag counts failures. Failures 1 to 4 raise it and enable tap-to-reload. The
				// fifth failure, with the tag at 4, shows the fail image and removes the click
				// listener. Reloads started by a tap do not reset the tag.
				int reLoadTime = (Integer) imageView.getTag();
				if (reLoadTime < 4) {
					reLoadTime++;
					imageView.setTag(reLoadTime);
					clickToReload(loadingLayout, imageView, imageUri, 0);
				} else {
					loadingLayout.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					imageView.setOnClickListener(null);
					imageView.setImageResource(R.drawable.sjdq_sjzx_zxxq_load_fail);
					System.out.println("显示加载失败图");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Posted to the UI thread so that background callbacks can toggle visibility.
	 */
	class ChangeView implements Runnable {
		private View layout;
		private ImageView view;

		private boolean state;

		public ChangeView(View layout, ImageView view, boolean state) {
			this.layout = layout;
			this.view = view;
			this.state = state;
		}

		@Override
		public void run() {
			changeViewShow(layout, view, state);
		}

	}

	/**
	 * Shows the image view in place of the loading ring, whatever the view currently holds, and
	 * makes it a tap target. Type 0 reloads through ImageLoader, and type 1 reloads through the
	 * GIF download.
	 */
	private synchronized void clickToReload(View layout, ImageView view,
			String url, int type) {
		runOnUiThread(new ChangeView(layout, view, true));
		view.setOnClickListener(new ClickToReload(layout, url, type));
	}

	/**
	 * 改变图片显示
	 */
	private void changeViewShow(View layout, ImageView view, boolean state) {
		// true shows the image and hides the loading layout; false does the opposite.
		if (state) {
			layout.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
	}

	class ClickToReload implements View.OnClickListener {
		private String url;
		private int type;
		private CircleProgressBar progressBar;
		private View layout;

		public ClickToReload(View layout, String url, int type) {
			this.url = url;
			this.type = type;
			this.layout = layout;
			progressBar = (CircleProgressBar) layout
					.findViewById(R.id.sjdq_content_img_loading_circleProgressBar);
		}

		@Override
		public void onClick(View v) {
			// Offline, the user is warned, but the reload is still attempted.
			if (!PhoneStateUtil.hasInternet(context)) {
				ToastHelper.showShortMsg(context, "网络存在问题！");
			}
			runOnUiThread(new ChangeView(layout, (ImageView) v, false));
			android.os.Message msg = circleBarHandler.obtainMessage();
			msg.obj = progressBar;
			msg.what = 10;
			msg.sendToTarget();
			if (type == 0) {
				ImageLoader.getInstance().loadImage(url,
						new LoadImageListener(layout, (ImageView) v));
			} else if (type == 1) {
				phoneDetailInfcontroller.downloadGif(new DealGifImage(layout,
						(ImageView) v, url), url);
			}
		}
	}

	class BitmapOnclickListener implements View.OnClickListener {
		private String mUrl;
		private Bitmap mBitmap;

		public BitmapOnclickListener(String url, Bitmap bitmap) {
			mUrl = url;
			mBitmap = bitmap;
		}

		@Override
		public void onClick(View v) {
			ImageDialog.showDialog(context, mBitmap, mUrl);
		}

	}

	class LoadImage implements Runnable {
		private ImageView view;
		private Bitmap bitmap;
		private int width;
		private int height;
		private View layout;
		private CircleProgressBar progressBar;

		public LoadImage(View layout, ImageView view, Bitmap bitmap, int width,
				int height) {
			super();
			this.view = view;
			this.bitmap = bitmap;
			this.width = width;
			this.height = height;
			this.layout = layout;
			progressBar = (CircleProgressBar) layout
					.findViewById(R.id.sjdq_content_img_loading_circleProgressBar);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			try {
				// Pushes the ring to 99 before swapping it out for the image.
				Message msg = android.os.Message.obtain();
				msg.obj = progressBar;
				msg.what = 99;
				circleBarHandler.sendMessage(msg);
				if (view != null) {
					// The view's existing layout params are edited in place with the size from
					// resetImageSize, so the view must already be attached to a parent.
					view.getLayoutParams().width = width;
					view.getLayoutParams().height = height;
					view.setScaleType(ScaleType.CENTER_CROP);
					view.setImageBitmap(bitmap);
				}
				changeViewShow(layout, view, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adapter over three fixed rows of seller details. Only row 1 is tappable and opens the
	 * dialer.
	 */
	class SellAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private String[] data = {
				"[商家]示例商铺:示例市示例路1号",
				"[联系电话]4000000000",
				"[联系 QQ]10000000" };
		private SellHolder sellHolder;

		public SellAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			return data[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view stores its holder in the tag, and a recycled view reuses that holder.
			if (convertView == null) {
				sellHolder = new SellHolder();
				convertView = mInflater.inflate(
						R.layout.sjdq_sjzx_content_page_sellinfo_item, null);
				sellHolder.sellInfo = (TextView) convertView
						.findViewById(R.id.sellNewTitle);
				convertView.setTag(sellHolder);
			} else {
				sellHolder = (SellHolder) convertView.getTag();
			}
			sellHolder.sellInfo.setTextSize(17);
			sellHolder.sellInfo.setText(data[position]);
			if (position == 1) {
				sellHolder.sellInfo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String number = "4000000000";
						try {
							Intent intent = new Intent(
									Intent.ACTION_DIAL,
									Uri.parse("tel:" + number));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							// If starting the dial intent throws, a call intent for the same
							// number is tried instead.
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.setData(Uri.parse("tel:" + number));
							startActivity(intent);
							e.printStackTrace();
						}
					}
				});
			}
			addCopy(sellHolder.sellInfo);
			return convertView;
		}

		class SellHolder {
			TextView sellInfo;
		}
	}

	/**
	 * Callback used only to refresh the comment count after content was rendered from the map
	 * returned without a network call. It stores the fresh map in phoneDetailMap.
	 */
	public class UpdateRelyNum extends
			BaseController.CommonUpdateViewAsyncCallback<MapEntity> {

		@Override
		public void onException(IException ie) {
			ToastHelper.showShortMsg(context, "网络连接错误！");
		}

		@Override
		public void onPostExecute(MapEntity result) {
			phoneDetailMap = result;
			if (result != null && !result.isEmpty()) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						TopicBean topicBean1 = (TopicBean) phoneDetailMap
								.getValue(1);
						// A map without a topic bean resets the shown count to 0.
						if (topicBean1 == null) {
							relyCount = 0;
						} else {
							relyCount = topicBean1.rlycount;
						}
						showCommentNum.setText("评论" + relyCount);
					}
				});
			}
		}

	}

	class CommentListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhoneInformationDetail.this,
					PhoneInformationComment.class);
			Loger.i("textId:" + textId);
			intent.putExtra("newsid", textId);
			intent.putExtra("relynum", relyCount);
			PhoneInformationDetail.this.startActivityForResult(intent, 4444);
			if (version > 5) {
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		}

	}

	class FaceOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			createExpressionDialog();
		}

	}

	class WholeClickToReload implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// When the connection is back, this restores the scroll view and repeats the initial
			// full load with the same paging values.
			if (PhoneStateUtil.hasInternet(context)) {
				clickReloadView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				showBackProgress();
				phoneDetailInfcontroller.getPhoneDetailView(
						new UpdateDetailView(), textId, pageCode, pageSize,
						ifCollect, isBible);
			} else {
				ToastHelper.showShortMsg(context, "无网络连接！");
			}
		}
	}

	/**
	 * Handles the reply to a posted comment. In both outcomes the wait dialog is closed and the
	 * keyboard is hidden.
	 */
	class CommitComment extends
			BaseController.CommonUpdateViewAsyncCallback<BasePageBean> {

		public CommitComment() {
		}

		@Override
		public void onException(IException ie) {
			ToastHelper.showShortMsg(context, "提交失败！");
			PrintAlertUtil.dismissDialog();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(reply.getWindowToken(), 0);
		}

		@Override
		public void onPostExecute(BasePageBean result) {
			// Success needs a non-null result with errortype 0. Only then is the input cleared and
			// the local count raised by one, without reloading from the server.
			if (result == null || result.errortype != 0) {
				ToastHelper.showShortMsg(context, "提交失败！");
			} else {
				ToastHelper.showShortMsg(context, result.msg);
				reply.getText().clear();
				relyCount += 1;
				showCommentNum.setText("评论" + relyCount);
			}
			PrintAlertUtil.dismissDialog();
			SystemUtil.hideInputMethod(act);
		}
	}

	class PublishComment implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			PrintAlertUtil.showDialog(context, "回复中...");
			Editable editable = reply.getText();
			// Empty input is rejected before any login check.
			if (StringUtils.isEmpty(editable.toString())) {
				ToastHelper.showShortMsg(context, "评论内容不能为空！");
			} else {
				if (lh == null) {
					lh = initLogin();
				}
				try {
					// A comment is submitted only for a logged-in user. Otherwise nothing is sent
					// from here.
					if (lh.isLogin(1)) {
						StringBuffer sb = new StringBuffer();
						sb.append(editable.toString());
						commentController.getCommentCommit(
								new CommitComment(), textId, sb.toString(), 0,
								0);
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
			PrintAlertUtil.dismissDialog();
		}
	}

	/**
	 * Lets the enclosing ScrollView keep intercepting touches, and returns false so the touched
	 * view still handles the event.
	 */
	class WebViewOnTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			scrollView.requestDisallowInterceptTouchEvent(false);
			return false;
		}

	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation from a WebView it is set on opens WebViewAct with the "Url" extra.
			// Returning true keeps the embedded WebView from leaving its page.
			Intent intent = new Intent();
			intent.setClass(PhoneInformationDetail.this, WebViewAct.class);
			intent.putExtra("Url", url);
			startActivity(intent);
			return true;
		}

	}

	/**
	 * Shows a video's full-screen view in an overlay window and restores the screen when the video
	 * leaves full screen.
	 */
	class MyWebChromeClient extends WebChromeClient {

		private CustomViewCallback mCustomViewCallback;
		private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		@SuppressLint("NewApi")
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			try {
				// The two-argument form delegates to the three-argument form below, passing the
				// stored orientation, and then calls the superclass.
				onShowCustomView(view, mOriginalOrientation, callback);
				super.onShowCustomView(view, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			try {
				// Only one full-screen view is allowed at a time. A second request is refused at
				// once by calling its callback's onCustomViewHidden.
				if (mCustomView != null) {
					callback.onCustomViewHidden();
				} else {
					ifFullScreen = true;
					// The overlay and the saved state are used only from API 14. ifFullScreen is
					// set before this check.
					if (version >= 14) {
						showSuspend(view);
						mCustomView = view;
						mCustomViewCallback = callback;
						mOriginalOrientation = getRequestedOrientation();
						setRequestedOrientation(mOriginalOrientation);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onHideCustomView() {
			// Undoes onShowCustomView: it removes the overlay, notifies the player, clears the
			// saved view and callback, and reapplies the saved orientation.
			if (mCustomView != null) {
				ifFullScreen = false;
				mCustomView.setVisibility(View.GONE);
				removeSuspend();
				try {
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCustomView = null;
				mCustomViewCallback = null;
				setRequestedOrientation(mOriginalOrientation);
			}
		}

	}

	/**
	 * Adds the player view to a black full-screen layout and shows it in its own window through
	 * the WindowManager captured in initBitmap.
	 */
	private void showSuspend(View view) {
		// The layout is rebuilt after each removeSuspend. The window parameters are created once
		// and kept.
		if (suspendView == null) {
			suspendView = (LinearLayout) mInflater.inflate(
					R.layout.sjdq_sjzx_content_fullscreen_view, null);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			suspendView.addView(view, params);
			if (suspendLayoutParams == null) {
				suspendLayoutParams = new WindowManager.LayoutParams();
				// The window neither takes key focus nor blocks touches outside it. This is why
				// back presses still reach onKeyDown and can close the video.
				suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				suspendLayoutParams.gravity = Gravity.CENTER;
				// 设置悬浮窗口的长宽
				suspendLayoutParams.width = screenWidth;
				suspendLayoutParams.height = screenHeight;
				suspendLayoutParams.x = 0;
				suspendLayoutParams.y = 0;
			}
		}
		suspendView.setBackgroundColor(Color.BLACK);
		suspendView.invalidate();
		windowManager.addView(suspendView, suspendLayoutParams);
	}

	private void removeSuspend() {
		try {
			if (suspendView != null) {
				// Nulling the view makes the next showSuspend build a fresh layout for the next
				// player view.
				windowManager.removeView(suspendView);
				suspendView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			// Back first leaves full-screen video. Only when no video is full screen does it close
			// the screen, returning home first if the screen was opened from a notification.
			if (ifFullScreen) {
				chromeClient.onHideCustomView();
			} else {
				if (fromNotify) {
					Intent intent = new Intent();
					intent.setClass(this, Home.class);
					startActivity(intent);
				}
				finish();
				if (version > 5) {
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
				}
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
