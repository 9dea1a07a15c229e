/*
 * Shows the logged-in user's profile, lets the user edit nickname, signature, phone binding,
 * password and avatar, and writes the changes back. initData checks the stored login, loads the
 * profile on a worker thread and posts it to MyHandler, which fills the views and sets
 * isBindPhone. onClick opens sub-screens with request codes that onActivityResult matches to apply
 * returned values. A new avatar is saved to a temporary file, uploaded, and the upload callback
 * posts a success or failure message back to MyHandler. isBindPhone gates phone binding and
 * password change, and tmpFilePath links the upload start to its cleanup.
 */
package com.solrano.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.login.dialog.DialogUtil;
import com.solrano.login.task.OnTaskListener;
import com.solrano.login.task.SendCodeTask;
import com.solrano.login.utils.LoginHelper;
import com.solrano.login.utils.StringUtil;
import com.solrano.login.utils.Tools;
import com.solrano.login.view.MyToast;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.bean.UserInfoBean;
import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;
import com.solrano.loginlib.data.UserInfoOperate;
import com.solrano.sjgsparts.R;
import com.solrano.socketuploadfile.CSolranoUpLoad;
import com.solrano.socketuploadfile.UploadCallback;
import com.solrano.socketuploadfile.bean.UploadResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateUserinfoActivity extends BaseActivity implements View.OnClickListener{
	
	TextView	tx_id, tx_nick, tx_phone, tx_pwd, tx_sign;
	Bitmap	face_drawable;
	ImageView head_icon;
	LinearLayout ly_nick,ly_sign,ly_phone,ly_pwd;
	Button btn_modify_face;
	private ImageView back;
	private TextView head_title;
	
	/**
	 * Request code for the avatar screen, matched in onActivityResult.
	 */
	public final int MODIFY_HEAD_ICON = 20;
	/**
	 * Managed-dialog ids passed to showDialog and dismissDialog; onCreateDialog builds the
	 * matching progress dialog.
	 */
	public final int TIPS_DIALOG_FACE = 20;
	public final int TIPS_DIALOG_CODE = 21;
	ProgressDialog progressDialog_face,progressDialog_code;
	
	LoginHelper helper;
	/**
	 * A Handler built with no Looper binds to the thread creating the activity, the main thread,
	 * so the fetch thread and the upload callback can touch views only through it.
	 */
	Handler handler = new MyHandler();
	/**
	 * Stays false until the fetched profile or a successful bind result proves a phone is bound.
	 */
	boolean isBindPhone  =false; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold every id looked up below, or the casts and listener calls fail with
		// a null view.
		setContentView(R.layout.login_registerover);
		
		// initView must run before initData, because initData writes into the text views it finds.
		initView();
		initData();
		initEvent();
		
	}

	private void initEvent() {
		((Button)findViewById(R.id.solrano_pic_from_camera_id)).setOnClickListener(this);

		((Button)findViewById(R.id.solrano_pic_from_gallery_id)).setOnClickListener(this);
	
		((Button)findViewById(R.id.solrano_ben_jumped_cancel_id)).setOnClickListener(this);
	}

	/**
	 * Finds the rows, labels and avatar views and routes their clicks to onClick; tapping the
	 * avatar or the edit button both change the avatar.
	 */
	private void initView() {
		ly_nick = (LinearLayout)findViewById(R.id.solrano_login_btn_modify_nickname_id);
		ly_nick.setOnClickListener(this);
		ly_sign = (LinearLayout)findViewById(R.id.solrano_login_btn_modify_signature_id);
		ly_sign.setOnClickListener(this);
		ly_phone = (LinearLayout)findViewById(R.id.solrano_login_btn_binding_phone_id);
		ly_phone.setOnClickListener(this);
		ly_pwd = (LinearLayout)findViewById(R.id.solrano_login_btn_modify_password_id);
		ly_pwd.setOnClickListener(this);
		
		tx_nick = (TextView)findViewById(R.id.login_newuser_nick);
		tx_sign = (TextView)findViewById(R.id.solrano_login_date_text_signature_id);
		tx_phone = (TextView)findViewById(R.id.phone_number);
		tx_pwd = (TextView)findViewById(R.id.use_password);
		tx_id = (TextView)findViewById(R.id.id_number);
		head_icon = (ImageView)findViewById(R.id.user_headpic_iv);
		btn_modify_face = (Button)findViewById(R.id.edit_data_btn);
		btn_modify_face.setOnClickListener(this);
		head_icon.setOnClickListener(this);
		
		back = (ImageView)findViewById(R.id.back);
		
		head_title = (TextView)findViewById(R.id.title);
		head_title.setText(R.string.title_modify_userinfo);
		
		back.setOnClickListener(this);
		
	}

	private void initData() {
		helper = new LoginHelper(this);
		
		

		tx_nick.setText(helper.getNick());

		// Copies the stored lxt and userid into static UserBean fields, which the upload and the
		// local record updates read later.
		UserBean.lxt = helper.getUserLxt();
		UserBean.userid = helper.getUserid();
		System.out.println("initData: "+UserBean.lxt+"--"+UserBean.userid);
		

		tx_id.setText(helper.getUserid()+"");

		// A stored userid of zero or less means no login, so the screen closes without fetching
		// anything.
		if (helper.getUserid() <= 0) {

			MyToast.showToast(this, R.string.no_login_info);
			finish();

		} else {

			// The profile fetch is a network call, so it runs off the main thread and hands its
			// result to the handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					UserInfoOperate operate = new UserInfoOperate(UpdateUserinfoActivity.this);
					UserInfoJsonBean userinfo = operate.GetUserInfo(helper
							.getUserid()); // 根据用户id拉取用户信息

					// With no data but a reply present, the reply's msg is shown instead; a null
					// reply shows nothing.
					if (userinfo != null && userinfo.info != null) {
						UserInfoBean user = userinfo.info;
						Message msg = handler.obtainMessage(
								MyHandler.MSG_INIT_USER_DATA, user);
						handler.sendMessage(msg);
					} else {
						if (userinfo != null) {
							MyToast.showToast(UpdateUserinfoActivity.this, userinfo.msg);
						}
					}
				}
			}).start();

			// Each entry sets up the image loader; a missing or failed avatar URL shows the
			// default head mask, and loaded images are cached in memory and on disc with corners
			// rounded by 2.
			try {
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
						this).build();
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(config);

				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.messager_bg_default_head_mask)
						.showImageOnFail(R.drawable.messager_bg_default_head_mask)
						.cacheInMemory().cacheOnDisc()
						.displayer(new RoundedBitmapDisplayer(2))
						.build();
				imageLoader.displayImage(helper.getUserFace(), head_icon,
						options, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingFailed(String arg0,
									View arg1, FailReason arg2) {
								System.out.println("onLoadingFailed:" + arg0);
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								System.out.println("onLoadingComplete:" + arg0);
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Runs on the main thread and handles three message kinds: profile loaded, upload succeeded
	 * and upload failed.
	 */
	public class MyHandler extends Handler{

		public static final int MSG_INIT_USER_DATA = 1;
		
		public static final int MSG_UPLOAD_SUCCESS= 2;
		public static final int MSG_UPLOAD_FAIL = 3;
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("", "handler msg.what："+msg.what);

			switch (msg.what) {
			case MSG_INIT_USER_DATA:
				try {
					// obj is the UserInfoBean sent by the fetch thread; the catch keeps a bad bean
					// from crashing the screen.
					UserInfoBean bean = (UserInfoBean) msg.obj;
					tx_nick.setText(bean.nick);
					tx_sign.setText(bean.memo);
					LoginHelper.UserSign=bean.memo;
					tx_phone.setText(bean.phone);
					tx_pwd.setText(bean.password);
					// The phone counts as bound only when it is non-empty and differs from the
					// fixed literal checked here, so an empty phone or that literal both leave
					// binding open.
					if(TextUtils.isEmpty(bean.phone) ||bean.phone.equals("未绑定")){
						isBindPhone=false;
					}else{
						isBindPhone=true;
					}
					System.out.println("bean.phone:"+bean.phone);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;

			case MSG_UPLOAD_SUCCESS:
				System.out.println("  MSG_UPLOAD_SUCCESS   ");
				// dismissDialog throws if the dialog was never shown, so it runs only when the
				// face dialog exists and the activity is still alive, and inside a catch.
				if(progressDialog_face != null && !isFinishing()){
					try {
						dismissDialog(TIPS_DIALOG_FACE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// obj is the UploadResult from uCallback; an empty prevpath counts as failure even
				// though the upload state reported success.
				UploadResult urResult = (UploadResult) msg.obj;
				String newavatarurl = urResult.prevpath;
				// The temporary avatar file is deleted whether or not a new URL came back.
				Tools.deleteFile(tmpFilePath);
				if(TextUtils.isEmpty(newavatarurl)){
					MyToast.showToast(UpdateUserinfoActivity.this, "修改头像失败");
				}else{
					// Shows the bitmap already held in face_drawable instead of reloading it from
					// the new URL.
					head_icon.setImageBitmap(face_drawable);
					MyToast.showToast(UpdateUserinfoActivity.this, "修改头像成功");
					// Updates both static copies of the avatar URL, then the stored user record,
					// sending only userid and the new face URL.
					UserBean.userface = newavatarurl;
					LoginHelper.mCurrentLoginUserFace = newavatarurl;
					//修改本地保存头像地址
					BaseUserBean user = new BaseUserBean();
					user.userid = UserBean.userid;
					user.userface = newavatarurl;
					LoginHelper.updateUserInfo(UpdateUserinfoActivity.this, user );
				}
				break;
			case MSG_UPLOAD_FAIL:
				System.out.println("  MSG_UPLOAD_FAIL   ");
				if(progressDialog_face != null && !isFinishing()){
					try {
						dismissDialog(TIPS_DIALOG_FACE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Closes the upload dialog the same way as on success, but keeps the old avatar
				// and does not delete the temporary file.
				MyToast.showToast(UpdateUserinfoActivity.this, "上传头像失败");
				break;
			default:
				break;
			}

		}
		
	}
	
	

	@Override
	public void onClick(View v) {
		Intent intent;
		// Picks the action by the clicked view's id.
		int id = v.getId();
		if (id == R.id.solrano_login_btn_modify_nickname_id) { // 修改昵称
			System.out.println("nick....->");
			intent = new Intent(UpdateUserinfoActivity.this, ModifyUserInfoAct.class);
			// VIEW_TYPE 1 opens the nickname editor and 2 the signature editor; each request code
			// equals its type, so onActivityResult can tell them apart.
			intent.putExtra("VIEW_TYPE", 1);
			startActivityForResult(intent, 1);
		} else if (id == R.id.solrano_login_btn_modify_signature_id) { // 修改个人签名
			System.out.println("signature....->");
			intent = new Intent(UpdateUserinfoActivity.this, ModifyUserInfoAct.class);
			intent.putExtra("VIEW_TYPE", 2);
			startActivityForResult(intent, 2);
		} else if (id == R.id.solrano_login_btn_binding_phone_id) { // 绑定手机号
			System.out.println("bind  phone...->");
			
			
			// An already bound phone blocks a second binding and opens no screen.
			if(isBindPhone){
				MyToast.showToast(this, "手机号已绑定");
				return;
			}
			
			intent = new Intent();
			intent.putExtra("operate_type", 3);
			intent.setClass(this, FindBackPwd1Act.class);
			// The row's view id doubles as the request code, so onActivityResult compares against
			// the same id.
			startActivityForResult(intent, R.id.solrano_login_btn_binding_phone_id);
			
		} else if (id == R.id.solrano_login_btn_modify_password_id) { // 修改密码
			System.out.println("modify_password_....->");
			// A password change needs a bound phone, since a code is sent to it first.
			if(!isBindPhone){
				MyToast.showToast(this, "请先绑定手机");
				return;
			}
			
			// The task gets the userid as a string; onTaskStart shows the code dialog, and
			// onTaskOver closes it and either opens the reset screen or shows the error.
			new SendCodeTask(this).setListener(new OnTaskListener(){

				@Override
				public void onTaskStart() {
					Log.v("showDialog(TIPS_DIALOG_CODE);", "showDialog(TIPS_DIALOG_CODE);");
					showDialog(TIPS_DIALOG_CODE);
				}

				@Override
				public void onTaskDo() {
					
				}

				@Override
				public void onTaskOver(Object val) {
					if(progressDialog_code != null && !isFinishing()){
						try {
							dismissDialog(TIPS_DIALOG_CODE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					BaseJsonBean bean = (BaseJsonBean) val;
					// errortype 0 means the code was sent; bean.msg carries the phone number,
					// passed as both phone and show_phone with operate_type 2. A null bean does
					// nothing.
					if(bean != null && bean.errortype == 0){
						//如果发送成功，则跳转,bean.msg就是返回的号码
						Intent intent = new Intent();
						intent.putExtra("phone", bean.msg);
						intent.putExtra("show_phone",bean.msg);
						intent.putExtra("userid",helper.getUserid());
						intent.putExtra("operate_type", 2);
						intent.setClass(UpdateUserinfoActivity.this, FindBackPwdActivity.class);
						startActivity(intent);
					}else if(bean != null){
						MyToast.showToast(UpdateUserinfoActivity.this, bean.msg);
					}
				}
				
			}).execute(helper.getUserid()+"");
			System.out.println("修改密码："+helper.getUserid());
			
		} else if (id == R.id.user_headpic_iv
				|| id == R.id.edit_data_btn) { // 修改头像
			System.out.println("modify_face_....->");
			intent = new Intent( this, ModifyHeadIconActivity.class );
			startActivityForResult(intent, MODIFY_HEAD_ICON);
		} else if (id == R.id.back) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult............");
		// Only RESULT_OK is handled, so a cancelled sub-screen changes nothing; super is called in
		// every case.
		if (resultCode == RESULT_OK) {
			
			System.out.println("onActivityResult...........2.");

			// A new signature updates the label and the static UserSign only; unlike the nickname,
			// it is not written to the stored user record.
			if(requestCode == 2){
				System.out.println("sign  chang  success");
				if(data != null){
					String s = data.getStringExtra("name");
					if(!TextUtils.isEmpty(s)){
						tx_sign.setText(s);
						LoginHelper.UserSign = s;
					}
				}
				
			}else if(requestCode == 1){
				System.out.println("nick  chang  success");
				if(data != null){
					String s = data.getStringExtra("name");
					// An empty returned nickname is ignored; otherwise the label, the static
					// UserBean.nick and the stored record are updated.
					if(!TextUtils.isEmpty(s)){
						tx_nick.setText(s);
						UserBean.nick =s;
						//修改昵称
						BaseUserBean user = new BaseUserBean();
						user.userid = UserBean.userid;
						user.nick = s;
						LoginHelper.updateUserInfo(this,user);
					}
				}
			}else if(requestCode == MODIFY_HEAD_ICON){
				System.out.println("face  chang  success");
				if(data != null){
					try {
						Bundle extras = data.getExtras();
				        if (extras != null) {
			                // The avatar screen returns the picture as the "data" Bitmap extra; a
			                // missing extra or bitmap ends the branch without an upload.
			                Bitmap photo = extras.getParcelable("data");
			                if(photo != null){
			                	
			                	face_drawable =  photo;
			                	
	            				// The bitmap is saved as lxface.jpg under the base path, and the
	            				// upload starts only if that file exists. tmpFilePath keeps the
	            				// path so the success handler can delete it.
	            				tmpFilePath = StringUtil.getSolranoBasePath(this)+"/lxface.jpg";
	            				System.out.println("save  tmpFilePath:"+tmpFilePath);
	            				StringUtil.savebitmap(face_drawable, StringUtil.getSolranoBasePath(this), "lxface.jpg");
	            				File uploadFile = new File(tmpFilePath);
	            				if(uploadFile.exists()){
	            					// The dialog is shown before the upload starts, so the
	            					// callback's dismiss always has a dialog to close.
	            					showDialog(TIPS_DIALOG_FACE);
			    					// A new one-thread pool is made for each upload and handed to
			    					// CSolranoUpLoad with uCallback.
			    					ExecutorService pool = Executors.newFixedThreadPool(1);
			    					CSolranoUpLoad cu = CSolranoUpLoad.getInstance(UpdateUserinfoActivity.this, uCallback,pool);
			    					cu.AddUploadFile(uploadFile,"头像",100,UserBean.userid);
	            				}

			                } 
				        }
					}catch (Exception e) {
						e.printStackTrace();
					}catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}else if(requestCode == R.id.solrano_login_btn_binding_phone_id){
				// The success toast shows whenever this screen returns OK; the label and
				// isBindPhone change only if a non-empty phone came back.
				MyToast.showToast(this, "绑定手机号成功");
				if(data != null){
					String s = data.getStringExtra("phone");
					System.out.println(s);
					if(!TextUtils.isEmpty(s)){
						tx_phone.setText(s);
						isBindPhone=true;
					}
				}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Turns upload states into handler messages: uploadstate 2 means success, isok -1 means
	 * failure, and any other state is ignored. Posting through the handler lets this run on any
	 * thread.
	 */
	private UploadCallback uCallback = new UploadCallback() {
		@Override
		public void callback(UploadResult result) {

			System.out.println("进UCallBack:State=" + result.uploadstate);
			if (2 == result.uploadstate) {
				handler.obtainMessage(MyHandler.MSG_UPLOAD_SUCCESS,result).sendToTarget();
			} else if (result.isok == -1) {
				handler.obtainMessage(MyHandler.MSG_UPLOAD_FAIL,result).sendToTarget();
				
			}
		}
	};
	
	/**
	 * Set in onActivityResult before an upload starts and read by the success branch to delete the
	 * file.
	 */
	String tmpFilePath;
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if(id == TIPS_DIALOG_FACE){
			progressDialog_face = DialogUtil.showProgressDialog(this, getString(R.string.waitfor_upload_face));
			dialog = progressDialog_face;
		}else if(id == TIPS_DIALOG_CODE){
			progressDialog_code = DialogUtil.showProgressDialog(this, getString(R.string.waitfor_send_code));
			dialog = progressDialog_code;
		}else{
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
}
