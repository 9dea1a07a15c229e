/*
 * Collects a phone number and asks the server to send a verification code to it, then opens
 * FindBackPwdActivity to continue. The intent extra OPERATE_TYPE chooses the flow: bind phone uses
 * BindMobileOperate, and any other value uses FindPasswordOperate. FindPwdTask stores the server
 * reply in its bean field during doInBackground and reads it in onPostExecute. For bind phone the
 * next screen is started for a result, and onActivityResult passes a RESULT_OK answer up to this
 * screen's caller and then closes this screen.
 */
package com.solrano.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.task.Task;
import com.solrano.login.view.MyToast;
import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.data.BindMobileOperate;
import com.solrano.loginlib.data.FindPasswordOperate;
import com.solrano.sjgsparts.R;

/**
 * 根据手机号找回密码
 * 
 */
public class FindBackPwd1Act extends BaseActivity {
	private EditText phone_edit;
	private Button getcode_btn;
	private ImageView back;
	private TextView head_title;
	
	private Button bt_link;

	/**
	 * Intent extra key that carries one of the three OPERATE_TYPE_ values between the screens of
	 * this flow.
	 */
	public final static String OPERATE_TYPE = "operate_type";
	public static final int OPERATE_TYPE_forget_pwd=1;
	public static final int OPERATE_TYPE_Modify_pwd=2;
	public static final int OPERATE_TYPE_BIND_PHONE=3;
	ImageButton mDelete;
	/**
	 * Defaults to forget password. onCreate overwrites it from the intent, and both the task and
	 * the next screen read it.
	 */
	int operate_type = OPERATE_TYPE_forget_pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.site_findback_password);
		_initView();
		_initEvent();
		// Read after _initView, which sets the find-password title, so the bind-phone title below
		// can override it. A missing extra falls back to forget password.
		operate_type = getIntent().getIntExtra(OPERATE_TYPE, OPERATE_TYPE_forget_pwd);
		if(operate_type==OPERATE_TYPE_BIND_PHONE){
			head_title.setText(R.string.title_bind_phone);
		}
	}

	public void _initView() {
		phone_edit = (EditText) findViewById(R.id.et_enter_pho_number);
		getcode_btn = (Button) findViewById(R.id.bt_get_a_code);
		back = (ImageView) findViewById(R.id.back);
		head_title = (TextView) findViewById(R.id.title);
		head_title.setText(R.string.title_findpwd);
		bt_link = (Button) findViewById(R.id.bt_link);
		mDelete = (ImageButton) findViewById(R.id.ico_enter_delete);
		
	}

	private void _initEvent() {
		phone_edit.addTextChangedListener( new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable c) {
				String str = c.toString();
				int len = str.length();
				// The clear button is shown only while the field holds text: typing one digit
				// shows it, and deleting that digit hides it again.
				if(len > 0){
					mDelete.setVisibility(View.VISIBLE);
				} else {
					mDelete.setVisibility(View.GONE);
				}
			}
		});
	
		mDelete.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phone_edit != null) {
					phone_edit.setText("");
				}
			}
		});
		
		getcode_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phone_edit.getText().toString();
				// Only the empty case is rejected here. The number is sent as typed, with no
				// trimming or format check.
				if (TextUtils.isEmpty(phone)) {
					MyToast.showToast(FindBackPwd1Act.this,
							R.string.register_write_phone_orid);
				} else {
					FindPwdTask findPwdtask = new FindPwdTask(
							FindBackPwd1Act.this);
					findPwdtask.execute(phone);
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FindBackPwd1Act.this.finish();
			}
		});
		
		bt_link.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(FindBackPwd1Act.this, ServiceTermsAct.class);
				startActivity(i);
			}
			
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FindBackPwd1Act.this.finish();
			// The screen is closed before returning false, so the back key ends it even though the
			// event is reported as not handled.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	public class FindPwdTask extends Task {
		private BaseJsonBean bean = null;

		public FindPwdTask(Activity activity) {
			super(activity);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// errortype 0 counts as success. The server message is then sent along as show_phone,
			// next to the number itself.
			if (bean != null && bean.errortype == 0) {
				System.out.println("onPostExecute:  " + bean.msg);
				Intent i = new Intent();
				i.putExtra("phone", result);
				i.putExtra("show_phone", bean.msg);
				i.putExtra(OPERATE_TYPE, operate_type);
				i.setClass(FindBackPwd1Act.this, FindBackPwdActivity.class);
				
				// Only bind phone waits for a result, so that onActivityResult can hand the bound
				// number back up the chain.
				if(operate_type==OPERATE_TYPE_BIND_PHONE){				
					System.out.println("startActivityForResult...");
					startActivityForResult(i, 1);
				}else{
					startActivity(i);
				}
			}else{
				MyToast.showToast(FindBackPwd1Act.this, bean.msg);
			}

		}

		@Override
		protected String doInBackground(String... params) {
			Log.e("findback task", params[0]);
			// The same operate_type picks which operation sends the code. Both fill bean, which
			// onPostExecute reads.
			if (operate_type==OPERATE_TYPE_BIND_PHONE) {
				System.out.println(" OPERATE_TYPE_BIND_PHONE   bind phone ");
				BindMobileOperate bindOpt = new BindMobileOperate(
						FindBackPwd1Act.this);
				bean = bindOpt.SendValidateCode(params[0]);				
			} else {				
				FindPasswordOperate fpAdo = new FindPasswordOperate(
						FindBackPwd1Act.this);
				bean = fpAdo.SendValidateCode(params[0]);
			}
			Log.e("findback task  ", "  errcode:" + bean.errortype
					+ "   msg:" + bean.msg);
			// The entered number is returned so that onPostExecute receives it as result and
			// forwards it as the phone extra.
			return params[0];
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("......find1.................onActivityResult.......");
		// FindBackPwdActivity returns RESULT_OK with a phone extra after binding. That data is
		// forwarded unchanged to this screen's caller and this screen closes, while any other
		// result code leaves it open.
		if(resultCode == RESULT_OK)
			{
				System.out.println("......find1.................onActivityResult.......setResult");
				setResult(RESULT_OK, data);
				finish();
			}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
