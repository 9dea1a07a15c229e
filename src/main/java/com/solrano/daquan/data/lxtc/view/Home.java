/*
 * Hosts a tabbed home screen. Each of four footer labels loads a child activity through the
 * group's LocalActivityManager and puts that activity's window decor view into a single
 * LinearLayout, replacing the previous one on every tap. onCreate picks a light or dark theme,
 * inflates the layout, then wires the views and listeners. A static reference to the running
 * instance lets a background thread wait eight seconds and then post a version check to the UI
 * thread, which may offer a download dialog. On resume, a pending skin change restarts the screen;
 * otherwise the saved orientation preference is applied. On destroy it can clear the image memory
 * cache, flushes statistics and prunes stored read, vote and comment data every thirty days.
 */
package com.solrano.daquan.data.lxtc.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.config.BaseGlobal;
import com.solrano.daquan.data.lxtc.bean.UpVersionBean;
import com.solrano.daquan.data.lxtc.controller.HomeController;
import com.solrano.daquan.data.lxtc.controller.SettingController;
import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.db.IfReadDBManager;
import com.solrano.daquan.information.lxtc.db.IfVoteCommentDBManager;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.GetTipDialog;
import com.solrano.daquan.information.lxtc.view.PhoneInformation;
import com.solrano.download.manager.CDownload;
import com.solrano.lexunframemessageback.bean.BaseJsonBean;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenritro.statistics.android.utils.StatisticsUtils;

import java.io.File;

public class Home extends BaseGroupView implements OnClickListener {
	/**
	 * Set in onCreate before initView runs; changeActivity does nothing while it is false.
	 */
	private boolean ifRunOnCreate;
	private TextView skip_phoneinformation, skip_phonetypeall, skip_phonepk,
			skip_more;
	/**
	 * Filled in by initView and also handed to the application, so other code can reach the child
	 * activities through it.
	 */
	private LocalActivityManager mActivityManager = null;
	private LinearLayout home_linearlayout;
	/**
	 * Cached intents for the four tabs, built on first use and reused on later switches.
	 */
	private Intent zixun;
	private Intent dq;
	private Intent pk;
	private Intent more;
	/**
	 * Holds the latest created instance; the delayed update thread posts its work through it.
	 */
	private static Home homeAct;
	private GetTipDialog updateDialog;
	private SettingController settingController;
	private SharedPreferences prefs;
	/**
	 * 统计Sdk
	 */
	private StatisticsUtils statisticsUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored first so that getInstance and the update thread see this instance.
		homeAct = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settingController = new SettingController(Home.this);
		// The theme must be set before setContentView so the inflated views pick it up.
		if (getDay()) {
			this.setTheme(R.style.Theme_light);
		} else {
			this.setTheme(R.style.Theme_dark);
		}
		try {
		setContentView(R.layout.sjdq_activity_home);
		} catch (Exception ee) {
			System.out.println(ee.toString());
		}
		// Raised before initView, whose changeActivity call needs it to actually load the start
		// tab.
		ifRunOnCreate = true;
		initView();
		initEvent();

	}

	/**
	 * 单例模式.
	 * 
	 * @return Home
	 */
	public static Home getInstance() {
		if (homeAct == null)
			homeAct = new Home();
		return homeAct;
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			boolean state = FileUtils.getIsChange(Home.this
					.getApplicationContext());
			// The flag is cleared before restarting so the new Home's onResume does not restart
			// again.
			if (state) {
				FileUtils.putIfChangeSkin(Home.this.getApplicationContext(),
						false);
				// Starts a fresh Home from the activity the application reports as current and
				// finishes that one. If none is reported, nothing restarts and the orientation is
				// not reapplied either.
				Activity activity = DaquanApplication.getActivityManager()
						.getCurrentActivity();
				if (activity != null) {
					Intent intent = new Intent(activity, Home.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				initScreenState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Reads the stored orientation choice: "0" lets the system decide, "1" locks portrait and "2"
	 * locks landscape. The default "mei", or any other value, leaves the current request
	 * unchanged.
	 */
	private void initScreenState() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String screenState = prefs.getString("pingmuxuanzuan", "mei");
		if (screenState.equals("0")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else if (screenState.equals("1")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (screenState.equals("2")) {

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Returns true for day mode, which onCreate maps to the light theme.
	 */
	public Boolean getDay() {
		return FileUtils.getDayOrNight(this);
	}

	/**
	 * 配置Controller.
	 **/
	private void initEvent() {
		// Starts uploading saved error data; ErrorUpCallBack deletes the local log once the server
		// confirms.
		HomeController homeContronller = new HomeController(this);
		homeContronller.uploadErrorData(new ErrorUpCallBack());
		skip_phoneinformation.setOnClickListener(this);
		skip_phonetypeall.setOnClickListener(this);
		skip_phonepk.setOnClickListener(this);
		skip_more.setOnClickListener(this);
	}

	/**
	 * 错误信息上报返回结果.
	 */
	class ErrorUpCallBack extends
			BaseController.CommonUpdateViewAsyncCallback<BaseJsonBean> {

		@Override
		public void onPostExecute(BaseJsonBean result) {
			// Only a result code of 1 counts as success; otherwise the log file stays on disk.
			if (result != null && result.result == 1) {
				// 成功后删除这个log文件
				File dir = new File(SystemUtil.errorMessageSavePath(context),
						"solrano_daquan_error.log");
				if (dir.exists()) {
					dir.delete();
				}
			}

		}

		@Override
		public void onException(IException ie) {
			ie.printStackTrace();
			System.out.println("错误信息上传异常！");
		}

	}

	protected void initView() {
		// 获取当前Activity所属的ActivityGroup

		mActivityManager = this.getLocalActivityManager();
		((DaquanApplication) getApplication())
				.setActivityManager(mActivityManager);
		skip_phoneinformation = (TextView) findViewById(R.id.sjdq_footer_sjzx_text_id);
		skip_phonetypeall = (TextView) findViewById(R.id.sjdq_footer_jxdq_text_id);
		skip_phonepk = (TextView) findViewById(R.id.sjdq_footer_jxpk_text_id);
		skip_more = (TextView) findViewById(R.id.sjdq_footer_more_text_id);
		home_linearlayout = (LinearLayout) findViewById(R.id.sjdq_activity_home_llyt_id);
		// Callers can choose the first tab with the startNum extra (1 to 4); without it the first
		// tab opens, and a value outside 1 to 4 loads nothing.
		int startNum = this.getIntent().getIntExtra("startNum", 1);
		changeActivity(startNum);
		// 延迟8秒后检查更新
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The wait runs off the UI thread so it does not block the screen; the check
					// itself is posted back through runOnUiThread.
					Thread.sleep(8000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				homeAct.runOnUiThread(new DoUpdate());
			}
		}).start();

	}

	/**
	 * 底部单击事件响应方法
	 */
	@Override
	public void onClick(View v) {
		// Each footer label maps to the tab number that changeActivity expects, 1 to 4.
		int id1 = v.getId();
		if (id1 == R.id.sjdq_footer_sjzx_text_id) {
			changeActivity(1);
		} else if (id1 == R.id.sjdq_footer_jxdq_text_id) {
			try {
				changeActivity(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id1 == R.id.sjdq_footer_jxpk_text_id) {
			changeActivity(3);
		} else if (id1 == R.id.sjdq_footer_more_text_id) {
			changeActivity(4);
		}
	}

	/**
	 * 进行Activity切换
	 */
	public void changeActivity(int num) {
		// Tab numbers start at 1 while chageclick indexes start at 0, so tab 3 highlights index 2,
		// the PK label.
		if (ifRunOnCreate) {
			chageclick(num - 1);
			switch (num) {
			case 1:
				if (zixun == null) {
					zixun = new Intent(this, PhoneInformation.class);
				}
				addActivity("zixun", zixun);
				break;
			case 2:
				
				 // The hot-phone tab is opened with a flag of 0 in its extras, attached only when
				 // the intent is first built.
				 if(dq ==null){
					 dq = new Intent(this,
				  HotPhoneAct.class);
				  Bundle bundle = new Bundle(); bundle.putInt("flag", 0);
				  dq.putExtras(bundle); }
				 addActivity("hotphone", dq);
				break;
			case 3:
				if (pk == null) {
					pk = new Intent(this, PhonePKListAct.class);
				}
				addActivity("phonePK", pk);
				break;
			case 4:
				if (more == null) {
					more = new Intent(this, MoreAct.class);
				}
				try {
					addActivity("more", more);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * 将Activity添加到主View中
	 */
	private void addActivity(String id, Intent it) {
		// Removes the previous tab's view first, so the layout holds at most one child window at a
		// time; if starting fails, the area stays empty.
		home_linearlayout.removeAllViews();
		try {
			// 添加Activity到布局中
			home_linearlayout.addView(mActivityManager.startActivity(id, it)
					.getDecorView());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变底部
	 */
	void chageclick(int i) {
		// Exactly one label is selected and the others are cleared; an index outside 0 to 3
		// changes nothing.
		if (i == 0) {
			skip_phoneinformation.setSelected(true);
			skip_phonetypeall.setSelected(false);
			skip_phonepk.setSelected(false);
			skip_more.setSelected(false);
		} else if (i == 1) {
			skip_phonetypeall.setSelected(true);
			skip_phonepk.setSelected(false);
			skip_more.setSelected(false);
			skip_phoneinformation.setSelected(false);
		} else if (i == 2) {
			skip_phonepk.setSelected(true);

			skip_phoneinformation.setSelected(false);

			skip_phonetypeall.setSelected(false);
			skip_more.setSelected(false);
		} else if (i == 3) {
			skip_more.setSelected(true);
			skip_phoneinformation.setSelected(false);
			skip_phonetypeall.setSelected(false);
			skip_phonepk.setSelected(false);
		}

	}

	/**
	 * 返回键处理，根据退出设置决定是否弹出确认框
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The tuichutishi setting decides whether to ask for confirmation; it defaults to
			// false, so by default back exits at once.
			if (getExitSetting()) {
				final GetTipDialog dialog = new GetTipDialog(Home.this);
				dialog.setTitle("提示");
				dialog.setTips("退出手机大全？");
				dialog.setSureName("是");
				dialog.setCanceName("否");
				dialog.getSureButton().setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Home.this.finish();
								dialog.getDialog().dismiss();
							}
						});
				dialog.getCanceButton().setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.getDialog().dismiss();
							}
						});
				dialog.getDialog().show();
			} else {
				finish();
			}
			// Back is consumed in both branches, so the default back handling does not run.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private boolean getExitSetting() {
		return FileUtils.getBoolean(context, "tuichutishi", false);
	}

	private boolean getExitClear() {
		return FileUtils.getBoolean(this, "clear_cache_preference", false);
	}

	/**
	 * Posted to the UI thread by the delayed thread in initView; starts the version request with
	 * UpVersionData as its callback.
	 */
	class DoUpdate implements Runnable {

		@Override
		public void run() {
			settingController.getUpVersionData(new UpVersionData(), "0");

		}

	}

	class UpVersionData extends
			BaseController.CommonUpdateViewAsyncCallback<UpVersionBean> {
		@Override
		public void onException(IException e) {

		}

		@Override
		public void onPostExecute(UpVersionBean result) {
			// Shows the dialog only when the server's version number is greater than the installed
			// one, for example 12 against 11. An equal or lower number, or a null result, does
			// nothing.
			if (result != null
					&& result.newversion > Integer.valueOf(BaseGlobal
							.getmVersionCode())) {
				// 弹出更新对话框
				updateDialog = new GetTipDialog(Home.this);
				UpdateClick click = new UpdateClick(result.downurl);
				updateDialog.setTips(result.msg);
				updateDialog.setTitle("更新内容");
				updateDialog.setSureName("更新");
				Button sure = updateDialog.getSureButton();
				Button cancel = updateDialog.getCanceButton();
				sure.setOnClickListener(click);
				// Tags 1 and 2 tell UpdateClick which button was pressed, since both buttons share
				// one listener.
				sure.setTag(1);
				cancel.setOnClickListener(click);
				cancel.setTag(2);
				try {
					// The reply can arrive after the screen has started finishing, when showing a
					// dialog could fail, so it is skipped then.
					if (!Home.this.isFinishing()) {
						updateDialog.getDialog().show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		class UpdateClick implements OnClickListener {
			private String downUrl;

			public UpdateClick(String downUrl) {
				this.downUrl = downUrl;
			}

			@Override
			public void onClick(View v) {
				int id = (Integer) v.getTag();
				if (id == 1) {
					// Queues the download of downUrl, tells the user where to follow its progress,
					// then closes the dialog.
					CDownload.addTask(getApplication(), context, downUrl,
							R.drawable.daquan_icon_main_small,
							R.drawable.daquan_icon_main);
					ToastHelper.showShortMsg(context, "可以去 更多-下载管理 里查看下载进度!");
					updateDialog.getDialog().dismiss();
				} else if (id == 2) {
					updateDialog.getDialog().dismiss();
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清除缓存
		if (getExitClear()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
		// 结束Activity时候也要告诉SDK啊
		statisticsUtils = StatisticsUtils.getInstance(this);
		if (statisticsUtils != null) {
			try {
				statisticsUtils.userLeavePage();
				statisticsUtils.commitAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		clearReadDatabase();
	}

	/**
	 * 清除已读数据库
	 */
	private void clearReadDatabase() {

		// Read, vote and comment data are cleared at most once every 30 days, measured from the
		// timestamp stored under readDb.
		long nowTime = System.currentTimeMillis();
		// 上次创建时间
		long lastTime = FileUtils.getLong(context, "readDb",
				System.currentTimeMillis());
		// 读数据对象
		IfReadDBManager readManager = new IfReadDBManager("READ.db", 1);

		// Equal times mean no timestamp was stored yet and the default matched nowTime; storing it
		// starts the 30-day window.
		if (nowTime == lastTime) {
			FileUtils.putLong(context, "readDb", nowTime);
			System.out.println("执行了放时间");
		} else if ((nowTime - lastTime) > 2592000000L) {// 时间差大于30天

			// 2592000000 ms is 30 × 86,400,000 ms. The new timestamp is stored before clearing, so
			// the next window starts now.
			FileUtils.putLong(context, "readDb", nowTime);

			readManager.clearData();
			// 以下是清除Vote和Comment数据库
			IfVoteCommentDBManager voteManager = new IfVoteCommentDBManager(
					"SJDQ_VOTE.db", 1);
			voteManager.clearData();
			voteManager.closeDatabase();

			IfVoteCommentDBManager phoneCommentManager = new IfVoteCommentDBManager(
					"SJDQ_PHONE_VOTE.db", 1);
			phoneCommentManager.clearData();
			phoneCommentManager.closeDatabase();
		}
		// The read manager is opened on every path, so it is closed here whichever branch ran.
		readManager.closeDatabase();

	}

}
