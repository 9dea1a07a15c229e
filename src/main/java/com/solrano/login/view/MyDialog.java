/*
 * Dialog that lists users as nick(userid). Tapping a row sends LoginAct.sel_one_user with that
 * BaseUserBean as obj to the given handler. setUserList can refresh the rows later.
 */
package com.solrano.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrano.login.LoginAct;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.List;

/** 一个帐号对应多个用户时选择其一，选中的用户以sel_one_user消息发给handler */
public class MyDialog extends Dialog {
	private List<BaseUserBean> list = new ArrayList<BaseUserBean>();
	private ArrayAdapter<String> adapter;

	public MyDialog(Activity act, String user, List<BaseUserBean> userList, final Handler handler) {
		super(act);
		setTitle(act.getString(R.string.title_select_account) + " " + user);
		setContentView(R.layout.login_chose_account);
		// The adapter must exist before setUserList runs at the end of the constructor.
		adapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.id_list_user);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the current list field, so after setUserList a tap maps into the new list.
				// The dialog does not dismiss itself.
				handler.obtainMessage(LoginAct.sel_one_user, list.get(position)).sendToTarget();
			}
		});
		setUserList(userList);
	}

	public void setUserList(List<BaseUserBean> userList) {
		// Keeps the caller's list itself, not a copy; null shows an empty list.
		list = userList != null ? userList : new ArrayList<BaseUserBean>();
		adapter.clear();
		for (BaseUserBean u : list)
			adapter.add(u.nick + "(" + u.userid + ")");
		adapter.notifyDataSetChanged();
	}
}
