/*
 * Hosts a single WebView page under a title bar, with a bottom bar for back, forward, open in
 * external browser, refresh and the square grid. The static loadUrl(Context, String) starts this
 * activity with a full URL in an extra, and initData copies it into mPageUrl. onResume then loads
 * mPageUrl on every resume unless the file-pick flag is set. onPageFinished keeps mPageUrl in step
 * with the page actually shown, so refresh and the browser button act on it, and it re-checks the
 * back and forward buttons. A long press on an image or a link opens a dialog to copy its address
 * and the page address, and image rows also offer a download.
 */
package solrano.sjdq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import solrano.object.download.DownloadManager;
import solrano.sjdq.coustom.view.CustomDialog;
import solrano.sjdq.coustom.view.ItemCopyStr;
import solrano.sjdq.coustom.view.TitleBarC;
import solrano.utils.CMessage;
import solrano.utils.Global;
import solrano.utils.Util;

public class WebViewAct extends BaseActivity {
	/**
	 * The static loadUrl writes this extra key and initData reads it.
	 */
	public static final String KEY_URL = "url";

	/**
	 * Holds the current page address. It starts empty and is replaced from the intent, by loadUrl,
	 * and after every finished page.
	 */
	private String mPageUrl = "";

	private WebView mWebView;
	private TitleBarC mTitleBarC;

	private ImageButton mLeft;
	private ImageButton mRight;
	private ImageButton mBrowser;
	private ImageButton mRefresh;
	private ImageButton mSquare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		initData();
		initAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 允许接收Webview的通知
		WebView.enablePlatformNotifications();
		// 从选择文件回来不需要重新刷新网页
		if (mIsPickUpFile) {
			mIsPickUpFile = false;
		} else {
			// The first page load happens here, after onCreate has set mPageUrl. Returning from
			// another activity reloads the last finished page.
			loadUrl(mPageUrl);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the enable call in onResume, so notifications are off whenever the activity
		// is stopped.
		WebView.disablePlatformNotifications();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Clearing the flag makes the following onResume reload mPageUrl.
		mIsPickUpFile = false;
	}

	protected void initView() {
		setContentView(R.layout.web_view);

		mTitleBarC = (TitleBarC) findViewById(R.id.titlebarc);
		mTitleBarC.setText(R.drawable.bg_btn_return, "正在加载...", R.drawable.in_btn_refresh);
		// One shared listener serves every button and tells them apart by comparing the clicked
		// view.
		mTitleBarC.mButtonLeft.setOnClickListener(onClickListener);
		mTitleBarC.mButtonRight.setOnClickListener(onClickListener);
		mTitleBarC.mButtonRight.setBackgroundResource(R.drawable.bg_btn_fresh);

		mLeft = (ImageButton) findViewById(R.id.web_view_left);
		mLeft.setOnClickListener(onClickListener);
		mRight = (ImageButton) findViewById(R.id.web_view_right);
		mRight.setOnClickListener(onClickListener);
		mBrowser = (ImageButton) findViewById(R.id.web_view_browser);
		mBrowser.setOnClickListener(onClickListener);
		mRefresh = (ImageButton) findViewById(R.id.web_view_refresh);
		mRefresh.setOnClickListener(onClickListener);
		mSquare = (ImageButton) findViewById(R.id.web_view_square);
		mSquare.setOnClickListener(onClickListener);

		mWebView = (WebView) findViewById(R.id.mWebView);
		mWebView.requestFocusFromTouch();
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);
		// 指定支持放大和缩小
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.requestFocus();
	}

	protected void initData() {
		// 获取传递的Url参数
		String url = getIntent().getStringExtra(KEY_URL);
		// A missing extra becomes an empty string, so mPageUrl is never null.
		if (url == null) {
			url = "";
		}
		setCurUrl(url);
	}

	protected void initAction() {
		mWebView.setWebViewClient(new WebViewClient() {
			/**
			 * 页面加载完成
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// This runs for every completed navigation, including back and forward, so
				// mPageUrl follows the page on screen.
				setCurUrl(url);
				refreshContorlBar();
			}

			/**
			 * 加载资源 url -- 加载资源的地址
			 */
			@Override
			public void onLoadResource(WebView view, String url) {
				// 判断是否为资源，需要加载到本地
				if (Util.isResourceToLoad(url)) {
					DownloadManager.getInstance().downLoad(mSelfAct, url, true);
				}
			}

			/**
			 * 忽略加载错误
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			/**
			 * 加载进度
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The title bar progress indicator stays visible below 100 and is hidden once
				// loading reaches 100.
				if (newProgress == 100) {
					mTitleBarC.hideProgressBar();
				} else {
					mTitleBarC.showProgressBar();
				}
			}

			/**
			 * 设定标题
			 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				mTitleBarC.mTextViewCenter.setText(title);
			}
		});
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				CMessage.Show(mWebView.getUrl());
				final android.webkit.WebView.HitTestResult htr = mWebView.getHitTestResult();
				// 5 and 7 are WebView.HitTestResult.IMAGE_TYPE and SRC_ANCHOR_TYPE, and getExtra
				// returns the image source or the link target. Returning false lets the WebView's
				// default long-press handling continue.
				if (5 == htr.getType()) {// Type="图片"
					chose1(htr.getExtra());
				} else if (7 == htr.getType()) {
					chose2(htr.getExtra());
				}
				return false;
			}
		});

	}

	protected void setCurUrl(String curUrl) {
		mPageUrl = curUrl;
	}

	private void refreshContorlBar() {
		// The buttons mirror the WebView history, and they are refreshed after each finished page
		// and each loadUrl call.
		if (mWebView.canGoBack()) {
			mLeft.setEnabled(true);
		} else {
			mLeft.setEnabled(false);
		}
		if (mWebView.canGoForward()) {
			mRight.setEnabled(true);
		} else {
			mRight.setEnabled(false);
		}
	}

	public void loadUrl(final String url) {
		// The load is posted to the WebView's queue while mPageUrl and the control bar update at
		// once, so refreshContorlBar here still sees the history from before this load.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(url);
			}
		});
		setCurUrl(url);
		// 文字滚动
		mTitleBarC.mTextViewCenter.setSelected(true);
		refreshContorlBar();
	}

	public static void loadUrl(Context context, String url) {
		// The URL is passed through Global.getFullUrl before it goes into the extra that initData
		// reads.
		url = Global.getFullUrl(url);
		Intent intent = new Intent(context, WebViewAct.class);
		intent.putExtra(WebViewAct.KEY_URL, url);
		context.startActivity(intent);
	}

	public String getCurUrl() {
		return mPageUrl;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// These are separate ifs rather than else-ifs. Each view matches one branch, except
			// that both refresh buttons share the reload branch.
			if (v == mTitleBarC.mButtonLeft) {
				finish();
			}
			if (v == mLeft) {
				mWebView.goBack();
			}
			if (v == mRight) {
				mWebView.goForward();
			}
			if (v == mBrowser) {
				// Opens the current address in another app. If starting it fails, for example
				// because no app handles the URI, the exception is printed and the page stays as
				// it is.
				Uri uri = Uri.parse(getCurUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (v == mRefresh || v == mTitleBarC.mButtonRight) {
				loadUrl(getCurUrl());
			}
			if (v == mSquare) {
				Intent intent = new Intent(WebViewAct.this, SquareAct.class);
				startActivity(intent);
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks the web history first and falls through to the normal handling only
		// when there is no page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onResume and onNewIntent both reset this flag. While it is true, the next onResume skips its
	 * reload once.
	 */
	private boolean mIsPickUpFile = false;
	/**
	 * Request code given to startActivityForResult in pickFile.
	 */
	private final int PICK_FILE_REQUESTCONDE = 0;

	public void pickFile() {
		Intent chooserIntent = null;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Accepts content of any MIME type, shown through a chooser with no title.
		intent.setType("*/*");
		chooserIntent = Intent.createChooser(intent, null);

		startActivityForResult(chooserIntent, PICK_FILE_REQUESTCONDE);
	}

	/**
	 * Builds a dialog with two rows: the image address, with copy and a visible download button,
	 * and the page address, with copy only.
	 */
	private void chose1(final String imgUrl) {
		ItemCopyStr ics = new ItemCopyStr(this);
		ics.setValue("图片地址:  ", imgUrl);
		ics.mCopyB.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) mSelfAct.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(imgUrl);
				CMessage.Show(mSelfAct, "已复制");
			}
		});

		ics.mDownloadB.setVisibility(View.VISIBLE);
		ics.mDownloadB.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadManager.getInstance().downLoad(mSelfAct, imgUrl, true);
			}
		});

		ItemCopyStr ics2 = new ItemCopyStr(this);
		ics2.setValue("页面地址:  ", mWebView.getUrl());
		ics2.mCopyB.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) mSelfAct.getSystemService(Context.CLIPBOARD_SERVICE);
				// The page address is read again when the copy button is clicked, so it can differ
				// from the value shown if the page has changed since the dialog opened.
				cmb.setText(mWebView.getUrl());
				CMessage.Show(mSelfAct, "已复制");
			}
		});

		new CustomDialog(this).setCustomTitle("操作").addCustomView(ics).addCustomView(ics2).show();
	}

	/**
	 * Works like chose1, but for a link: its first row offers copy only and does not show the
	 * download button.
	 */
	private void chose2(final String linkUrl) {
		ItemCopyStr ics = new ItemCopyStr(this);
		ics.setValue("链接地址:  ", linkUrl);
		ics.mCopyB.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) mSelfAct.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(linkUrl);
				CMessage.Show(mSelfAct, "已复制");
			}
		});

		ItemCopyStr ics2 = new ItemCopyStr(this);
		ics2.setValue("页面地址:  ", mWebView.getUrl());
		ics2.mCopyB.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) mSelfAct.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(mWebView.getUrl());
				CMessage.Show(mSelfAct, "已复制");
			}
		});

		new CustomDialog(this).setCustomTitle("操作").addCustomView(ics).addCustomView(ics2).show();
	}
}
