package com.solrano.daquan.data.lxtc.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.util.StringUtils;
import com.solrano.download.manager.CDownload;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.ProgressWebView;

import solrano.sjdq.SquareAct;

public class WebViewAct extends BaseActivity implements View.OnClickListener {

	private TextView titletv;
	private ProgressWebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// An OutOfMemoryError goes to MemoryErrorQuit; any other setup failure, such as a missing
		// extras bundle making getString throw, is only logged, and the screen stays open.
		try {
			setContentView(R.layout.sjdq_more_liulanqi_page);
			initview();

		} catch (OutOfMemoryError e) {

			e.printStackTrace();
			MemoryErrorQuit();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initview() {

		Bundle bundle = getIntent().getExtras();
		String url = bundle.getString("Url");
		String title = bundle.getString("title");

		titletv = (TextView) findViewById(R.id.sjdq_more_llq_head_text_id);
		// 当标题bu不为空的时候
		if (title != null && !"".equals(title)) {

			titletv.setText(title);
		}
		webview = (ProgressWebView) findViewById(R.id.mWebView);
		// 设置js可用
		webview.getSettings().setJavaScriptEnabled(true);

		// An empty or missing address skips loading and only shows a toast, leaving the page
		// blank.
		if (!TextUtils.isEmpty(url)) {

			// 判断url
			if (StringUtils.hasParams(url)) {
				url += "&lxt=" + UserBean.lxt;
			} else {
				url += "?lxt=" + UserBean.lxt;
			}

			webview.loadUrl(url);

		} else {

			ToastHelper.showShortMsg(context, "链接故障！");
		}

		// 设置使页面在webview中显示而不打开系统浏览器
		webview.setWebViewClient(new MyWebViewClient());
		// 设定不支持下载的资源在哪里下载
		webview.setDownloadListener(new MyDownLoadListener());

		// All six buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		findViewById(R.id.sjdq_more_llq_btn_back_id).setOnClickListener(this);
		findViewById(R.id.sjdq_more_llq_foot_btn1_id).setOnClickListener(this);
		findViewById(R.id.sjdq_more_llq_foot_btn2_id).setOnClickListener(this);
		findViewById(R.id.sjdq_more_llq_foot_btn3_id).setOnClickListener(this);
		findViewById(R.id.sjdq_more_llq_foot_btn4_id).setOnClickListener(this);
		findViewById(R.id.sjdq_more_llq_foot_btn5_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.sjdq_more_llq_btn_back_id) {

			WebViewAct.this.finish();
		} else if (id == R.id.sjdq_more_llq_foot_btn1_id) {

			// 重播上次浏览
			if (webview.canGoBack()) {

				webview.goBack();
			}
		} else if (id == R.id.sjdq_more_llq_foot_btn2_id) {

			// 继续浏览以前浏览过的页面
			if (webview.canGoForward()) {

				webview.goForward();
			}
		} else if (id == R.id.sjdq_more_llq_foot_btn3_id) {

			// 刷新
			webview.reload();
		} else if (id == R.id.sjdq_more_llq_foot_btn4_id) {

			// 调用系统的浏览器加载页面
			if (!TextUtils.isEmpty(webview.getUrl())) {

				// Uses the address currently shown rather than the one from the Intent, so pages
				// reached by navigation are what gets opened.
				Uri content_url = Uri.parse(webview.getUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
				// 启动意图
				try {
					startActivity(intent);
				} catch (Exception e) {

					// If no app answers the generic view intent, the intent is retried aimed at
					// the stock Android browser class; a second failure only shows the error
					// toast.
					intent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					try {
						startActivity(intent);
					} catch (Exception e2) {
						e2.printStackTrace();
						ToastHelper.showShortMsg(context, "链接故障！");
					}
					e.printStackTrace();
				}
			} else {

				ToastHelper.showShortMsg(context, "链接故障！");
			}
		}else if(id == R.id.sjdq_more_llq_foot_btn5_id){
			//专卖店的地图
			Intent intent = new Intent(this,SquareAct.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back steps through the web history first and closes the screen only when there is no
		// earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (webview.canGoBack()) {
				// goBack()表示返回webView的上一页面
				webview.goBack();
			} else {

				finish();
			}
		}

		// Every key event is reported as handled, including the back key's release and all other
		// keys.
		return true;
	}

	// WebViewClient主要帮助WebView处理各种通知、请求事件的
	class MyWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			// 表示由当前WebView加载
			return true;
		}
	}

	/**
	 * web资源下载
	 */
	class MyDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			System.out.println("WEbView:" + url);

			if (url != null && url.startsWith("http://")) {

				// 增加下载任务，参数：应用程序context、应用程序activity、下载地址、下载小图标、下载完成大图标
				CDownload.addTask(app, context, url,
						R.drawable.daquan_icon_main_small,
						R.drawable.daquan_icon_main);
			}
		}
	}
}
