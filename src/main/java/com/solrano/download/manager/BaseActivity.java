package com.solrano.download.manager;

import android.app.Activity;

/** 下载管理页面的基类 */
public class BaseActivity extends Activity {
	/** onPause后置为true，onResume据此刷新列表 */
	protected boolean ifOnPaused = false;
}
