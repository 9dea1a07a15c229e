/*
 * Partner-account login. A WebView shows the partner's authorization pages. When a page load
 * starts at AIM_URL_BEGIN, the account and pwd query values are read from that URL and passed to a
 * forced LoginTask. On success the first returned user is saved as the remembered account, and the
 * activity ends with result code 1. On failure the WebView reappears for another try. mIsLogining
 * keeps a second matching page start from launching a parallel login.
 */
package com.solrano.login.shareacount;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solrano.login.task.LoginTask;
import com.solrano.login.task.OnTaskOverListener;
import com.solrano.login.utils.LoginHelper;
import com.solrano.login.utils.UPreference;
import com.solrano.loginlib.ado.DBHandle;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.sjgsparts.R;

import solrano.utils.UrlUtil;

/**
 * 合作帐号(新浪微博等)登录：网页授权页面同solrano.sjdq.ShareAccountActivity，授权后带回的帐号密码
 * 用登录库登录，成功时保存用户并以结果码1返回。
 */
public class ShareAccountActivity extends solrano.sjdq.ShareAccountActivity {
	/**
	 * Matched as a prefix, so any query string after it still triggers login.
	 */
	private static final String AIM_URL_BEGIN = "http://vendor.example/waplogin/client.aspx";
	private boolean mIsLogining = false;

	@Override
	protected void initData() {
		final WebView webView = (WebView) findViewById(R.id.share_accout_webview);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.share_accout_progress);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// All navigation stays inside this WebView rather than opening another app.
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// about:blank closes the screen without setting a result.
				if (url.equalsIgnoreCase("about:blank")) {
					finish();
				} else if (!mIsLogining && url.startsWith(AIM_URL_BEGIN)) {
					mIsLogining = true;
					webView.setVisibility(View.GONE);
					final String account = UrlUtil.getValueInUrl(url, "account");
					final String pwd = UrlUtil.getValueInUrl(url, "pwd");
					// If either value is missing, mIsLogining stays true and the WebView stays
					// hidden, so this screen makes no further attempt.
					if (account != null && pwd != null) {
						new LoginTask(ShareAccountActivity.this).setParams(account, pwd, "")
								.setForce(true).setListener(new OnTaskOverListener() {
									@Override
									public void onTaskStart() {
									}

									@Override
									public void onTaskOver(Object val) {
										LoginJsonBean bean = (LoginJsonBean) val;
										// errortype 0 or below counts as success, but only when at
										// least one user came back.
										if (bean != null && bean.errortype <= 0
												&& bean.userlist != null && bean.userlist.size() > 0) {
											// The stored password is pwd from the URL, not a field
											// of the reply.
											save(bean.userlist.get(0), pwd);
											setResult(1);
											finish();
										} else {
											mIsLogining = false;
											webView.setVisibility(View.VISIBLE);
										}
									}
								}).exec();
					}
				}
			}
		});
	}

	/** 同LoginAct.saveAndExit(记住帐号) */
	private void save(BaseUserBean user, String pwd) {
		// The default face is filled in before setUserPreference, so the stored user always has an
		// avatar url. isKeepAccount 1 marks the account as remembered.
		LoginHelper.UserStone = user.stone;
		LoginHelper.setCommonUser(user);
		if (TextUtils.isEmpty(user.userface))
			user.userface = "http://cdn.example/images/face/default.png";
		LoginHelper.setUserPreference(this, user);
		UPreference.putInt(this, "isKeepAccount", 1);
		// DBHandle.insert stamps the current time as logintime, which puts this account first in
		// later record lists.
		user.password = pwd;
		new DBHandle(this).insert(user);
	}
}
