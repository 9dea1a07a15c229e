/*
 * Signs in through one of four external account pages shown in a WebView, picked by an int extra.
 * An extra of 0 to 3 loads the matching authorize page; a missing extra (-1) closes the activity
 * at once. The page client watches every load: a blank page closes the screen, and a redirect to
 * the client login address carries account and pwd query values that start a login task. On
 * success the account screen opens and this one finishes; on failure the WebView reappears for
 * another try.
 */
package solrano.sjdq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import solrano.task.LoginTasks;
import solrano.task.Task;
import solrano.utils.UrlUtil;
import solrano.utils.Util;

public class ShareAccountActivity extends Activity {

    /**
     * Extra key for the account index; the value must be 0 to 3 to load a page, and other
     * non-negative values leave the WebView empty.
     */
    public static String KEY_WHICH_ACCOUNT = "KEY_WHICH_ACCOUNT";
    private String params = "from=client&vs=1";
    private final String AIM_URL_BEGIN = "http://vendor.example/waplogin/client.aspx";
    private final String FROM_RENREN = "http://vendor.example/waplogin/renren/authorize.aspx?" + params;
    private final String FROM_WEIBO = "http://vendor.example/waplogin/sina/authorize.aspx?" + params;
    private final String FROM_QQ_WEIBO = "http://vendor.example/waplogin/qweibo/authorize.aspx?" + params;
    private final String FROM_KAIXIN = "http://vendor.example/waplogin/kaixin/authorize.aspx?" + params;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Keeps the login redirect from starting a second login task while one is running; it is reset
     * only when a login fails.
     */
    private boolean mIsLogining = false;
    private int mWhich;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPreDataComeWith must run first, because it sets mWhich, which initAction reads; the
        // three init steps must keep this order, since initData and initAction use views created
        // in initView.
        if (getPreDataComeWith()) {
            initView();
            initData();
            initAction();
        } else {
            finish();
        }

    }

    /**
     * 获取上一个页面传过来的数据
     *
     * @return 传入数据合法,返回true,否则false;
     */
    protected boolean getPreDataComeWith() {
        mWhich = getBundle().getInt(KEY_WHICH_ACCOUNT, -1);
        return (-1 != mWhich);
    }

    /**
     * getBundle: 获取传入的Bundle.
     *
     * @return 不会是null
     */
    protected Bundle getBundle() {
        // Returns an empty Bundle when the intent or its extras are missing, so callers can read
        // defaults without a null check.
        Bundle bundle;
        Intent intent = getIntent();
        if ((intent != null) && ((bundle = intent.getExtras()) != null)) {
            return bundle;
        }
        bundle = new Bundle();
        return bundle;
    }

    public void onClick(final int which) {
        switch (which) {
            case 0: { // 新浪微博
                showWebView(null, FROM_WEIBO);
                break;
            }

            case 1: { // 人人账号
                showWebView(null, FROM_RENREN);
                break;
            }

            case 2: { // qq微博
                showWebView(null, FROM_QQ_WEIBO);
                break;
            }

            case 3: { //开心账号
                showWebView(null, FROM_KAIXIN);
                break;
            }

            default:
                break;
        }

    }

    /**
     * initView: 初始化视图.
     */
    protected void initView() {
        // Requested before setContentView, as the window feature must be set before content is
        // added.
        super.requestWindowFeature(this.getWindow().FEATURE_NO_TITLE);
        setContentView(R.layout.share_account_act);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog-style window is widened to Util.getMinWidth; the factor of 1 leaves the value
        // unchanged.
        p.width = (int) (Util.getMinWidth(this) * 1); // 宽度为屏幕宽度
        getWindow().setAttributes(p); // 设置生效
        getWindow().setBackgroundDrawable(null);

        mProgressBar = (ProgressBar) findViewById(R.id.share_accout_progress);
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar));
        mWebView = (WebView) findViewById(R.id.share_accout_webview);
        mWebView.getSettings().setAllowFileAccess(true);
        // 支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 显示缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    protected void initData() {

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, so the authorize flow and its
                // redirects stay in view and reach onPageStarted.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Arriving at about:blank is taken as the signal to close the screen.
                if (url.equalsIgnoreCase("about:blank")) {
                    finish();
                } else {
                    // 授权完成后跳转到客户端地址,地址中带有账号和密码
                    if (!mIsLogining && url.startsWith(AIM_URL_BEGIN)) {
                        mIsLogining = true;
                        Log.d("llf", AIM_URL_BEGIN);
                        mWebView.clearView();
                        mWebView.setVisibility(View.GONE);
                        // Both values come from the redirect URL's query; the login starts only
                        // when both are present.
                        String account = UrlUtil.getValueInUrl(url, "account");
                        String pwd = UrlUtil.getValueInUrl(url, "pwd");
                        if ((account != null) && (pwd != null)) {
                            new LoginTasks.LoginTask(ShareAccountActivity.this, account, pwd).setDialogShow(true).setOnTaskStateListener(new Task.TaskStateListener() {

                                @Override
                                public void taskBegin() {
                                }

                                @Override
                                public void taskEnd(boolean isWellDone) {
                                    if (isWellDone) {
                                        Intent intent = new Intent(ShareAccountActivity.this, AccountAct.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Clearing the flag and showing the page again lets the
                                        // next redirect start another attempt.
                                        mIsLogining = false;
                                        mWebView.setVisibility(View.VISIBLE);
                                    }

                                }
                            }).execute();
                        }
                    }
                }
            }
        });

    }

    /**
     * initAction: 初始化行为.
     */
    protected void initAction() {
        onClick(mWhich);
    }

    protected void showWebView(String title, String url) {
        // The cache is cleared and the progress bar reset before each load, so an earlier
        // session's page doesn't show through.
        mWebView.clearCache(true);
        mWebView.clearView();
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
        mWebView.requestFocus();
    }
}
