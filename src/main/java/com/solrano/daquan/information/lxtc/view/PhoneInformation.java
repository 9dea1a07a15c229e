/*
 * Hosts a single PhoInfFragmentPre in R.id.fragment and uses it to answer getItem and to route the
 * back key. onCreate clears a first-run flag, reads the fromGS extra, then applies the day/night
 * theme before setContentView and finally calls init. init opens the read-tracking database and
 * adds the fragment. onDestroy closes that database and, only for fromGS launches, commits
 * statistics.
 */
package com.solrano.daquan.information.lxtc.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.db.IfReadDBManager;
import com.solrano.daquan.information.lxtc.fragment.MoreFragment;
import com.solrano.daquan.information.lxtc.fragment.PhoInfFragmentPre;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.GetTipDialog;
import com.solrano.daquan.information.lxtc.util.ThreadUtils;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;
import com.zenritro.statistics.android.utils.StatisticsUtils;

import java.util.concurrent.ExecutorService;

 /**
   * @ClassName: PhoneInformation
   * @Description: 手机大全Activity
   */
public class PhoneInformation extends FragmentActivity {
	
	public ExecutorService pool = ThreadUtils.initThreadPool(3);//开启线程池
	private PhoInfFragmentPre curFragment;
	private IfReadDBManager readManager;

	private StatisticsUtils statisticsUtils;//统计工具

	private boolean fromGS = false;//判断是否从更赛进入


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			// Dropping the saved fragment state stops the support library from restoring old
			// fragments, so init adds one fresh fragment instead of stacking it on a restored
			// copy.
			if (savedInstanceState != null) {
				String FRAGMENTS_TAG = "android:support:fragments";
				savedInstanceState.remove(FRAGMENTS_TAG);
			}
			// The flag defaults to true and is set false only when clearAllInformation returns
			// true, so a failed clear is retried on the next create.
			boolean isFirstRun = FileUtils.getBoolean(this,"sjdq_three",true);
			if(isFirstRun){
				if (FileUtils.clearAllInformation()) {
					FileUtils.putBoolean(this,"sjdq_three",false);
				}
			}
			fromGS = this.getIntent().getBooleanExtra("fromGS", false);

			super.onCreate(savedInstanceState);
			// Window features and the theme must be set before setContentView, because requesting
			// a feature after content is added throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setTheme();

			setContentView(R.layout.activity_phone_information);
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

			init();

		} catch (OutOfMemoryError e) {
			ToastHelper.showShortMsg(DaquanApplication.getAppContext(), "内存不足！");
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * 初始化数据
	 */
	public void init(){
		readManager = new IfReadDBManager("READ.db", 1);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		curFragment = PhoInfFragmentPre.getInstance(null,this);
		ft.add(R.id.fragment, curFragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Allowing state loss lets the add commit even if the activity state was already saved.
		ft.commitAllowingStateLoss();

	}

	/**
	 * 获取当前状态
	 */
	public int getItem(){
		// The value 6 means the fragment at index 6, a MoreFragment, is showing; onKeyDown relies
		// on that.
		return curFragment.getIsMore();
	}

	public IfReadDBManager getReadManager() {
		return readManager;
	}

	public void setReadManager(IfReadDBManager readManager) {
		this.readManager = readManager;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is closed only when it is still open.
		if(readManager.isOpen()){
			 //关闭数据库
			 readManager.closeDatabase();
		 }
		//关闭更赛统计。。。
		if(fromGS){
			statisticsUtils = StatisticsUtils.getInstance(this);//实例化
			if (statisticsUtils != null) {//非空
				try {
					statisticsUtils.userLeavePage();//用户离开页 
					statisticsUtils.commitAll();//提交更赛统计
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void setTheme(){
		boolean dayOrNightId = FileUtils.getDayOrNight(this);
		if(dayOrNightId){
			setTheme(R.style.Theme_light);
		}else{
			setTheme(R.style.Theme_dark);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The day/night choice is read again on every resume.
		setTheme();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			boolean exit = false;
			// Example: at item 6 with isState() true, back calls changePage, logs leaving the page
			// and entering page 6, and consumes the key. Otherwise it falls through to the exit
			// branch.
			if(curFragment.getIsMore()==6){
				MoreFragment mf = (MoreFragment) curFragment.getFragmentsList().get(6);
				if(mf.isState()){
					mf.changePage();
					statisticsUtils = StatisticsUtils.getInstance(this);
					//执行统计
					statisticsUtils.userLeavePage();
					statisticsUtils.userEnterPage(6);
					return true;
				}else{
					exit = true;
				}
			}else{
				exit = true;

			}
			if(exit){
				// When true, a dialog asks to confirm: yes finishes and dismisses, no only
				// dismisses. When false, the activity finishes at once.
				if(getExitSetting()){
					final GetTipDialog dialog = new GetTipDialog(PhoneInformation.this);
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
				}else{
					finish();
				}
				// 已处理返回键，避免系统默认的返回操作直接关闭页面
				return true;
			}
		}

		// Other keys, and back events that are not ACTION_DOWN, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private boolean getExitSetting(){
		// If the setting was never stored, this reads false and back exits without asking.
		return FileUtils.getBoolean(this, "tuichutishi", false);
	}

}
