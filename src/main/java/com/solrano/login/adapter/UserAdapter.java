/*
 * List adapter over the users bound to one phone number. Each row shows nick(userid). A tap starts
 * NewPwdAct with that user's id and nick, plus the phone and verification code given to the
 * constructor.
 */
package com.solrano.login.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.login.NewPwdAct;
import com.solrano.loginlib.bean.BaseUserBean;

import java.util.List;

/** 手机号绑定的用户，点一个用户为其设置新密码 */
public class UserAdapter extends BaseAdapter {
	private Activity act;
	private List<BaseUserBean> list;
	private String phone, code;

	public UserAdapter(Activity act, List<BaseUserBean> list, String phone, String code) {
		this.act = act;
		this.list = list;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. Text and click listener are set again on every call, so a reused view
		// never keeps a previous user.
		if (convertView == null)
			convertView = act.getLayoutInflater().inflate(android.R.layout.simple_list_item_1,
					parent, false);
		// Final, so the click listener captures the user for this position.
		final BaseUserBean user = list.get(position);
		((TextView) convertView).setText(user.nick + "(" + user.userid + ")");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(act, NewPwdAct.class);
				i.putExtra("userid", user.userid);
				i.putExtra("phone", phone);
				i.putExtra("code", code);
				i.putExtra("nick", user.nick);
				act.startActivity(i);
			}
		});
		return convertView;
	}
}
