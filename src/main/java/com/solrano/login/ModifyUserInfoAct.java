/*
 * Edits either the user's nickname or signature on one screen, chosen by the VIEW_TYPE intent
 * extra, sends the new text to the server and returns it to the caller. onCreate picks the layout
 * and the matching init method. The nick and sign buttons both reject empty text and start
 * ModifyUserInfoTask tagged with view_type. The task's background step calls EditNick or
 * EditSignName and keeps the reply in a field; on a success reply the post step shows a toast,
 * hides the keyboard and calls returnResult with the entered text, which ends the activity with
 * RESULT_OK.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.task.Task;
import com.solrano.login.utils.Tools;
import com.solrano.login.view.MyToast;
import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.data.UserInfoOperate;
import com.solrano.sjgsparts.R;

public class ModifyUserInfoAct extends BaseActivity implements View.OnClickListener
{
	/**
	 * Gates the back key in onKeyDown; it starts true.
	 */
	boolean isCanBack = true; // 是否能返回
	private Button ok_btn;
	private ImageView back;
	private TextView head_title;
	private EditText et_nick;
	private EditText et_sign;
	/**
	 * Read from the intent in onCreate; decides which layout, views and server call are used.
	 */
	int                          view_type;
	public static final int VIEW_TYPE_NICK = 1;
	/**
	 * Signature mode is 2, one past nickname mode.
	 */
	public static final int VIEW_TYPE_SIGN = VIEW_TYPE_NICK +1;
	/**
	 * Intent extra key the caller sets to VIEW_TYPE_NICK or VIEW_TYPE_SIGN; when the extra is
	 * absent, nickname mode is used.
	 */
	public static final String       VIEW_TYPE            = "VIEW_TYPE";
	private ImageView mDelete;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes before
		// the layout choice below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		view_type = intent.getIntExtra(VIEW_TYPE, VIEW_TYPE_NICK);
		// Only the values 1 and 2 set a layout; any other value sets no content view and leaves
		// every view field null.
		if (view_type == VIEW_TYPE_NICK)
		{
			System.out.println(" 修改 nick..");
			setContentView(R.layout.login_changed_solrano_nickname);
			initView_nick();
		} else if (view_type == VIEW_TYPE_SIGN)
		{
			System.out.println(" 修改 sign....");
			setContentView(R.layout.login_changed_solrano_signature);
			initView_sign();
		}
	}
	
	private void initView_sign()
	{
		head_title = (TextView) this.findViewById(R.id.title);
		head_title.setText(R.string.title_modify_sign);
		
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		
		et_sign = (EditText) this.findViewById(R.id.mine_paper_change_sign_edit_text);
		
		ok_btn = (Button) this.findViewById(R.id.mine_paper_change_sign_btn);
		ok_btn.setOnClickListener(this);
		
	}
	
	private void initView_nick()
	{
		head_title = (TextView) this.findViewById(R.id.title);
		head_title.setText(R.string.title_modify_nick);
		
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		
		et_nick = (EditText) this.findViewById(R.id.solrano_enter_nickname_id);
		ok_btn = (Button) this.findViewById(R.id.mine_paper_change_nick_btn);
		mDelete = (ImageButton) this.findViewById(R.id.ico_enter_delete);
		//监听edittext
		et_nick.addTextChangedListener(textWatcher);
		ok_btn.setOnClickListener(this);
		//点击清除edittext
		mDelete.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (et_nick != null) {
					et_nick.setText("");
				}
			}
		});

	}

	TextWatcher textWatcher = new TextWatcher()
	{
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{
		}
		
		@Override
		public void afterTextChanged(Editable editable)
		{
			// Shows the clear button only while the nickname has at least one character; for
			// example, typing a shows it and deleting back to empty hides it.
			String str = editable.toString();
			int len = str.length();
			if (len > 0)
				mDelete.setVisibility(View.VISIBLE);
			else
				mDelete.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes only while isCanBack is true, and returns false so the event is not
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (isCanBack)
				finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public class ModifyUserInfoTask extends Task
	{
		/**
		 * Set through setType before execute. VIEW_TYPE_NICK selects EditNick and any other value
		 * selects EditSignName; the same value picks the success toast.
		 */
		public int       type;
		/**
		 * Filled by doInBackground and read by onPostExecute. If the server call returns nothing
		 * it stays null, and no message is shown.
		 */
		private BaseJsonBean bean   = null;
		
		public ModifyUserInfoTask(Activity act)
		{
			super(act);
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if (bean != null && bean.errortype == 0)
			{
				Log.e("task newpwdtask ", bean.msg + "---errcode:" + bean.errortype);
				if(type == VIEW_TYPE_NICK )
					MyToast.showToast(ModifyUserInfoAct.this, R.string.modify_nick_success);
				else
					MyToast.showToast(ModifyUserInfoAct.this, R.string.modify_sign_success);
				Tools.hideInputMethod(ModifyUserInfoAct.this);
				
				// result is the text doInBackground returned, that is, the entered nickname or
				// signature, which becomes the returned name extra.
				returnResult(result);
				
			} else if (bean != null)
				MyToast.showToast(ModifyUserInfoAct.this, bean.msg);
			
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			Log.e(" task newpwdtask", params[0]);
			
			UserInfoOperate operate = new UserInfoOperate(ModifyUserInfoAct.this);
		if(type == VIEW_TYPE_NICK ){
			System.out.println(" 修改 nick");
			bean = operate.EditNick(params[0]);
		}else{
			System.out.println(" 修改 sign");
			bean = operate.EditSignName(params[0]);
		}
			
			if (bean != null)
				Log.e("task  ", "---errcode:" + bean.errortype);
			
			// Returns the submitted text rather than a status, so onPostExecute can hand it to the
			// caller.
			return params[0];
		}
		
		/**
		 * Returns the task itself so the call can chain into execute.
		 */
		public ModifyUserInfoTask setType(int type)
		{
			this.type = type;
			return this;
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.back)
		{
			System.out.println("back-->");
			finish();
		} else if (id == R.id.mine_paper_change_sign_btn)
		{
			System.out.println("签名-->");
			if (et_sign != null)
			{
				System.out.println("--" + et_sign.getText().toString());
				String str = et_sign.getText().toString();
				// Empty text shows a toast instead of calling the server; text of only spaces
				// passes TextUtils.isEmpty and is sent.
				if (TextUtils.isEmpty(str))
					MyToast.showToast(this, R.string.no_sign);
				else
					new ModifyUserInfoTask(this).setType(view_type).execute(str);
				
			}
		} else if (id == R.id.mine_paper_change_nick_btn)
		{
			System.out.println("昵称-->");
			if (et_nick != null)
			{
				System.out.println("--" + et_nick.getText().toString());
				String str = et_nick.getText().toString();
				if (TextUtils.isEmpty(str))
					MyToast.showToast(this, R.string.no_nick);
				else
					new ModifyUserInfoTask(this).setType(view_type).execute(str);
				
			}
		}
	}
	
	public void returnResult(String s)
	{
		System.out.println("returnResult:  " + s);
		Intent i = new Intent();
		// The new value is returned under the key name in both nickname and signature mode.
		i.putExtra("name", s);
		ModifyUserInfoAct.this.setResult(RESULT_OK, i);
		finish();
	}
	
}
