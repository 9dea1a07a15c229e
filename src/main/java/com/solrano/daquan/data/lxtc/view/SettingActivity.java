/*
 * Builds a settings screen whose rows toggle preferences, clear caches, start or stop a
 * notification service, pick rotation or font size, check for updates, share and open an about
 * page. onCreate registers the activity as a listener on the default SharedPreferences, then
 * initView wires each row so that both the row and its switch button go through the single onClick
 * dispatcher. Boolean rows mirror their stored value through the row's selected state, while the
 * rotation and font choices are stored as strings "0", "1" or "2" by a shared dialog. A rotation
 * change written there comes back through onSharedPreferenceChanged, which applies the orientation
 * at once. The update check runs through SettingController and reports back to the UpVersionData
 * callback, which may open a download dialog.
 */
package com.solrano.daquan.data.lxtc.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.config.BaseGlobal;
import com.solrano.daquan.data.lxtc.bean.UpVersionBean;
import com.solrano.daquan.data.lxtc.controller.SettingController;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.ServiceUtils;
import com.solrano.daquan.information.lxtc.util.TimerUtils;
import com.solrano.daquan.information.lxtc.widget.MyDialog;
import com.solrano.download.manager.CDownload;
import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends BaseActivity implements View.OnClickListener ,SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Default SharedPreferences, set in onCreate before initView reads it; setScreen and
	 * getSetting also reassign it.
	 */
	private SharedPreferences prefs;
	/**
	 * Rotation or font dialog currently shown; hideScreenDialog dismisses it and sets it back to
	 * null.
	 */
	private Dialog screenDialog;
	private SettingController settingController;
	/**
	 * Offline information size in megabytes, rounded to two decimals, computed once in initData
	 * and shown in the clear-cache prompt.
	 */
	private float size;
	/**
	 * 判断屏幕旋转，字体大小还是其他 0为屏幕旋转，1为字体大小
	 */
	private int dialogType = 0;
	private LayoutInflater inflater;
	/**
	 * Update dialog built in UpVersionData and dismissed by whichever UpdateClick button is
	 * pressed.
	 */
	private Dialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and prefs must be ready before initView, because it calls findViewById and
		// getBooleanSet; an OutOfMemoryError anywhere in this setup is caught and handed to
		// MemoryErrorQuit.
		try{
			setContentView(R.layout.sjdq_more_set_page);
			settingController = new SettingController(this);
			// 监听
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Because the activity is registered here, every commit made by setScreen calls back
			// into onSharedPreferenceChanged.
			prefs.registerOnSharedPreferenceChangeListener(this);
			
			mGestureDetector = new GestureDetector(context, this);
			inflater = LayoutInflater.from(this);
			initView();
			initData();
			initEvent();
		}catch(OutOfMemoryError oom){
			oom.printStackTrace();
			MemoryErrorQuit();
		}
	}

	@Override
	protected void initData() {
		// 获取资讯包的大小 除以1024转换成kb 再除以1024转换成M
		size = FileUtils.getSizeOfInfo() / 1024f / 1024f;
		// Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314, then divides back to
		// 3.14.
		size = Math.round(size * 100) / 100f;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
	}

	@Override
	protected void initView() {
		super.initView();
		// Each row reuses the same child ids for title, subtitle and switch, so every lookup is
		// scoped to its row view; the row's selected state starts from the stored boolean, which
		// defaults to false.
		View wutu = findViewById(R.id.sjdq_more_set_wutu);// 无图模式栏目
		((TextView) wutu.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_wutu_text);
		((TextView) wutu.findViewById(R.id.sjdq_more_set_item_wtms_con_id))
				.setText("设置不加载图片");
		final ImageButton switchWutu = (ImageButton) wutu
				.findViewById(R.id.sjdq_more_set_item_wtms_btn_id);
		wutu.setSelected(getBooleanSet("wutumoshi"));
		wutu.setOnClickListener(this);
		// The switch forwards to onClick with the row rather than itself, because onClick branches
		// on the row id and toggles the row's selected state.
		switchWutu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 执行父级点击
				SettingActivity.this.onClick(wutu);
			}
		});
		View exitWarning = findViewById(R.id.sjdq_more_set_exit_warning);// 退出提示
		((TextView) exitWarning.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_exit_warning_text);
		((TextView) exitWarning
				.findViewById(R.id.sjdq_more_set_item_wtms_con_id))
				.setText("退出时提示");
		final ImageButton switchExitWarning = (ImageButton) exitWarning
				.findViewById(R.id.sjdq_more_set_item_wtms_btn_id);
		exitWarning.setSelected(getBooleanSet("tuichutishi"));
		exitWarning.setOnClickListener(this);
		switchExitWarning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 执行父级点击
				SettingActivity.this.onClick(exitWarning);
			}
		});
		View exitClearCache = findViewById(R.id.sjdq_more_set_exit_clear_cache);// 退出时清除缓存
		((TextView) exitClearCache.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_exit_clear_cache_text);
		((TextView) exitClearCache
				.findViewById(R.id.sjdq_more_set_item_wtms_con_id))
				.setText("退出时清除缓存");
		final ImageButton switchExitClear = (ImageButton) exitClearCache
				.findViewById(R.id.sjdq_more_set_item_wtms_btn_id);
		exitClearCache.setSelected(getBooleanSet("clear_cache_preference"));
		exitClearCache.setOnClickListener(this);
		switchExitClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 执行父级点击
				SettingActivity.this.onClick(exitClearCache);
			}
		});
		View clearCache = findViewById(R.id.sjdq_more_set_clear_cache);// 清除缓存
		clearCache.setOnClickListener(this);
		((TextView) clearCache.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_clear_cache_text);
		((TextView) clearCache
				.findViewById(R.id.sjdq_more_set_item_wtms_con_id))
				.setText("点击清除缓存和是否清除离线信息");
		
		//是否不接受推送
		View sendMessage = findViewById(R.id.sjdq_more_set_if_info_notify);
		((TextView) sendMessage.findViewById(R.id.sjdq_more_set_item_wtms_id))
			.setText("接收资讯");
		((TextView) sendMessage.findViewById(R.id.sjdq_more_set_item_wtms_con_id))
			.setText("是否接收热门资讯信息");
		final ImageButton switchSendMsg = (ImageButton) sendMessage.findViewById(R.id.sjdq_more_set_item_wtms_btn_id);
		// Unlike the other toggles, this value is read through FileUtils and defaults to true, so
		// the row starts selected when nothing has been stored.
		sendMessage.setSelected(FileUtils.getBoolean(this,"if_send_info",true));
		sendMessage.setOnClickListener(this);
		switchSendMsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingActivity.this.onClick(sendMessage);
			}
		});
		
		View sreenRote = findViewById(R.id.sjdq_more_set_screen_rote);// 屏幕旋转
		sreenRote.setOnClickListener(this);
		((TextView) sreenRote.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_screen_rote_text);
		((TextView) sreenRote
				.findViewById(R.id.sjdq_more_set_item_wtms_con_id))
				.setText("设置屏幕是否了随手机旋转");
		View fontSet = findViewById(R.id.sjdq_more_set_font_seting);// 字体大小
		fontSet.setOnClickListener(this);
		((TextView) fontSet.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_font_set_text);
		((TextView) fontSet
				.findViewById(R.id.sjdq_more_set_item_wtms_con_id)).setText("设置显示字体大小");
		View updating = findViewById(R.id.sjdq_more_set_check_updating);// 检查更新
		updating.setOnClickListener(this);
		((TextView) updating.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_updating_text);
		((TextView) updating
				.findViewById(R.id.sjdq_more_set_item_wtms_con_id)).setText("检查最新更新");
		View recommand = findViewById(R.id.sjdq_more_set_reconmand);// 推荐给好友
		recommand.setOnClickListener(this);
		((TextView) recommand.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_recommend_text);
		((TextView) recommand
				.findViewById(R.id.sjdq_more_set_item_wtms_con_id)).setText("分享软件给好友");
		View about = findViewById(R.id.sjdq_more_set_about);// 关于
		about.setOnClickListener(this);
		((TextView) about.findViewById(R.id.sjdq_more_set_item_wtms_id))
				.setText(R.string.sjdq_more_setting_about_text);
		((TextView) about
				.findViewById(R.id.sjdq_more_set_item_wtms_con_id)).setText("关于本软件");
	}

	/**
	 * Reads a boolean from prefs with default false; it relies on prefs having been set in
	 * onCreate.
	 */
	private Boolean getBooleanSet(String _key) {
		if (prefs == null) {
			PreferenceManager.getDefaultSharedPreferences(this);
		}
		return prefs.getBoolean(_key, false);
	}

	private void setBooleanSet(String _key, Boolean _v) {
		if (prefs == null) {
			PreferenceManager.getDefaultSharedPreferences(this);
		}
		// commit writes synchronously, so the value is stored before the click handler returns.
		prefs.edit().putBoolean(_key, _v).commit();
	}

	/**
	 * Only the rotation key is handled: "0" follows the sensor, "1" locks portrait and "2" locks
	 * landscape. A missing value reads as "mei", matches none of these and leaves the orientation
	 * as it is; the font key written by the same dialog gets no handling here.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// 监听屏幕旋转
		if (key.equals("pingmuxuanzuan")) {
			if (prefs.getString("pingmuxuanzuan", "mei").equals("0")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			} else if (prefs.getString("pingmuxuanzuan", "mei").equals("1")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (prefs.getString("pingmuxuanzuan", "mei").equals("2")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The three toggle rows flip their selected state first and then store the new state, so
		// the view and the stored value stay equal.
		if (id == R.id.sjdq_more_set_wutu) {
			// 无图模式
			v.setSelected(!v.isSelected());
			setBooleanSet("wutumoshi", v.isSelected());
		} else if (id == R.id.sjdq_more_set_exit_warning) {
			// 退出提示
			v.setSelected(!v.isSelected());
			setBooleanSet("tuichutishi", v.isSelected());
		} else if (id == R.id.sjdq_more_set_exit_clear_cache) {
			// 退出清除缓存
			v.setSelected(!v.isSelected());
			setBooleanSet("clear_cache_preference", v.isSelected());
		} else if (id == R.id.sjdq_more_set_clear_cache) {
			// 清除离线和缓存
			ImageLoader.getInstance().clearMemoryCache();
			ToastHelper.showShortMsg(context, "清除内存缓存完成！");
			// 是否清除离线栏目
			View clearView = LayoutInflater.from(context).inflate(
					R.layout.sjdq_pop_up_page, null);
			((TextView) clearView.findViewById(R.id.sjdq_tip_title_id))
					.setText("离线信息清除");
			TextView content = (TextView) clearView
					.findViewById(R.id.sjdq_tip_content_id);
			// Shows the size computed in initData, which is not recomputed after clearing while
			// this activity lives.
			content.setText("是否清除离线查看的缓存信息?" + "大小" + size + "M");
			Button sure = (Button) clearView.findViewById(R.id.sjdq_jxpk_tj_btn_id);
			sure.setText("是");
			Button cancel = (Button) clearView
					.findViewById(R.id.sjdq_jxpk_qx_btn_id);
			cancel.setText("否");
			final MyDialog dialog = new MyDialog(context, 0, 0, clearView,
					R.style.my_dialog);
			dialog.show();
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The toast reports success only when clearAllInformation returns true;
					// otherwise it says the files were already gone or could not be cleared.
					if (FileUtils.clearAllInformation()) {
						ToastHelper.showShortMsg(context, "清除离线信息成功！");
					} else {
						ToastHelper.showShortMsg(context, "文件已被清除或清除失败！");
					}
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else if(id == R.id.sjdq_more_set_if_info_notify){
			// The intent is restricted to this app's package, so starting or stopping it reaches
			// only this app's own service.
			Intent it = new Intent("com.solrano.information.send.service");
			it.setPackage(getPackageName());
			// The row's current selected state decides the direction. Turning off stores false,
			// stops the ticker and stops the service if it runs; turning on stores true and starts
			// the service only if it is not already running, so repeated taps do not start it
			// twice.
			if(v.isSelected()){
				//如果是选中的，
				v.setSelected(false);
				FileUtils.putBoolean(this, "if_send_info", false);
				new TimerUtils().stopTicker(context);
				if (ServiceUtils.isServiceRunning(context,"com.solrano.daquan.data.lxtc.service.InformationNotifyService")) {
					context.stopService(it);
				}
			}else{
				v.setSelected(true);
				FileUtils.putBoolean(this, "if_send_info", true);
				if (!ServiceUtils.isServiceRunning(context,"com.solrano.daquan.data.lxtc.service.InformationNotifyService")) {
					context.startService(it);
				}
			}
		} else if (id == R.id.sjdq_more_set_screen_rote) {
			// 屏幕旋转
			showScreenChangeDialog(0);
		} else if (id == R.id.sjdq_more_set_font_seting) {
			// 屏幕字体
			showScreenChangeDialog(1);
		} else if (id == R.id.sjdq_more_set_check_updating) {
			// 检查最新更新
			settingController.getUpVersionData(new UpVersionData(), "1");
		} else if (id == R.id.sjdq_more_set_reconmand) {
			// 分享软件
			Uri uri=Uri.parse("smsto:");
			// Opens an SMS composer with no recipient and the share text pre-filled in "sms_body".
			Intent it = new Intent(android.content.Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", "【手机大全】提供最新手机资讯、资料、报价和选机软件：http://share.example/page/index.php?id=1776&vs=1&cd=0&lxt=LXT_TOKEN&_r=1080438308&vs=1");
			startActivity(it);
		} else if (id == R.id.sjdq_more_set_about) {
			// 关于软件
			Intent ita = new Intent(SettingActivity.this,AboutAct.class);
			startActivity(ita);
		}
	}

	/**
	 * 传入0的时候弹出屏幕旋转窗口，传入1的时候弹出字体大小窗口
	 * 
	 * @param type
	 */
	private void showScreenChangeDialog(int type) {
		// One layout serves both choices. For rotation (type 0) the three option labels are
		// replaced; for font size the layout's own labels stay. dialogType is recorded here so
		// ScreenDialogClick later writes to the matching key.
		final View view = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.sjdq_more_szzt_page, null);
		dialogType = type;
		if (type == 0) {
			TextView title = (TextView) view
					.findViewById(R.id.sjdq_sz_dialog_title);
			title.setText("屏幕旋转");
			TextView big = (TextView) view
					.findViewById(R.id.sjdq_more_szst_yes_da_text_id);
			big.setText("跟随系统");
			TextView middle = (TextView) view
					.findViewById(R.id.sjdq_more_szst_yes_zhong_text_id);
			middle.setText("锁定竖屏");
			TextView small = (TextView) view
					.findViewById(R.id.sjdq_more_szst_yes_xiao_text_id);
			small.setText("锁定横屏");
		}
		ScreenDialogClick click = new ScreenDialogClick();
		ImageButton bigImage = (ImageButton) view
				.findViewById(R.id.sjdq_more_szst_yes_da_imgbtn_id);
		ImageButton middleImage = (ImageButton) view
				.findViewById(R.id.sjdq_more_szst_yes_zhong_imgbtn_id);
		ImageButton smallImage = (ImageButton) view
				.findViewById(R.id.sjdq_more_szst_yes_xiao_imgbtn_id);
		Button cancel = (Button) view.findViewById(R.id.sjdq_more_szzt_qx_btn_id);
		LinearLayout bigLay = (LinearLayout) view
				.findViewById(R.id.sjdq_more_big_layout_id);
		LinearLayout midLay = (LinearLayout) view
				.findViewById(R.id.sjdq_more_middle_layout_id);
		LinearLayout smallLay = (LinearLayout) view
				.findViewById(R.id.sjdq_more_small_layout_id);
		bigImage.setOnClickListener(click);
		middleImage.setOnClickListener(click);
		smallImage.setOnClickListener(click);
		cancel.setOnClickListener(click);
		bigLay.setOnClickListener(click);
		midLay.setOnClickListener(click);
		smallLay.setOnClickListener(click);
		// getSetting returns -1 when nothing is stored, which matches no case below, so no option
		// starts selected.
		int screen = -1;
		if (type == 0) {
			screen = getSetting("pingmuxuanzuan");
		} else {
			screen = getSetting("shezhiziti");
		}
		switch (screen) {
		case 0:
			bigImage.setSelected(true);
			break;
		case 1:
			middleImage.setSelected(true);
			break;
		case 2:
			smallImage.setSelected(true);
			break;
		}
		// The custom view is set on the window after show(), once the AlertDialog has built its
		// own content, so the layout replaces the default one.
		screenDialog = new AlertDialog.Builder(this).create();
		screenDialog.show();
		screenDialog.getWindow().setContentView(view);
		
	}

	/**
	 * Shared by the three image buttons, the three rows that hold them and the cancel button. Each
	 * option stores 0, 1 or 2 under the key chosen by dialogType; cancel matches no branch, so it
	 * only closes the dialog.
	 */
	class ScreenDialogClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String key = "pingmuxuanzuan";
			if (dialogType == 1) {
				key = "shezhiziti";
			}
			int id = v.getId();
			if (id == R.id.sjdq_more_szst_yes_da_imgbtn_id
					|| id == R.id.sjdq_more_big_layout_id) {
				setScreen(0, key);
			} else if (id == R.id.sjdq_more_szst_yes_zhong_imgbtn_id
					|| id == R.id.sjdq_more_middle_layout_id) {
				setScreen(1, key);
			} else if (id == R.id.sjdq_more_szst_yes_xiao_imgbtn_id
					|| id == R.id.sjdq_more_small_layout_id) {
				setScreen(2, key);
			}
			hideScreenDialog();
		}
	}

	/**
	 * Stores the choice as a string, the form getSetting and onSharedPreferenceChanged parse; for
	 * the rotation key this commit also triggers the orientation change through the registered
	 * listener.
	 */
	private void setScreen(int set, String key) {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.edit().putString(key, String.valueOf(set)).commit();
	}

	private void hideScreenDialog() {
		if (screenDialog != null) {
			screenDialog.dismiss();
			screenDialog = null;
		}
	}

	/**
	 * Returns -1 for the "mei" default, otherwise the parsed number, so a stored "2" gives 2; a
	 * stored value that is not numeric makes parseInt throw NumberFormatException.
	 */
	private int getSetting(String key) {
		int turn = -1;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String screen = prefs.getString(key, "mei");
		if (!"mei".equals(screen)) {
			turn = Integer.parseInt(screen);
		}
		return turn;
	}

	/**
	 * Receives the result of getUpVersionData. An update dialog opens only when result.newversion
	 * is greater than the app's version code parsed as an integer. For example, 12 against "11"
	 * offers the download, while 11 against "11" or a null result shows the already-latest dialog.
	 */
	class UpVersionData extends
			BaseController.CommonUpdateViewAsyncCallback<UpVersionBean> {

		@Override
		public void onPostExecute(UpVersionBean result) {
			if (result != null) {
				if (result.newversion > Integer.valueOf(BaseGlobal
						.getmVersionCode()).intValue()) {
					View contentShow = inflater.inflate(
							R.layout.sjdq_common_update_dialog_text, null);
					updateDialog = new AlertDialog.Builder(context).create();
					UpdateClick click = new UpdateClick(result.downurl);
					TextView content = (TextView) contentShow
							.findViewById(R.id.sjdq_common_update_content);
					content.setText(result.msg);
					Button sure = (Button) contentShow
							.findViewById(R.id.sjdq_common_update_content_sure);
					Button cancel = (Button) contentShow
							.findViewById(R.id.sjdq_common_update_content_cancel);
					sure.setOnClickListener(click);
					cancel.setOnClickListener(click);
					// isFinishing guards each show so no dialog is opened on an activity that is
					// already closing when the result arrives.
					if (!isFinishing()) {
						updateDialog.show();
						updateDialog.getWindow().setContentView(contentShow);
					}
				} else {
					if (!isFinishing()) {
						new AlertDialog.Builder(context).setTitle("已经是最新版本")
								.setPositiveButton("确定", null).show();
					}
				}
			} else {
				if (!isFinishing()) {
					new AlertDialog.Builder(context).setTitle("已经是最新版本")
							.setPositiveButton("确定", null).show();
				}
			}
		}

		/**
		 * Failures are ignored, so a failed check shows nothing to the user.
		 */
		@Override
		public void onException(IException ie) {

		}

	}

	/**
	 * Holds the download URL taken from the version result; confirming queues it in CDownload with
	 * the app icons, tells the user where to watch progress and closes the dialog.
	 */
	class UpdateClick implements View.OnClickListener {
		private String downUrl;

		public UpdateClick(String downUrl) {
			super();
			this.downUrl = downUrl;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.sjdq_common_update_content_sure) {
				CDownload.addTask(app, context, downUrl,
						R.drawable.daquan_icon_main_small,
						R.drawable.daquan_icon_main);
				ToastHelper.showShortMsg(context,
						"可以去 更多-下载管理 里查看下载进度!");
				updateDialog.dismiss();
			} else if (id == R.id.sjdq_common_update_content_cancel) {
				updateDialog.dismiss();
			}
		}

	}
	/**
	 * Callback that toasts the string it receives, appended to a downloaded-to message.
	 */
	class DownUpdateResult extends BaseController.CommonUpdateViewAsyncCallback<String> {

		@Override
		public void onPostExecute(String result) {
			ToastHelper.showShortMsg(context, "下载到了" + result);
		}

		@Override
		public void onException(IException ie) {
			
		}
		
	}

	/**
	 * Back finishes the activity, and returning true for every key marks all key presses as
	 * handled, not only Back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
		}
		return true;
	}

	/**
	 * A fling counts as closing only when it moves rightward farther than verticalMinDistance and
	 * its horizontal speed exceeds minVelocity. A swipe from x 100 to x 400 moves 300, so it
	 * closes if 300 is above that distance and the speed is high enough; a leftward swipe gives a
	 * negative difference and never closes.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 向右滑动关闭页面
		if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			finish();
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the previous page record before opening the record for this screen's page number.
		statisticsUtils.userLeavePage();
		statisticsUtils
				.userEnterPage(48);
	}

}
