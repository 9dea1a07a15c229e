/*
 * Login screen that takes an account and password, lets the user pick a saved local login record,
 * or signs in by device IMEI or through the Tencent QQ SDK, then stores the chosen user and
 * closes. Login tasks report through OnTaskOverListener: onTaskStart shows the managed progress
 * dialog and onTaskOver hands the result to backLogin. backLogin either saves a single returned
 * user or shows a selection dialog when several come back. The isLogining flag is shared by these
 * paths to block overlapping logins. The Handler receives the user picked in that dialog and
 * record deletions from the history grid, and saveAndExit ends every successful path.
 */
package com.solrano.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrano.login.dialog.DialogUtil;
import com.solrano.login.shareacount.ShareAccountActivity;
import com.solrano.login.task.LoginTask;
import com.solrano.login.task.OnRecordClickListener;
import com.solrano.login.task.OnTaskOverListener;
import com.solrano.login.task.QQSDKLoginTask;
import com.solrano.login.task.RegisterImeiTask;
import com.solrano.login.utils.LoginHelper;
import com.solrano.login.utils.Tools;
import com.solrano.login.utils.UPreference;
import com.solrano.login.view.MyDialog;
import com.solrano.login.view.MyToast;
import com.solrano.loginlib.ado.DBHandle;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.bean.LoginRecordBean;
import com.solrano.loginlib.bean.QQSDKLoginBean;
import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.sjgsparts.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class LoginAct extends BaseActivity implements OnClickListener
{
	
	public Context context;
	/**
	 * Managed dialog id passed to showDialog, dismissDialog and removeDialog; onCreateDialog also
	 * stores the created dialog in progressDialog.
	 */
	final int Progress_Dialog = 2;//正在加载的进度框
	/**
	 * Managed dialog id for the account choice shown when a login returns more than one user.
	 */
	final int USER_DIALOG = 3;//选择用户
	
	private EditText username;//账号名
	private EditText password;//密码
	
	private Button loginbtn;//登陆按钮
	/**
	 * 显示以前登录过的用户
	 */
	private ImageView btnshowlog;
	private CheckBox login_remember;//记住密码
	private TextView forget_pwd;//忘记密码
	private Button login_sina;//微博登录
	private Button login_qq;//QQ登录
	private Button regist_imei;//立即登陆
	private Button setup;//设置按钮
	
	private DBHandle dbhandle;
	/**
	 * Saved login records from DBHandle; the first entry pre-fills the fields and the whole list
	 * backs the head icon grid.
	 */
	private List<LoginRecordBean> loginlist = new ArrayList();
 GridView gallery_olduser;
	LinearLayout userTableLyout;//老用户布局
	
	/**
	 * 帐号EditText右侧的"删除"图标
	 */
	private View mDeleteUserName = null;
	/**
	 * 密码EditText右侧的"删除"图标
	 */
	private View mDeletePassword;
	
	/**
	 * Set before a login or IMEI task starts and cleared in the task callbacks, so repeated taps
	 * are ignored while one request is running.
	 */
	private boolean isLogining = false;//是否在登录中
	
	/**
	 * Users offered by the last multi-user login result; onPrepareDialog pushes it into the dialog
	 * each time it is shown.
	 */
	List<BaseUserBean> userList = null;//选择用户的list
	/**
	 * Used both as the Handler message code for a chosen user and as the request code for the
	 * activities started for a result.
	 */
	public static final int sel_one_user = 1;//选择用户返回
	MyDialog loginDialog = null;
	private Tencent mTencent;
	/**
	 * Guards LoginByQQSDK against a second SDK login while one is open; every IUiListener callback
	 * resets it.
	 */
	private boolean isLoginQQSdk = false;
	
	
	@Override
public void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.login_login);
	context = getApplicationContext();
	
	dbhandle = new DBHandle(context);
	
	// Order matters: _initEvent and _initData use the views that _initView looks up.
	_initView();
	_initEvent();
	_initData();
	
	// LoginHelper.initImei runs on a worker thread, so it must not touch views.
	initImei();
}
	
	private void initImei()
	{
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				LoginHelper.initImei(LoginAct.this);
			}
		}).start();
	}
	
	private void _initData(){
		//查询库中保存的用户
 loginlist = dbhandle.loginRecord();
 Log.e("login->loginlist", "size:"+loginlist.size());
 // With no saved records, both the history toggle and the history panel are hidden.
 if(loginlist != null && loginlist.size()>0){
	 LoginRecordBean bean = loginlist.get(0);
	 username.setText(bean.userid+"");
	 password.setText(bean.password);
	 // setText above fires the text watchers, which show the delete icons; they are hidden again
	 // here so a pre-filled form starts without them.
	 mDeletePassword.setVisibility(View.GONE);
		mDeleteUserName.setVisibility(View.GONE);
	 btnshowlog.setVisibility(View.VISIBLE);
	 HeadIconAdapter adapter = new HeadIconAdapter(loginlist);
	 LinearLayout.LayoutParams linearParams =   (LinearLayout.LayoutParams) gallery_olduser.getLayoutParams();
	 // The grid is one row with one column per record. For 3 records the width is three times the
	 // pixel value Tools.dip2px gives for 90 dp, minus 20.
	 linearParams.width = loginlist.size() * Tools.dip2px(this, 90)-20;
	 gallery_olduser.setLayoutParams(linearParams);
	 gallery_olduser.setColumnWidth(Tools.dip2px(this, 70)); 
	 gallery_olduser.setStretchMode( GridView.NO_STRETCH);
	 gallery_olduser.setNumColumns(loginlist.size());
	 gallery_olduser.setHorizontalSpacing(20);
	 gallery_olduser.setAdapter(adapter);
 }else{
 btnshowlog.setVisibility(View.GONE);
 userTableLyout.setVisibility(View.GONE);	 
 }
 // The settings button appears only when the launching intent sets the showset extra to true; the
 // default is hidden.
 boolean showset = this.getIntent().getBooleanExtra("showset", false);
 setup.setVisibility(showset?View.VISIBLE:View.GONE);
	}
	
private void _initView(){
		
		mDeleteUserName = findViewById(R.id.enter_delete_two);
		mDeletePassword = findViewById(R.id.enter_delete_password);
		mDeleteUserName.setOnClickListener(this);
		mDeletePassword.setOnClickListener(this);
		
		
		username = (EditText) findViewById(R.id.enter_login_id);
		password = (EditText) findViewById(R.id.enter_password);
  loginbtn = (Button) findViewById(R.id.bt_login);
	btnshowlog = (ImageView)findViewById(R.id.login_btn_showlog);
	login_remember = (CheckBox) findViewById(R.id.chk_remember_password);
	userTableLyout = (LinearLayout) findViewById(R.id.sel_old_user);
	
	forget_pwd = (TextView) findViewById(R.id.ic_forget_ps);
	login_sina = (Button) findViewById(R.id.login_weibo);
	login_qq = (Button) findViewById(R.id.login_qq);
	gallery_olduser = (GridView) findViewById(R.id.login_gallery_login_history);
    regist_imei = (Button) findViewById(R.id.login_btn_login_soon_id);
    regist_imei.setOnClickListener(this);
	btnshowlog.setOnClickListener(this);
	forget_pwd.setOnClickListener(this);
	login_sina.setOnClickListener(this);
	login_qq.setOnClickListener(this);
	Button btnUserInfo =  (Button) findViewById(R.id.id_userinfo);
	btnUserInfo.setOnClickListener(this);
	setup = (Button) findViewById(R.id.login_btn_set);
	setup.setOnClickListener(this);
}
	
private void _initEvent(){
	// 账号输入框监听: 有内容时显示删除图标
	username.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void afterTextChanged(Editable s) {
			String name = s.toString();
			int len = name.length();
			if (len > 0) {
				mDeleteUserName.setVisibility(View.VISIBLE);
			} else {
				mDeleteUserName.setVisibility(View.GONE);
			}
		}
	});

	// 密码输入框监听: 有内容时显示删除图标
	password.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void afterTextChanged(Editable s) {
			String passwd = s.toString();
			int len = passwd.length();
			if (len > 0) {
				mDeletePassword.setVisibility(View.VISIBLE);
			} else {
				mDeletePassword.setVisibility(View.GONE);
			}
		}
	});
	username.setOnFocusChangeListener(new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Focusing the account field collapses the saved-user panel and sets the toggle arrow
			// back to the collapsed image.
			if (hasFocus){
				if(userTableLyout.getVisibility() != View.GONE){
					btnshowlog.setImageResource(R.drawable.login_downlog);
					userTableLyout.setVisibility(View.GONE);
					Log.e("username.setOnFocusChangeList", "userTableLyout.setVisibility(View.GONE)");
				} 
			}
			if (hasFocus) {
				// 此处为得到焦点时的处理内容
				if (username.getText().toString().length() > 0) {
					mDeleteUserName.setVisibility(View.VISIBLE);
				}		
			} else {
				// 此处为失去焦点时的处理内容
				mDeleteUserName.setVisibility(View.GONE);
			}
		}
	});
	password.setOnFocusChangeListener(new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// 密码编辑框获得焦点
			if (hasFocus) {
				// 如果输入了密码
				if (password.getText().toString().length() > 0) {
					mDeletePassword.setVisibility(View.VISIBLE);
				}
			} else {
				// 密码编辑框失去了焦点
				mDeletePassword.setVisibility(View.GONE);
			}

		}
	});
	loginbtn.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Drops the tap while a login is in progress; login() repeats the same check.
			if (isLogining) {
				System.out.println(".......isLogining." + isLogining);
				return;
			}
			String _userid = "";
			try {
				_userid = username.getText().toString().trim();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			String _password = password.getText().toString();
			
		
			// Validates the account first and the password second, so only one toast is shown for
			// each tap.
			if (TextUtils.isEmpty(username.getText().toString())) {
				MyToast.showToast(LoginAct.this, R.string.login_write_username);
			} else if (TextUtils.isEmpty(_password)) {
				MyToast.showToast(LoginAct.this, R.string.login_write_password);	
			}else{
				//登录
				login(_userid,_password);
			}

		}
	});
}

@Override
public void onClick(View v)
{
	int id = v.getId();
	
	if (id == R.id.enter_delete_two)
	{
		if (username != null)
		{
			username.setText("");
		}
	}
	else if (id == R.id.enter_delete_password)
	{
		if (password != null)
		{
			password.setText("");
		}
	}
	else if (id == R.id.login_btn_showlog)
	{
		//老用户切换显示
		switchOldLoginer();
	}
	else if (id == R.id.login_btn_login_soon_id)
	{
		// IMEI login: blocks other logins until onTaskOver clears the flag.
		isLogining = true;
		RegisterImeiTask registerTask = new RegisterImeiTask(LoginAct.this);
		registerTask.setListener(new OnTaskOverListener()
		{
			
			@Override
			public void onTaskStart()
			{
				 showDialog(Progress_Dialog);
			}
			
			@Override
			public void onTaskOver(Object val)
			{
				// dismissDialog throws if the dialog was never created through showDialog, so it
				// is called only when progressDialog exists and inside a try.
				if (progressDialog != null && !isFinishing())
				{
					try
					{
						dismissDialog(Progress_Dialog);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				isLogining = false;
				if (val != null && val instanceof LoginJsonBean)
				{
					LoginJsonBean bean = (LoginJsonBean) val;
					// An errortype of zero or below means success. Only the first returned user is
					// used here, even when the list holds several.
					if (bean.errortype <= 0 && bean.userlist != null)
					{
						if (bean.userlist != null && bean.userlist.size() > 0)
						{
							System.out.println("imei一个用户 直接保存.....");
							BaseUserBean user = bean.userlist.get(0);
							// isImei true keeps this user out of the saved login records.
							saveAndExit(user, true);
						}
					}
					else
					{
						MyToast.showToast(LoginAct.this, bean.msg);
					}
				}
				else
				{
					MyToast.showToast(LoginAct.this, R.string.login_exception);
				}
			}
		});
		registerTask.exec();
		Tools.hideInputMethod(LoginAct.this);
	}
	else if (id == R.id.ic_forget_ps)
	{
		//跳转到忘记密码界面
		Intent intent = new Intent(LoginAct.this, FindBackPwd1Act.class);
		startActivity(intent);
	}
	else if (id == R.id.login_weibo)
	{
		//微博登录
		Intent intent = new Intent(LoginAct.this, ShareAccountActivity.class);
		intent.putExtra("KEY_WHICH_ACCOUNT", 0);
		// Any result code of 1 from this screen closes the login screen too; see onActivityResult.
		startActivityForResult(intent, sel_one_user);
	}
	else if (id == R.id.login_qq)
	{
		//QQsdk登录
        LoginByQQSDK();
	}
	else if (id == R.id.id_userinfo)
	{
		Intent intent = new Intent(this,UpdateUserinfoActivity.class);
		startActivityForResult(intent, sel_one_user);
	}
	else if (id == R.id.login_btn_set)
	{
		// Opened by an implicit intent action, not by class.
		Intent intent = new Intent("com.solrano.sjgs.setupact");
		startActivity(intent);
	}
}


private void LoginByQQSDK()
{
	try
	{
		if(isLoginQQSdk)
		{
			return;
		}
		// The Tencent app id is read by key through Tools.getThirdShareAppid; the instance is
		// created once and reused.
		String appid = Tools.getThirdShareAppid(LoginAct.this, "QQAppKey");
		if(mTencent == null)
		{
			mTencent = Tencent.createInstance(appid, getApplicationContext());
		}
		
		// Ends any still-valid SDK session before starting a new login, and again in each callback
		// once the login finishes.
		endQQSDKLogout();
		
		isLoginQQSdk = true;
		mTencent.login(this, "all", new IUiListener()
		{
			
			@Override
			public void onComplete(Object response)
			{
				try
				{
					isLoginQQSdk = false;
					endQQSDKLogout();
					
					if(response == null)
					{
						MyToast.showToast(LoginAct.this, "很抱歉，QQ登陆失败，请重试");
					}
					else
					{
						// The SDK response is read as JSON. Only ret 0 together with a non-empty
						// openid goes on to the server login with that openid.
						QQSDKLoginBean bean = (new Gson()).fromJson(response.toString(), QQSDKLoginBean.class);
						if (bean.ret == 0 && !TextUtils.isEmpty(bean.openid))
						{
							QQSDKLoginTask task = new QQSDKLoginTask(LoginAct.this,bean.openid);
							task.setListener(new OnTaskOverListener()
							{
								
								@Override
								public void onTaskStart()
								{
									showDialog(Progress_Dialog);
								}
								
								@Override
								public void onTaskOver(Object val)
								{
									// The server login result goes through the same handling as an
									// account login.
									backLogin(val);
								}
							});
							task.execute();
							
						}else{
							MyToast.showToast(LoginAct.this, "很抱歉，QQ登陆失败，请重试");
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onError(UiError error)
			{
				isLoginQQSdk = false;
				endQQSDKLogout();
				MyToast.showToast(LoginAct.this, "很抱歉，QQ登陆失败，请重试");
			}
			
			@Override
			public void onCancel()
			{
				isLoginQQSdk = false;
				endQQSDKLogout();
			}
		});
	}
	catch(Exception e){
		e.printStackTrace();
	}
}

private void endQQSDKLogout()
{
	try
	{
		// Logs out only when the SDK reports a valid session.
		if(mTencent != null && mTencent.isSessionValid())
		{
			mTencent.logout(getApplicationContext());
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}


public void switchOldLoginer(){
	Log.e("switchOldLoginer", "userTableLyout.getVisibility()-VISIBLE:"+(userTableLyout.getVisibility() ==  View.VISIBLE));
	// Toggles the saved-user panel and swaps the arrow image to match.
	if(userTableLyout.getVisibility() == View.GONE){
		btnshowlog.setImageResource(R.drawable.login_uplog);
		userTableLyout.setVisibility(View.VISIBLE);
	}else{
		btnshowlog.setImageResource(R.drawable.login_downlog);
		userTableLyout.setVisibility(View.GONE);
	}
}
	
	private void backLogin(Object val){
		try
		{
			// Hides the progress dialog first, so every outcome below starts with the dialog gone
			// and isLogining cleared.
			if (progressDialog != null && !isFinishing())
			{
				try
				{
					dismissDialog(Progress_Dialog);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			isLogining = false;
			if (val != null && val instanceof LoginJsonBean)
			{
				LoginJsonBean bean = (LoginJsonBean) val;
				if (bean.errortype <= 0 && bean.userlist != null)
				{
					if (bean.userlist != null && bean.userlist.size() > 0)
					{
						// Exactly one user is saved and the screen closes. With more than one, the
						// list is kept and the choice dialog is shown; the chosen user comes back
						// through the Handler as sel_one_user.
						if (bean.userlist.size() == 1)
						{
							System.out.println("一个用户 直接保存.....");
							BaseUserBean user = bean.userlist.get(0);
							saveAndExit(user, false);
						}
						else
						{
							userList = bean.userlist;
							showDialog(USER_DIALOG, null);
						}
					}
				}
				else if (bean.errortype == 208)
				{
					releaseBind();
				}
				else
				{
					MyToast.showToast(LoginAct.this, bean.msg);
				}
			}
			else
			{
				MyToast.showToast(LoginAct.this, R.string.login_exception);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Result code 1 from a child screen, the same value as REQUEST_OK, means the login
		// finished there, so this screen closes too.
		if(resultCode==1){
			finish();
		}else{
			
		super.onActivityResult(requestCode, resultCode, data);
		}
}
	
	private void releaseBind(){
		// Reads the current field values, so it depends on the form still holding the credentials
		// of the first attempt.
		String _userid = username.getText().toString().trim();
		String _password = password.getText().toString();	
		LoginTask logintask = new LoginTask(this);
		logintask.setParams(_userid, _password,"");
		logintask.setForce(true);
		logintask.setListener(taskoverListener);
		logintask.exec();
	}
	
	public void login(String _userid, String _password){
		if (isLogining) {
        	System.out.println("................isLogining." + isLogining);
            return;
        }
		
		// Set before the task starts; backLogin clears it through taskoverListener when the task
		// ends.
		isLogining = true;
		LoginTask logintask = new LoginTask(this);
		logintask.setParams(_userid, _password,"");
		logintask.setListener(taskoverListener);
		logintask.setForce(true);
		logintask.exec();
		Tools.hideInputMethod(this);
	}
	
	/**
	 * Fills one grid cell for each saved login record, showing its avatar and a shortened
	 * nickname.
	 */
	public class HeadIconAdapter extends BaseAdapter{
		 
		List<LoginRecordBean> list;
	 	LayoutInflater inflater;
		public HeadIconAdapter(List<LoginRecordBean> list){
			this.list = list;
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Log.d("HeadIconAdapter", position+"   position");
     final LoginRecordBean info;
	// New cells are inflated and their views cached in a ViewHandler tag; recycled cells reuse
	// that tag.
	if(convertView == null){
		 ViewHandler holder = new ViewHandler();
	   convertView = inflater.inflate(R.layout.login_login_history_item, null);
	   holder.headIcon = (ImageView) convertView.findViewById(R.id.login_img_user_head);
	    holder.img_tag = (ImageButton) convertView.findViewById(R.id.login_ico_delete_history_id);
	   holder.content = (TextView) convertView.findViewById(R.id.login_text_user_nickname);
	   convertView.setTag(holder);
	}
	
	 info = list.get(position);
	 final ViewHandler vh = (ViewHandler) convertView.getTag();
	 // Nicknames of up to 4 characters are shown whole; longer ones keep the first 4, so
	 // "Alexander" shows as "Alex".
	 if(info.nick.length()<5){
		 vh.content.setText( info.nick);
	 }else{
	 vh.content.setText( info.nick.substring(0, 4));
	 }
	 // The delete button is hidden on every bind, so a recycled cell does not keep the delete
	 // state of another record.
	 vh.img_tag.setVisibility(View.GONE);
	 vh.headIcon.setBackgroundDrawable( info.avatar);
	 
	 // Tapping an avatar fills the form with that record and starts a login at once.
	 vh.headIcon.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//点击之后设置用户名密码
			username.setText(info.userid+"");
			password.setText(info.password+"");
			//点击之后登录
			login(info.userid+"", info.password);
		}
	});
	 
	 vh.img_tag.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			System.out.println("imgbtn.setOnClickListe.delete.."+info.userid);
		// Removes the record from the shown list first. Once it empties, the toggle and panel are
		// hidden, and the database delete is left to the Handler.
		LoginRecordBean bean = list.remove(position);
		if(list.size()<=0){
			//不显示
		btnshowlog.setVisibility(View.GONE);
		userTableLyout.setVisibility(View.GONE);
		}
		notifyDataSetChanged();
		handler.obtainMessage(DELETE_ONE_RECORD, bean).sendToTarget();
		}
	});
	 
	 // A long press reveals the delete button for this cell only; returning true keeps a normal
	 // click from also firing.
	 vh.headIcon.setOnLongClickListener(new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			vh.img_tag.setVisibility(View.VISIBLE);
			return true;
		}
	});
		return convertView;
	}

	public class ViewHandler{
		public ImageView headIcon;
		public ImageButton  img_tag;//标记删除
		public TextView content;
	}
	}
	
	@Override
	protected void onDestroy()
	{
		// Drops the managed progress dialog so it is not kept past the activity.
		removeDialog(Progress_Dialog);
	
		super.onDestroy();
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		// Runs once per id until removeDialog; later showDialog calls reuse the dialog and only
		// onPrepareDialog runs.
		if (id == Progress_Dialog)
		{
			progressDialog = DialogUtil.showProgressDialog(this, getString(R.string.waitfor_logging));
			dialog = progressDialog;
		}
		else if(id== USER_DIALOG){
			// MyDialog gets the Handler so it can post the chosen user back as a sel_one_user
			// message.
			loginDialog = new MyDialog(this, username.getText().toString().trim(), userList, handler);
			dialog  = loginDialog;
		}else
		{
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
	{
		// Refreshes the user list of the reused choice dialog, since onCreateDialog does not run
		// again for a later result.
		if (id == USER_DIALOG&&loginDialog!=null){
			loginDialog.setUserList(userList);
		}		
		super.onPrepareDialog(id, dialog, args);
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what){
			case sel_one_user:
			{
				System.out.println("   sel_one_user...    ");
				if (loginDialog != null)
			    {
					if (!isFinishing())
					{
						try
						{
							// Dismissed inside a try because dismissDialog throws when the dialog
							// is not currently managed.
							dismissDialog(USER_DIALOG);
						}catch(Exception e){
							e.printStackTrace();
						}
					    
					}
				}
				BaseUserBean user = (BaseUserBean) msg.obj;
				saveAndExit(user, false);
				break;
			}
			case DELETE_ONE_RECORD:{
				//移除本地数据库中的记录
				System.out.println("   DELETE_ONE_RECORD...    ");
				LoginRecordBean bean = (LoginRecordBean) msg.obj;
				// Deletes by userid, so every saved row for that account is affected.
				dbhandle.delete(bean.userid);
				break;
			}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Shares the value 2 with Progress_Dialog and REQUEST_FAIL; these ids are compared in
	 * different places and do not clash.
	 */
	public static final int DELETE_ONE_RECORD =2;
	public static final int REQUEST_OK=1;
	public static final int REQUEST_FAIL=2;
	
	public void saveAndExit(BaseUserBean user, boolean isImei)
	{
		// The user is published to LoginHelper and saved to preferences before the password is set
		// or cleared below.
		LoginHelper.UserStone = user.stone;
		System.out.println("LoginHelper.UserStone:" + LoginHelper.UserStone);
		LoginHelper.setCommonUser(user);
		//没有头像时使用默认头像
		if (TextUtils.isEmpty(user.userface))
		{
			user.userface = "http://cdn.example/images/face/default.png";
		}
		LoginHelper.setUserPreference(context,user);
		// With remember checked, the trimmed form password is kept on the user; otherwise it is
		// cleared, so the database row written below holds no password.
		if (login_remember.isChecked())
		{
			UPreference.putInt(context, "isKeepAccount", 1);
			user.password = password.getText().toString().trim();
		}
		else
		{
			UPreference.putInt(context, "isKeepAccount", 0);
			LoginHelper.setCurrentUser(user);
			user.password = "";
		}
		// Only non-IMEI logins are written to the saved login records.
		if (!isImei)
		{
			dbhandle.insert(user);			
		}		
		finish();
		Tools.hideInputMethod(this);
	}
	ProgressDialog progressDialog = null;
	/**
	 * Shared by every LoginTask started here: it shows the progress dialog at start and routes
	 * each result through backLogin.
	 */
	private OnTaskOverListener taskoverListener = new OnTaskOverListener()
	{
		@Override
		public void onTaskStart()
		{
			showDialog(Progress_Dialog);
		}
		
		@Override
		public void onTaskOver(Object val)
		{
			backLogin(val);
		}
	};
	


/**
 * Starts a LoginTask with a user stone value through the shared taskoverListener, without the
 * force flag and without setting isLogining.
 */
private OnRecordClickListener recordclickListener = new OnRecordClickListener()
{
	@Override
	public void OnClick(String _userid, String _password,String _userStone)
	{
		LoginTask logintask = new LoginTask(LoginAct.this);
		logintask.setParams(_userid, _password,_userStone);
		logintask.setListener(taskoverListener);
		logintask.exec();
	}
};
}
