/*
 * Base activity for fragment screens. onCreate hides the title bar and picks the light or dark
 * theme from the "day" preference. It then keeps the activity, context, application, statistics
 * helper and default preferences in fields, and registers the instance with CRuntime under its
 * simple class name. Subclasses set their own layout afterwards and use the shared helpers to show
 * or hide an error panel, set a header title, load the signed-in user into UserBean and apply the
 * saved screen orientation. The back key either exits the whole process on a second press within
 * two seconds or finishes with RESULT_OK, depending on backkeyExit.
 */
package com.solrano.daquan.data.lxtc.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.common.user.UserBean;
import com.solrano.daquan.data.lxtc.util.CRuntime;
import com.solrano.daquan.data.lxtc.util.SystemConfig;
import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;
import com.zenritro.statistics.android.utils.StatisticsUtils;

import java.util.Iterator;
import java.util.Set;

public class BaseFragmentActivity extends FragmentActivity {
	protected String LX = "LX";
	protected FragmentActivity act;// 当前的Activity
	protected Context context;
	protected String actkey;
	protected LoginHelper lh;

	protected SharedPreferences prefs;
	private long exitTime = 0;// 退出时间
	protected boolean mustlogin = false;// 必须登录的标识

	/** 按返回键时是否退出程序 */
	protected boolean backkeyExit = true;

	protected String classname = null;

	protected ImageButton backprev;

	protected TextView headtitle;

	protected View error_layout;
	private View progressbar_show;
	protected TextView error_text;

	protected Application app;

	protected StatisticsUtils statisticsUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before any content is set, and subclasses call
		// setContentView only after this super.onCreate returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getDay defaults to true, so when nothing is saved the light theme is used.
		if (getDay()) {
			this.setTheme(R.style.Theme_light);
		} else {
			this.setTheme(R.style.Theme_dark);
		}
		act = this;
		context = this;
		statisticsUtils = StatisticsUtils.getInstance(context);
		app = getApplication();
		classname = this.getClass().getSimpleName();
		actkey = this.toString();

		CRuntime.add(classname, act);
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
		}

	}

	/**
	 * Callback for taps on the error panel; it only takes effect once initEvent has attached the
	 * listener to a non-null error_layout.
	 */
	protected ClickErrorLayout clickerrorLayout;

	public interface ClickErrorLayout {
		public void onClick();
	}

	protected void setClickErrorLayoutListener(
			ClickErrorLayout _clickerrorLayout) {
		clickerrorLayout = _clickerrorLayout;
	}

	/**
	 * Does nothing unless a subclass has assigned both error_layout and error_text.
	 */
	protected void showError(String tip) {
		if (error_layout != null && error_text != null) {
			error_layout.setVisibility(View.VISIBLE);
			error_text.setText(tip);
		}
	}

	protected void showError(int resId) {
		showError(getString(resId));
	}

	/** 显示错误提示信息 */
	protected void showError(int resId, boolean showimage, int resid) {
		String tip = this.getString(resId);
		showError(tip, showimage, resid);
	}

	/** 显示错误提示信息 */
	protected void showError(String tip, boolean showimage, int resid) {
		if (error_layout != null && error_text != null) {
			error_layout.setVisibility(View.VISIBLE);
			error_text.setText(tip);
		}
	}

	public Boolean getDay() {
		Boolean day;
		day = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"day", true);
		return day;
	}

	/** 隐藏错误提示信息 */
	protected void hideError() {
		if (error_layout != null) {
			error_layout.setVisibility(View.GONE);
		}
	}

	// 显示接收的数据
	protected void showIntentData() {
		// Prints every extra of the launching intent to standard output, one key per line and
		// tagged with the class name; nothing is printed when there are no extras.
		Intent intent = this.getIntent();
		Bundle bu = intent.getExtras();
		if (bu != null) {
			Set<String> set = bu.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String tag = it.next();
				System.out.println("Class:" + classname + ", Key=" + tag
						+ ",Value=" + bu.get(tag));
			}
		}
	}

	/** 初始化登录并返回LoginHeper对象。 */
	protected LoginHelper initLogin() {
		// A new LoginHelper is built on every call and kept in lh. When the user is logged in, the
		// id, lxt, nick and avatar are copied into UserBean's static fields.
		lh = new LoginHelper(context);
		lh.setClass(context.getPackageName(), this.classname);
		if (lh.isLogin()) {
			UserBean.userid = lh.getUserid();
			UserBean.lxt = lh.getUserLxt();
			UserBean.nick = lh.getNick();
			UserBean.userface = lh.getUserFace();
			UserBean.userfacesmall = lh.getUserFace();// 小头像也使用同一头像
			// The avatar is stored under UserAvatarKey plus the user id only when no entry exists
			// yet, so a value already saved is never overwritten here.
			if (SystemConfig.getString(context, SystemUtil.UserAvatarKey
					+ UserBean.userid, null) == null) {
				SystemConfig.putString(
						context,
						SystemUtil.UserAvatarKey + UserBean.userid,
						UserBean.userface);
			}
		}
		return lh;
	}

	protected void initView() {

		backprev = (ImageButton) findViewById(R.id.sjdq_sjzx_btn_back_id);

	}

	/**
	 * Call this after initView, because listeners are attached only to views that are already
	 * non-null: backprev goes back, and error panel taps are passed to clickerrorLayout if one was
	 * set.
	 */
	protected void initEvent() {

		if (backprev != null) {
			backprev.setOnClickListener(gobacklistener);
		}

		if (error_layout != null) {
			error_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickerrorLayout != null)
						clickerrorLayout.onClick();
				}
			});
		}

	}

	protected void initData() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key is diverted; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return onBackKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onBackKeyDown(int keyCode, KeyEvent event) {
		if (this.backkeyExit) {
			// Example: with exitTime 0, a press at 10000 ms gives a gap over 2000, so it shows the
			// toast and stores 10000; a press at 11500 ms gives a gap of 1500, so the activity
			// finishes and the process exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				act.finish();
				System.exit(0);
			}
		} else {
			this.goback();
		}
		// The key is always reported as consumed, so the framework's own back handling never runs.
		return true;
	}

	private OnClickListener gobacklistener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

			goback();
		}
	};

	protected void goback() {
		// The launching intent is returned unchanged as the result, together with RESULT_OK.
		this.setResult(Activity.RESULT_OK, this.getIntent());
		this.finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		Log.v("LIVE", "onDestroy");

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void setHeadtitle(String title) {
		if (headtitle != null) {
			headtitle.setText(title);
		}
	}

	protected void showLoading() {
		if (progressbar_show != null)
			progressbar_show.setVisibility(View.VISIBLE);
	}

	protected void hideLoading() {
		if (progressbar_show != null)
			progressbar_show.setVisibility(View.GONE);
	}

	protected void showError() {
	}

	/**
	 * Reads prefs, which is only filled in onCreate, so call this after it. "0" means unspecified,
	 * "1" portrait and "2" landscape. Any other value, including the default used when nothing is
	 * stored, leaves the orientation unchanged.
	 */
	protected void initScreenState() {
		String pingmuString = prefs.getString("pingmuxuanzuan", "mei");
		if (pingmuString.equals("0")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else if (pingmuString.equals("1")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (pingmuString.equals("2")) {

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * 内存不足退出。
	 */
	public void MemoryErrorQuit() {
		// The toast uses the application context because this activity finishes right after.
		ToastHelper.showShortMsg(DaquanApplication.getAppContext(), "内存不足！");
		finish();
	}

}
