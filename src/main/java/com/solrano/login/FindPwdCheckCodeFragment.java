/*
 * Verifies a code sent by SMS as one step of a phone-based flow, which is either password recovery
 * or phone binding, chosen by operate_type; the host sets operate_type, phone and show_phone
 * before the view is built. onAttach keeps the host as a FragmentListiner, and onActivityCreated
 * binds the views, puts the phone number into the tip text and wires two clicks. The next button
 * runs CheckcodeTask; its background step stores the server reply in a field that its post-execute
 * step reads, then either calls the listener's done or shows dialog 5. The resend link calls the
 * server on a new thread and passes the reply text to MyHandler, which shows it as a toast.
 */
package com.solrano.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.common.task.Task;
import com.solrano.login.utils.LoginHelper;
import com.solrano.login.utils.StringUtil;
import com.solrano.login.view.MyToast;
import com.solrano.loginlib.bean.json.BaseJsonBean;
import com.solrano.loginlib.bean.json.FindPwdJsonBean;
import com.solrano.loginlib.data.BindMobileOperate;
import com.solrano.loginlib.data.FindPasswordOperate;
import com.solrano.sjgsparts.R;

public class FindPwdCheckCodeFragment extends Fragment implements View.OnClickListener
{
	Activity     activity;
	View         view;
	private EditText code_edit;
	/**
	 * Selects the server call. 2 resends the code by the logged-in user id, 3 binds the phone when
	 * the code is checked, and any other value resends by phone and checks the code for password
	 * recovery. The resend thread and CheckcodeTask both read it, so it must be set before either
	 * runs.
	 */
	public int operate_type;
	private Button next_btn;
	/**
	 * Number the code was sent to. An empty value makes the resend click return without doing
	 * anything, even when operate_type is 2.
	 */
	public String phone = ""; 
	/**
	 * Display text for the tip, used only when phone is not exactly 11 characters long.
	 */
	public String show_phone = "";
	private TextView tv_tips;
	private TextView getcode_again;
	/**
	 * Created when the fragment object is built, so it delivers messages on that thread's looper;
	 * the resend thread posts through it so the toast is not shown from the worker thread.
	 */
	private Handler handler = new MyHandler();
	FragmentListiner fragmentListiner;
	
	@Override
	public void onAttach(Activity activity)
	{
		try
		{
			// When the host does not implement FragmentListiner the cast throws, the stack trace
			// is printed and fragmentListiner stays null.
			fragmentListiner = (FragmentListiner) activity;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
	 view = inflater.inflate(R.layout.findpwd_get_code, container, false);
		return view ;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// activity must be set before initView and initEvent, because both use it to load strings
		// and to build tasks and operate objects.
		activity = this.getActivity();
		initView();
		initEvent();
		super.onActivityCreated(savedInstanceState);
	};

	public void initView(){
		code_edit = (EditText) view.findViewById(R.id.tv_enter_code);  // 验证码
		next_btn = (Button) view.findViewById(R.id.next_one);  // 下一步
		tv_tips = (TextView) view.findViewById(R.id.tv_tips_code);
		getcode_again = (TextView) view.findViewById(R.id.get_a_code_again);  // 重新获取
		System.out.println("code  initview  phone : "+phone);
		// An 11-character phone is formatted by StringUtil.parsePhone; an empty phone or one of
		// another length falls back to show_phone. Either way the number is wrapped in an orange
		// underlined font tag between the two tip strings and rendered with Html.fromHtml.
		if(!TextUtils.isEmpty(phone)&&phone.length()==11){
			tv_tips.setText(Html.fromHtml(activity.getString(R.string.tips_code)+"<font color='#fb7d32'><U>"+StringUtil.parsePhone(phone)+"</U></font>"+activity.getString(R.string.tips_code2)));
		
		}else{
			tv_tips.setText(Html.fromHtml(activity.getString(R.string.tips_code)+"<font color='#fb7d32'><U>"+show_phone+"</U></font>"+activity.getString(R.string.tips_code2)));
			
		}
	}

	/**
	 * Only stores the number. The tip is built from it in initView, so this must be called before
	 * onActivityCreated to change the tip.
	 */
	public void setPhoneText(String phone){
		this.phone = phone;
	}
	
	public void initData(){
		
	}

	public void initEvent(){
		 
		
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String code=code_edit.getText().toString();
				// An empty code shows a toast instead of starting the check.
				if (code != null && !"".equals(code)) {
					// The code is stored in the task so it can be passed to done later, and it is
					// also the execute argument that doInBackground sends to the server.
					new CheckcodeTask(activity,code).execute(code);
				} else {
					MyToast.showToast(activity,
							R.string.tips_code_right);
				}
			}
		});
		
		getcode_again.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The server call runs on a new thread, so its result cannot touch views directly
				// and is routed through handler.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Log.e("getcode_again","开始重新发送验证码：phone:" +phone);
						if (phone == null || "".equals(phone))
							return;

						FindPasswordOperate fpAdo = new FindPasswordOperate(
								activity);
						BaseJsonBean bean;
						// 2：修改密码，按用户id重发
						if (operate_type == 2)
						{
							LoginHelper help = new LoginHelper(activity);
							help.initLogin();
							// For operate_type 2 the code is resent to the user id read from a
							// LoginHelper after initLogin, not to phone.
							bean =fpAdo.SendValidateCode(help.getUserid()+"");
							System.out.println("修改密码重发..............."+help.getUserid());
						} 
						else
						{
							 bean = fpAdo.SendValidateCode(phone);
							 System.out.println("忘记密码重发.........phone......"+phone);
						}
						
					
						// A success reply toasts the resend tip string, a failure reply toasts the
						// server's msg, and a null reply returns without any toast.
						Message msg =new Message();
						if (bean != null && bean.errortype == 0)
							msg.obj = activity.getString(R.string.tips_getcode_again);
						else if (bean != null)
							msg.obj = bean.msg;
						else
							return;
						handler.sendMessage(msg);
			
					}
				}).start();
			}
		});
	}
	// 校验验证码：找回密码时查询关联用户，绑定手机时绑定手机号
	public class CheckcodeTask extends Task
	{	
		/**
		 * Kept for onPostExecute, which passes it to done together with the user list.
		 */
		private String code;
		/**
		 * Written by doInBackground and read by onPostExecute; only one of this and bean2bindphone
		 * is filled, chosen by operate_type.
		 */
		private FindPwdJsonBean bean = null;
		BaseJsonBean bean2bindphone =null;
		public CheckcodeTask(Activity act)
		{
			super(act);
		}
		public CheckcodeTask(Activity act,String code)
		{
			super(act);
			this.code=code;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// 3：绑定手机
			if (operate_type == 3)
			{
				System.out.println("bind phone  success..................");
				// Binding succeeds only when errortype is 0, and then the whole reply goes to the
				// host listener. Any other reply, or none, shows dialog 5 if the activity is still
				// alive, and the reply is logged when there is one.
				if (bean2bindphone != null && bean2bindphone.errortype == 0)
				{
					fragmentListiner.done(bean2bindphone);
				} else
				{
					if(activity != null && !activity.isFinishing())
						activity.showDialog(5);
					
					if (bean2bindphone != null)
						Log.e("task CheckValidateCode ", "   msg:"+bean2bindphone.msg+"    errortype:"+bean2bindphone.errortype);
				}
			
			}else{
				if (bean != null && bean.errortype == 0)
				{
					// A successful check must also return at least one user. The list and the
					// verified code then go to the host, while an empty or null list only shows a
					// toast.
					if(bean.ulist != null && bean.ulist.size() > 0){
						fragmentListiner.done( bean.ulist, code);
						
					}else {
						System.out.println("  list: "+bean.ulist+bean.msg);
						MyToast.showToast(activity, "你的手机号没有绑定的用户");
					}	
				} else
				{
					if(activity != null && !activity.isFinishing())
						activity.showDialog(5);
					
					if (bean != null)
						Log.e("task CheckValidateCode ", "   msg:"+bean.msg);
				}
				
				Log.e("task CheckValidateCode ", "onPostExecute   result:"+result);
			}
			
		}

		@Override
		protected String doInBackground(String... params)
		{
			Log.e(" task CheckValidateCode", params[0]);
			if (operate_type == 3)
			{
				BindMobileOperate bindOpt = new BindMobileOperate(activity);
				bean2bindphone = bindOpt.BindPhone(params[0]);
			} else
			{	
				FindPasswordOperate fpAdo = new FindPasswordOperate(activity);
				bean = fpAdo.CheckValidateCode(params[0]);
			}
			
			// Returns the code itself rather than a status; the outcome is carried in bean or
			// bean2bindphone.
			return params[0];
		}

	}
	

	
	@Override
	public void onClick(View v)
	{
		System.out.println("click....................");
			
		switch (v.getId())
		{
			
			default:
				break;
		}
	}
	
	/**
	 * Expects msg.obj to be a String and shows it as a toast against activity.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyToast.showToast(activity,(String) msg.obj);
		}
	};
	
}
