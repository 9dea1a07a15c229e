/*
 * Builds the "more" menu screen, whose rows open the user's phone-model page, login, offline
 * download, night mode, settings, collections, square, boutique software, download management and
 * feedback; onClick routes each row by view id. onCreate inflates the layout, then initView binds
 * the rows, initEvent registers this activity as their listener and initData reads the day flag
 * and asks MoreController for the record of Build.MODEL. That lookup runs first through
 * getPidForPhonenameNoNet with UpPidForPhonenameFromSD, and a miss there goes on to
 * getPidForPhonenameByNet with UpPidForPhonename. Either callback stores a found record in gp,
 * which the phone-model row reads when tapped. onFling switches Home tabs on horizontal swipes.
 */
package com.solrano.daquan.data.lxtc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.login.LoginAct;
import com.solrano.daquan.data.lxtc.controller.MoreController;
import com.solrano.daquan.data.lxtc.jsonbean.GetPidPageBean;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.widget.MyDialog;
import com.solrano.download.manager.DloadMainAct;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

import solrano.sjdq.SquareAct;

public class MoreAct extends BaseActivity implements View.OnClickListener{

	
	private RelativeLayout more_jixing, more_gerenzhongxin,
	more_lixianxiazai, more_yejianmoshi, more_shezhi,more_shoucang,more_lexunditu;
	private RelativeLayout more_jinpinruanjian, more_xiazaiguanli;
	private View  more_yijianfankun;
	private ImageView dayNightView;
	private View myPhoneXian;

	/**
	 * True means day mode; onClick writes the inverted value to storage but does not change this
	 * field.
	 */
	private boolean dayNight;
	private Intent intent;
	
	private DaquanApplication myApp;
	
	/**
	 * Null until a callback finds a nonzero pid, so tapping the phone-model row before that does
	 * nothing.
	 */
	private GetPidPageBean gp;
	
	String phonename;
	int  pid;
	String price,picsmall,minprice,maxprice;
	
	private MoreController moreController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be bound before initEvent and initData use them. An OutOfMemoryError
		// anywhere in this block calls MemoryErrorQuit and skips the remaining steps, including
		// setting classname.
		try {
			setContentView(R.layout.sjdq_more_page);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			moreController = new MoreController(context);
			myApp = (DaquanApplication) getApplication();
			initView();
			initEvent();
			initData();
			classname = this.getClass().getSimpleName();
		} catch (OutOfMemoryError e) {
			MemoryErrorQuit();
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		// Defaults to true, so with nothing stored the screen starts in day mode.
		dayNight = FileUtils.getBoolean(this, "day", true);
		moreController.getPidForPhonenameNoNet(new UpPidForPhonenameFromSD(),Build.MODEL);
		setYejianmoshiTitle(dayNight);
		setYejianmoshiImage(dayNight);
	}

	/**
	 * Chooses the row icon from the same day flag that setYejianmoshiTitle uses.
	 */
	private void setYejianmoshiImage(boolean day) {
		if (day) {
			dayNightView.setImageResource(R.drawable.sjdq_more_wdjx_icon_04);
		} else {
			dayNightView.setImageResource(R.drawable.sjdq_more_wdjx_icon_09);
		}
		
		
	}

	@Override
	protected void initView() {
		more_jixing = (RelativeLayout)findViewById(R.id.sidq_more_wdjx_rlyt_row_id);
		myPhoneXian=findViewById(R.id.sjdq_more_my_phone_heng_id);
		more_gerenzhongxin = (RelativeLayout)findViewById(R.id.sidq_more_grzx_rlyt_row_id);
		more_lixianxiazai = (RelativeLayout)findViewById(R.id.sidq_more_lxxz_rlyt_row_id);
		more_yejianmoshi = (RelativeLayout) findViewById(R.id.sidq_more_yjms_rlyt_row_id);
		dayNightView = (ImageView) more_yejianmoshi
				.findViewById(R.id.sjdq_more_yjms_left_img_id);
		more_shezhi = (RelativeLayout) findViewById(R.id.sidq_more_sz_rlyt_row_id);
		more_shoucang = (RelativeLayout) findViewById(R.id.sidq_more_ss_rlyt_row_id);
		more_lexunditu = (RelativeLayout) findViewById(R.id.sidq_more_lxdt_rlyt_row_id);
		more_jinpinruanjian = (RelativeLayout)findViewById(R.id.sidq_more_jqrj_rlyt_row_id);
		more_xiazaiguanli = (RelativeLayout) findViewById(R.id.sidq_more_xzgl_rlyt_row_id);
		more_yijianfankun = (View) findViewById(R.id.sidq_more_yjfk_rlyt_row_id);
		
		
	}

	@Override
	protected void initEvent() {
		more_jixing.setOnClickListener(this);
		more_gerenzhongxin.setOnClickListener(this);
		more_lixianxiazai.setOnClickListener(this);
		more_yejianmoshi.setOnClickListener(this);
		more_shezhi.setOnClickListener(this);
		more_shoucang.setOnClickListener(this);
		more_lexunditu.setOnClickListener(this);
		more_jinpinruanjian.setOnClickListener(this);
		more_xiazaiguanli.setOnClickListener(this);
		more_yijianfankun.setOnClickListener(this);
		
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		statisticsUtils.userLeavePage();
		// Each resume closes the previous statistics page and enters page 52, then refreshes login
		// state.
		statisticsUtils.userEnterPage(52);
		initLogin();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sidq_more_wdjx_rlyt_row_id) {
			if (gp != null && gp.phonetype!=null) {
						Intent intent = new Intent(MoreAct.this,PhoneDetailsAct.class);
						Bundle bundle = new Bundle();
						bundle.putString("pid", String.valueOf(gp.phonetype.pid));
						// A price that fails to parse, such as null or "", leaves 0; "1999" gives
						// 1999.
						int price = 0;
						try {
							price = Integer.parseInt(gp.phonetype.price);
						} catch (Exception e) {
							e.getMessage();
						}
						bundle.putInt("price", price);
						bundle.putString("picsmall", gp.phonetype.picsmall);
						bundle.putString("minprice", gp.phonetype.minprice);
						bundle.putString("maxprice", gp.phonetype.maxprice);
						bundle.putString("phonename", gp.phonetype.phonename);
						bundle.putString("ppid", new StringBuilder(String
								.valueOf(gp.phonetype.ppinfo.ppid)).toString());
						bundle.putString("fromPlace", "myPhone");
						intent.putExtras(bundle);
						// Request code 2 starts the details page with the stored record's fields;
						// "fromPlace" marks the entry as coming from this screen.
						startActivityForResult(intent, 2);
			}
		} else if (id == R.id.sidq_more_grzx_rlyt_row_id) {
			Intent it=new Intent(MoreAct.this,LoginAct.class);
			
			// Statistics are switched to page 45 before the login screen opens.
			statisticsUtils.userLeavePage();
			statisticsUtils.userEnterPage(45);
			startActivity(it);
		
		} else if (id == R.id.sidq_more_lxxz_rlyt_row_id) {
			// Offline download asks for confirmation in a custom dialog. The confirm button starts
			// NotificationUpdateActivity and sets the application's download flag before
			// dismissing; cancel only dismisses.
			View noNetView = LayoutInflater.from(context).inflate(
					R.layout.sjdq_pop_up_page, null);
			
			TextView title = (TextView) noNetView.findViewById(R.id.sjdq_tip_title_id);
			title.setText("离线下载");
			TextView content = (TextView) noNetView
					.findViewById(R.id.sjdq_tip_content_id);
			content.setText("是否下载或更新离线资讯信息?");
			Button sure = (Button) noNetView
					.findViewById(R.id.sjdq_jxpk_tj_btn_id);
			sure.setText("下载更新");
			Button cancel = (Button) noNetView
					.findViewById(R.id.sjdq_jxpk_qx_btn_id);
			final MyDialog dialog = new MyDialog(context, 0, 0,
					noNetView, R.style.my_dialog);
			dialog.show();
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(MoreAct.this,
							NotificationUpdateActivity.class);
					
					startActivity(it);
					myApp.setDownload(true);
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					dialog.dismiss();
				}
			});
		} else if (id == R.id.sidq_more_yjms_rlyt_row_id) {
			// Example: with dayNight true this stores false, picks Theme_dark and calls
			// changeTheme(false, Theme_dark); with false it stores true and picks Theme_light.
			FileUtils.putBoolean(this,"day",!dayNight);
			
			if(app==null){
				app = getApplication();
			}
			DaquanApplication myApp = (DaquanApplication) app;
			int themeId;
			if (!dayNight) {
				themeId = R.style.Theme_light;
			} else {
				themeId = R.style.Theme_dark;
			}

			myApp.changeTheme(!dayNight, themeId);
			
			statisticsUtils.userLeavePage();
			statisticsUtils.userClickPage(47);
			// Home is restarted from whichever activity is current so the new theme takes effect.
			// If there is no current activity, the theme is stored and applied but nothing
			// restarts.
			Activity activity = DaquanApplication.getActivityManager().getCurrentActivity();
			if (activity != null) {
				Intent intent = new Intent(activity, Home.class);
				activity.startActivity(intent);
				activity.finish();
			}
		} else if (id == R.id.sidq_more_sz_rlyt_row_id) {
			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
		} else if (id == R.id.sidq_more_ss_rlyt_row_id) {
			intent = new Intent(this, ShowCollectActivity.class);
			startActivity(intent);
		} else if (id == R.id.sidq_more_lxdt_rlyt_row_id) {
			intent = new Intent(this, SquareAct.class);
			startActivity(intent);
		} else if (id == R.id.sidq_more_jqrj_rlyt_row_id) {
			intent = new Intent(this, BoutiqueSoftAct.class);
			startActivity(intent);
		} else if (id == R.id.sidq_more_xzgl_rlyt_row_id) {
			// Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
			Intent intent = new Intent(app,DloadMainAct.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.putExtra("isShowLoadedFinish", true);
	        app.startActivity(intent);
		}else if(id == R.id.sidq_more_yjfk_rlyt_row_id){
			// Feedback opens a fixed forum page in WebViewAct with a title extra.
			String url = "http://forum.example/bbs_listbymodel.php?forumid=20199";
			Intent intent = new Intent(this,WebViewAct.class);
			intent.putExtra("Url", url);
			intent.putExtra("title", "问题反馈");
			startActivity(intent);
		}

	}

	/**
	 * The label names the mode a tap would switch to: in day mode it reads "夜间模式", otherwise
	 * "白天模式". The null check leaves layouts without this title view untouched.
	 */
	private void setYejianmoshiTitle(boolean day) {
		View title = more_yejianmoshi
				.findViewById(R.id.jidq_more_yjms_mid_title);
		if(title!=null){
			String s;
			if (day) {
				s = "夜间模式";

			} else {
				s = "白天模式";
			}
			((TextView) title).setText(s);
		}
		
	}

	
	
	/**
	 * Handles the network lookup. It shows the phone-model row and its divider only when phonetype
	 * exists and phonetype.pid is nonzero; any other result or an exception hides both.
	 */
	class UpPidForPhonename extends BaseController.CommonUpdateViewAsyncCallback<GetPidPageBean> {

		@Override
		public void onPostExecute(GetPidPageBean result) {

			if (result != null && result.phonetype != null && result.phonetype.pid!=0) {
				more_jixing.setVisibility(View.VISIBLE);
				myPhoneXian.setVisibility(View.VISIBLE);
				gp=result;
			}else{
				more_jixing.setVisibility(View.GONE);
				myPhoneXian.setVisibility(View.GONE);
			}

		}

		@Override
		public void onException(IException ie) {
			System.out.println("IException:" + ie.getMessage() + "获取机型异常！");
			more_jixing.setVisibility(View.GONE);
			myPhoneXian.setVisibility(View.GONE);
		}

	}
	/**
	 * Handles the local lookup, which is accepted on a nonzero top-level pid even if phonetype is
	 * null; onClick then still does nothing. On a miss the network lookup runs only when
	 * Build.MODEL is non-empty, otherwise visibility stays as the layout sets it. An exception
	 * hides the row without trying the network.
	 */
	class UpPidForPhonenameFromSD extends BaseController.CommonUpdateViewAsyncCallback<GetPidPageBean> {

		@Override
		public void onPostExecute(GetPidPageBean result) {

			if (result != null &&  result.pid!=0) {
				more_jixing.setVisibility(View.VISIBLE);
				myPhoneXian.setVisibility(View.VISIBLE);
				gp=result;
			}else {
				//需要去请求网络
				if (!TextUtils.isEmpty(Build.MODEL)) {
					moreController.getPidForPhonenameByNet(new UpPidForPhonename(),Build.MODEL);
				}
				
			}

		}

		@Override
		public void onException(IException ie) {
			more_jixing.setVisibility(View.GONE);
			myPhoneXian.setVisibility(View.GONE);
		}

	}
	
	
	/**
	 * ff is the leftward and se the rightward horizontal distance. s1 and s2 are both the
	 * straight-line swipe length, so length minus horizontal distance measures vertical drift.
	 * Example: moving from x=500 to x=200 while drifting 400 in y gives a length of 500 and a
	 * drift of 200. That is not under the 200 allowed for a left swipe, so it is ignored; right
	 * swipes allow under 100.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float oldX = e1.getX();
		float upX = e2.getX();
		float ff = oldX - upX;

		float se = upX - oldX;
		float upY = e2.getY();
		float downY = e1.getY();
		double s1 = Math.sqrt((upX - oldX) * (upX - oldX)
				+ (downY - upY) * (downY - upY));
		double s2 = Math.sqrt((oldX - upX) * (oldX - upX)
				+ (downY - upY) * (downY - upY));
		if (ff > verticalMinDistance && (s2 - Math.abs(ff)) < 200
				&& Math.abs(velocityX) > minVelocity) {
			
			// A left swipe selects Home tab 1 and a right swipe selects tab 3. The slide
			// animations are applied only when version is above 5.
			Home.getInstance().changeActivity(1);
			if (version > 5)
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);

		} else if (se > verticalMinDistance && (s1 - Math.abs(se)) < 100
				&& Math.abs(velocityX) > minVelocity) {
			
			Home.getInstance().changeActivity(3);
			if (version > 5)
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);

		}

		// Always returns false, whether or not a tab change happened.
		return false;
	}

}
