/*
 * Second step of the phone reset: it shows which number the code went to and checks the code the
 * user types. On success it opens NewPwdAct with the phone and the code. The number comes from the
 * phone intent extra. CheckcodeTask fills its bean field in doInBackground and reads it in
 * onPostExecute, and a failed check shows the FAIL_DIALOG built in onCreateDialog. Resending runs
 * on a plain thread and reports back through handler, which shows the text as a toast.
 */
package com.solrano.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.task.Task;
import com.solrano.login.dialog.DialogUtil;
import com.solrano.login.utils.StringUtil;
import com.solrano.login.view.MyToast;
import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.data.FindPasswordOperate;
import com.solrano.sjgsparts.R;

/**
 * 填写根据手机号重置密码时的验证码信息
 * 
 */
public class FindBackPwd2Act extends BaseFragmentActivity {
	private EditText code_edit;
	private Button next_btn;
	private TextView tv_tips;
	private TextView getcode_again;
	private ImageView back;
	private TextView head_title;
	String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.get_code);
		_initView();
		_initEvent();
		Intent i = FindBackPwd2Act.this.getIntent();
		phone = i.getStringExtra("phone");
		// The number passes through StringUtil.parsePhone and is shown underlined in a fixed
		// orange between the two tip strings. Html.fromHtml turns the markup into styled text.
		tv_tips.setText(Html.fromHtml(getString(R.string.tips_code) + "<font color='#fb7d32'><U>"
				+ StringUtil.parsePhone(phone) + "</U></font>" +getString(R.string.tips_code2)));
		System.out.println("FindBackPwd2Act-->" + phone);
	}

	public void _initView() {
		code_edit = (EditText) findViewById(R.id.tv_enter_code);
		next_btn = (Button) findViewById(R.id.next_one);
		tv_tips = (TextView) findViewById(R.id.tv_tips_code);
		getcode_again = (TextView) findViewById(R.id.get_a_code_again);
		back = (ImageView) findViewById(R.id.back);
		head_title = (TextView) findViewById(R.id.title);
		head_title.setText(R.string.title_checkcode);
	}

	private void _initEvent() {
		next_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = code_edit.getText().toString();
				// An empty code only shows a hint. Any other text is sent to the server with no
				// local length check.
				if (code == null || "".equals(code)) {
					MyToast.showToast(FindBackPwd2Act.this,
							R.string.tips_code_right);
				} else {
					CheckcodeTask checkCodeTask = new CheckcodeTask(
							FindBackPwd2Act.this, code);
					checkCodeTask.execute(code);
				}
			}
		});
		getcode_again.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network call runs off the main thread. The result text is handed to handler
				// so the toast is shown from the thread the handler belongs to.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Log.e("getcode_again", "开始重新发送验证码：phone:" + phone);
						// Without a number nothing is sent and no message is posted, so the tap
						// gives no feedback.
						if (phone != null && !"".equals(phone)) {
							FindPasswordOperate fpAdo = new FindPasswordOperate(
									FindBackPwd2Act.this);
							BaseJsonBean bean = fpAdo
									.SendValidateCode(phone);
							Message msg = new Message();
							// errortype 0 shows the fixed resend text. Otherwise the server's own
							// message is shown.
							if (bean != null && bean.errortype == 0)
								msg.obj = getString(R.string.tips_getcode_again);
							else
								msg.obj = bean.msg;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FindBackPwd2Act.this.finish();
			}
		});
	}

	/**
	 * Created along with the activity instance, so it runs on the main thread's looper. It is
	 * initialised before onCreate, so it exists before any resend tap.
	 */
	private Handler handler = new MyHandler();

	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyToast.showToast(FindBackPwd2Act.this, (String) msg.obj);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FindBackPwd2Act.this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * code is kept so that a successful check can forward it to NewPwdAct. The check itself uses
	 * the value passed to execute.
	 */
	public class CheckcodeTask extends Task {
		private BaseJsonBean bean = null;
		private String code;

		public CheckcodeTask(Activity activity) {
			super(activity);
		}

		public CheckcodeTask(Activity activity, String code) {
			super(activity);
			this.code = code;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (bean != null && bean.errortype == 0) {
				Intent i = new Intent();
				i.putExtra("phone", phone);
				i.putExtra("code", code);
				i.setClass(FindBackPwd2Act.this, NewPwdAct.class);
				startActivity(i);
			} else {
				// showDialog builds the dialog through onCreateDialog the first time this id is
				// used and reuses it afterwards.
				showDialog(FAIL_DIALOG);
				Log.e("task CheckValidateCode ", "   msg:" + bean.msg);
			}
			Log.e("task CheckValidateCode ", "onPostExecute");
		}

		@Override
		protected String doInBackground(String... params) {
			Log.e(" task CheckValidateCode", "checking code");
			FindPasswordOperate fpAdo = new FindPasswordOperate(
					FindBackPwd2Act.this);
			bean = fpAdo.CheckValidateCode(params[0]);
			Log.e("task CheckValidateCode ", "   msg:" + bean.msg);

			return params[0];
		}

	}

	/**
	 * Identifier passed to showDialog and matched in onCreateDialog below.
	 */
	public static final int FAIL_DIALOG = 0x0007;

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case FAIL_DIALOG:
			dialog = DialogUtil.showFailDialog(this, "");
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
}
