/*
 * Base class for the app's screens, setting up shared state and behaviour that every subclass
 * relies on. onCreate fills context, act and app, creates the gesture detector and the
 * preferences, registers the activity in CRuntime under its simple class name and picks the light
 * or dark theme; subclasses then inflate their own layouts. initView, initData and initEvent form
 * an optional setup chain for the back button and the error layout. onResume reapplies the stored
 * screen orientation each time, and on PhonePKListAct the back key can ask for confirmation before
 * exiting.
 */
package com.solrano.daquan.data.lxtc.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.daquan.data.lxtc.util.CRuntime;
import com.solrano.daquan.data.lxtc.util.SystemConfig;
import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.util.AppUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.GetTipDialog;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;
import com.zenritro.statistics.android.utils.StatisticsUtils;
import com.zenritro.widget.BackProgress;

import java.util.Set;

public class BaseActivity extends Activity implements View.OnTouchListener,GestureDetector.OnGestureListener {
	protected Context context ;
	protected Activity act;
	protected Application app;
	protected String LX = "LX";
	protected int version = Build.VERSION.SDK_INT;
	protected String classname = "";
	protected LoginHelper lh;
	protected GestureDetector mGestureDetector;
	protected int verticalMinDistance = 150;
	protected int minVelocity = 7;
	protected ImageButton backprev;
	protected boolean mustlogin;
	protected boolean backkeyExit = true;
	protected StatisticsUtils statisticsUtils;
	public SharedPreferences prefs;
	public BackProgress backProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is set, and setTheme before inflation,
		// so subclasses call setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		act = this;
		context = act;
		statisticsUtils = StatisticsUtils.getInstance(context);
		app = getApplication();
		classname = this.getClass().getSimpleName();
		mGestureDetector = new GestureDetector(context, this);
		// prefs is only filled while it is still null, so a value assigned earlier is kept.
		if ( null == prefs ) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
		}
		// The simple class name computed above serves as the key in CRuntime.
		CRuntime.add(classname, act);
		if (getDay()) {
			setTheme(R.style.Theme_light);
		} else {
			setTheme(R.style.Theme_dark);
		}
	}

	public void initScreenState() {
		// Reads "pingmuxuanzuan": "0" lets the system decide, "1" forces portrait and "2" forces
		// landscape. The default "mei", or any other value, leaves the orientation as it is.
		if(prefs.getString("pingmuxuanzuan", "mei").equals("0")){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}else if(prefs.getString("pingmuxuanzuan", "mei").equals("1")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if(prefs.getString("pingmuxuanzuan", "mei").equals("2")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	
	
	
	
	/**
	 * 显示或隐藏带进度的返回按钮
	 */
	public void showBackProgress() {
		if ( null != backProgress ) {
			backProgress.setVisibility(View.VISIBLE);
		}
		
	}
	public void hideBackProgress() {
		if ( null != backProgress ) {
			backProgress.setVisibility(View.GONE);
		}
		
	}

	protected void hideError() {
		if (error_layout != null) {
			error_layout.setVisibility(View.GONE);
		}
	}

	protected void showIntentData() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		if (b != null) {
			Set<String> keySet = b.keySet();
			for (String key : keySet) {
				System.out.println("Class:" + classname + ", Key=" + key
						+ ",Value=" + b.get(key));
			}
		}
	}

	protected LoginHelper initLogin() {
		lh = new LoginHelper(context);
		lh.setClass(context.getPackageName(), classname);
		// Caches the user's avatar under UserAvatarKey plus the user id only when nothing is
		// stored yet, so an earlier value is never overwritten here.
		if (lh.isLogin()) {
			if (SystemConfig.getString(context, SystemUtil.UserAvatarKey
					+ UserBean.userid, null) == null) {
				SystemConfig.putString(context, SystemUtil.UserAvatarKey
						+ UserBean.userid, UserBean.userface);
			}
		}
		// Runs whether or not the user is logged in.
		AppUtils.initUserBean(lh);
		return lh;
	}

	protected void initView() {
		// findViewById returns null for ids missing from the subclass layout; initEvent and the
		// show and hide methods check for null before use.
		try {
			backprev = (ImageButton) findViewById(R.id.sjdq_sjzx_btn_back_id);
			error_layout = findViewById(R.id.loading_error);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	protected void initData() {

	}

	protected void initEvent() {
		// The back button returns through goback, which also sets the result.
		if (backprev != null)
			backprev.setOnClickListener(gobacklistener);
		if (error_layout != null)
			error_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the error layout does nothing until setClickErrorLayoutListener
					// supplies a handler.
					if (clickerrorLayout != null) {
						clickerrorLayout.onClick();
					}
				}
			});
	}

	
	protected View error_layout;
	protected TextView error_text;
	protected ClickErrorLayout clickerrorLayout;

	protected void setClickErrorLayoutListener(ClickErrorLayout _clickerrorLayout) {
		clickerrorLayout = _clickerrorLayout;
	}
	public interface ClickErrorLayout {
		public void onClick();
	}

	public Boolean getDay() {
		return FileUtils.getDayOrNight(this);
	}

	protected void showError(String tip) {
		// Nothing is shown unless both error_layout and error_text are set. initView assigns only
		// error_layout, so error_text must be assigned by the subclass.
		if (error_layout != null && error_text != null) {
			error_layout.setVisibility(View.VISIBLE);
			error_text.setText(tip);
		}
	}
	protected void showError(int resId) {
		showError(getString(resId));
	}

	
	protected void showError() {
		
	}
	
	protected void showError(int resId,boolean showimage,int resid) {
		showError(getString(resId),showimage,resid);
	}

	
	protected void showError(String tip,boolean showimage,int resid) {
		if (error_layout != null && error_text != null) {
			error_layout.setVisibility(View.VISIBLE);
			error_text.setText(tip);
		}
	}
	
	

	private View.OnClickListener gobacklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			goback();
		}
	};

	protected void goback() {
		// Sends the launching intent back unchanged with RESULT_OK before closing.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only PhonePKListAct routes the back key through onBackKeyDown; every other subclass gets
		// the default handling from Activity.
		if ( keyCode == KeyEvent.KEYCODE_BACK 
			&& event.getAction() == KeyEvent.ACTION_DOWN 
			&& PhonePKListAct.class.equals(getClass())) {
			return onBackKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onBackKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getAction() == KeyEvent.ACTION_DOWN ) {
			// With the "tuichutishi" setting on, a dialog asks before finishing: "是" finishes and
			// "否" only closes the dialog.
			if ( getExitSetting() ) {
				final GetTipDialog dialog = new GetTipDialog(this);
				dialog.setTitle("提示");
				dialog.setTips("退出手机大全？");
				dialog.setSureName("是");
				dialog.setCanceName("否");
				dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						dialog.getDialog().dismiss();
					}
				});
				dialog.getCanceButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
					}
				});
				dialog.getDialog().show();
			} else {
				finish();
			}
		}
		// Returns true even for other keys, so every call counts as consumed.
		return true;
	}
	
	public boolean getExitSetting(){
		return FileUtils.getBoolean(this, "tuichutishi", false);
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
		initScreenState();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Views that use this activity as their touch listener pass events to the same detector;
		// the empty gesture callbacks here return false.
		return mGestureDetector != null ? mGestureDetector.onTouchEvent(event)
				: false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch event reaches the gesture detector first, whatever it decides, and normal
		// dispatch then proceeds. Subclasses that override onFling or onScroll therefore see
		// gestures across the whole window.
		if ( null != mGestureDetector ) {
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void MemoryErrorQuit() {
		// Uses the application context for the toast because this activity finishes at once.
		ToastHelper.showShortMsg(DaquanApplication.getAppContext(),"内存不足！");
		finish();
	}
}
