/*
 * Shows a web page whose address arrives as the "url" intent extra, keeping link navigation inside
 * its own WebView and handing downloads to an external app. onCreate wires the client and download
 * listener before loading, so the first page already uses them. Back presses step through the page
 * history; once none is left, the cache and history are cleared and normal back handling follows.
 * Each resume reapplies the screen orientation stored in the default shared preferences.
 */
package com.solrano.daquan.information.lxtc.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.sjgsparts.R;

public class WebViewShowActivity extends Activity {
 private WebView webView;
 protected SharedPreferences prefs;
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.activity_webview_show);
  webView = ((WebView)findViewById(R.id.webview));
  webView.setWebViewClient(new MyWebViewClient());//禁止点击链接隐士打开系统浏览器
  webView.setSaveEnabled(true);
  // A download link is passed out as an ACTION_VIEW intent rather than fetched here.
  webView.setDownloadListener(new MyWebViewDownLoadListener());
  showUrl(getIntent());
 }
 /**
  * 显示网页 需要传递过来的数据url
  *
  * @param intent
  */
 private void showUrl(Intent intent) {
  String url = intent.getStringExtra("url");
  // A missing url and a lost network connection both fall back to an inline page with a short
  // failure message.
  if (null != url && PhoneStateUtil.hasInternet(this))
   webView.loadUrl(url);
  else
   webView.loadDataWithBaseURL(null, "连接失败！", "text/html", "UTF-8", null);
 }
 @Override
 protected void onResume() {
  super.onResume();
  // Runs on every resume, so an orientation changed in preferences while away takes effect on
  // return.
  initScreenState();
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果返回键按下，且当前Webview能返回，则让Webview返回
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

			webView.goBack();

			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			//清除缓存
			webView.clearCache(true);
			//清除历史记录
			webView.clearHistory();
		}

		// Reached for other keys, and for back once the history is empty after the cache and
		// history were cleared above; the default handling then applies.
		return super.onKeyDown(keyCode, event);
 }
	/**
	 * 自定义的WebViewClient其核心的目的是为了禁止跳转到系统自带的浏览器进行显示网页
	 */
	class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The link is loaded into this same WebView instead of being passed on.
			view.loadUrl(url);
			return false;
		}
	}
	
 public class MyWebViewDownLoadListener implements DownloadListener{
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        try {
	            startActivity(intent);
	        } catch (ActivityNotFoundException e) {
	            // No app can view this link; the download is skipped.
	        }
		}
	}
 
 protected void initScreenState() {
  prefs = PreferenceManager.getDefaultSharedPreferences(this);
  // Values "0", "1" and "2" choose unspecified, portrait and landscape; the default and any other
  // value match no branch, leaving the orientation as it was.
  String xzfx = prefs.getString("pingmuxuanzuan", "mei");
  if (xzfx.equals("0")) {
   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
  } else if (xzfx.equals("1")) {
   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  } else if (xzfx.equals("2")) {
   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  } 
 }
 
 
}
