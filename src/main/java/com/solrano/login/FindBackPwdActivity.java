/*
 * Hosts the code-check step of the phone flows in a fragment container and routes the result that
 * the fragment reports. initData reads phone, show_phone and operate_type from the intent, and
 * initView then hands them to a FindPwdCheckCodeFragment, so initData must run first. Through the
 * FragmentListiner callbacks, a checked code leads either to NewPwdAct or to an account picker
 * fragment. A finished bind returns RESULT_OK with the phone to the starting screen. isBack
 * records whether the picker is showing, which decides what the back key does.
 */
package com.solrano.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.login.dialog.DialogUtil;
import com.solrano.login.utils.LoginHelper;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.sjgsparts.R;

import java.util.List;

/**
 * 填写根据手机号重置密码时的验证码信息
 * 
 */
public class FindBackPwdActivity extends BaseFragmentActivity implements
		OnClickListener, FragmentListiner {

	int operate_type;
	private ImageView back;
	private TextView head_title;
	/**
	 * True while the code fragment is shown. It becomes false once the account picker replaces it,
	 * so that back returns to the code step instead of closing the activity.
	 */
	boolean isBack = true;
	String phone = "";
	String show_phone = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.findback_pwd);
		
		initData();
		initView();
		initEvent();
	}

	public void initView() {
		// After a recreation the container may already hold a fragment. An existing code fragment
		// is reused, any other fragment is replaced, and an empty container gets a new code
		// fragment added.
		Fragment existing = getSupportFragmentManager().findFragmentById(R.id.id_containerBody);
		FindPwdCheckCodeFragment getCodeFragment;
		if (existing instanceof FindPwdCheckCodeFragment) {
			getCodeFragment = (FindPwdCheckCodeFragment) existing;
		} else {
			getCodeFragment = new FindPwdCheckCodeFragment();
			if (existing == null) {
				addFragment(getCodeFragment);
			} else {
				replaceFragment(getCodeFragment);
			}
		}
		getCodeFragment.setPhoneText(phone);
		getCodeFragment.operate_type = operate_type;
		getCodeFragment.show_phone = show_phone;
		
		// back is looked up here, so initView must run before initEvent attaches its listener.
		back = (ImageView) findViewById(R.id.back);
		head_title = (TextView) findViewById(R.id.title);
		head_title.setText(R.string.title_checkcode);
	}

	public void initData() {
		Intent i = this.getIntent();
		phone = i.getStringExtra("phone");
		show_phone = i.getStringExtra("show_phone");
		// A missing extra falls back to forget password, the same default FindBackPwd1Act uses.
		operate_type = i.getIntExtra(FindBackPwd1Act.OPERATE_TYPE, FindBackPwd1Act.OPERATE_TYPE_forget_pwd);
		System.out.println("FindBackPwd2Act-->" + phone);
	}

	public void initEvent() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FindBackPwdActivity.this.goback();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	private void addFragment(Fragment fragment) {
		try {
			if (fragment != null) {
				FragmentManager fragmentManager = super
						.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction
						.add(R.id.id_containerBody, fragment);
				// commitAllowingStateLoss does not throw if the activity state was already saved,
				// but such a transaction can be lost on restore. Any other exception is only
				// printed.
				fragmentTransaction.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void replaceFragment(Fragment fragment) {
		try {
			if (fragment != null) {
				FragmentManager fragmentManager = super
						.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction
						.replace(R.id.id_containerBody, fragment);
				fragmentTransaction.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("onKeyDown...KeyEvent.KEYCODE_BACK");
			goback();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void goback() {
		System.out.println("  goback ......");
		// When the picker is showing, back builds a fresh code fragment with the phone text
		// instead of closing the activity.
		if (isBack) {
			FindBackPwdActivity.this.finish();
		} else {
			isBack = true;
			FindPwdCheckCodeFragment getCodeFragment = new FindPwdCheckCodeFragment();
			replaceFragment(getCodeFragment);
			getCodeFragment.setPhoneText(phone);
		}
	}

	// implements FragmentListiner------------------------------- start

	@Override
	public void done(List<BaseUserBean> list, String code) {
		System.out.println("      done       ");
		// Changing the password takes the logged-in user from LoginHelper rather than from the
		// account list.
		if(operate_type==FindBackPwd1Act.OPERATE_TYPE_Modify_pwd){
			LoginHelper loginHelper=new LoginHelper(this);
			loginHelper.initLogin();
			Intent i = new Intent(this, NewPwdAct.class);
			i.putExtra(FindBackPwd1Act.OPERATE_TYPE, operate_type);
			
			i.putExtra("userid", loginHelper.getUserid());
			i.putExtra("phone", phone);
			i.putExtra("code", code);
			i.putExtra("nick", loginHelper.getNick());
			startActivity(i);
			
		}else{
			// When more than one account shares the number, a picker is shown that carries the
			// phone and the code. Exactly one account goes straight to NewPwdAct with its id and
			// nick, and a null or empty list does nothing.
			if (list != null && list.size() > 1) {
				isBack = false;
				head_title.setText(R.string.title_select_account);
				FindPwdSelUserFragment selUserFragment = new FindPwdSelUserFragment();
				selUserFragment.setUserList(list);
				replaceFragment(selUserFragment);
				selUserFragment.phone = phone;
				selUserFragment.code = code;
			} else if (list != null && list.size() == 1) {
				Intent i = new Intent(this, NewPwdAct.class);
				BaseUserBean user = list.get(0);
				i.putExtra("userid", user.userid);
				i.putExtra("phone", phone);
				i.putExtra("code", code);
				i.putExtra("nick", user.nick);
				startActivity(i);
			}
		}

		
	}

	@Override
	public void done(Object obj) {
		System.out.println("done(Object obj)  ......");
		// Only the bind flow reacts here. The result reaches FindBackPwd1Act, which forwards it to
		// its own caller.
		if(operate_type==FindBackPwd1Act.OPERATE_TYPE_BIND_PHONE){
			System.out.println("done(Object obj)  ......setResult   ");
			Intent i = new Intent();
			i.putExtra("phone", phone);
			setResult(RESULT_OK,i);
			finish();
		}
	}

	// implements FragmentListiner------------------------------- end

	public static final int FAIL_DIALOG = 0x005;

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
