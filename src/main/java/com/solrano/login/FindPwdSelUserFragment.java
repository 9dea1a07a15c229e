/*
 * Lists the accounts tied to a phone number, one row per BaseUserBean, after the code has been
 * checked. The host must fill the list through setUserList and set phone and code before
 * onActivityCreated, because initView hands all three to UserAdapter only once.
 */
package com.solrano.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrano.login.adapter.UserAdapter;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.List;

public class FindPwdSelUserFragment extends Fragment implements View.OnClickListener
{
	Activity     activity;
	View         view;
	/**
	 * Starts empty, so a fragment shown without setUserList displays no rows.
	 */
	List<BaseUserBean> userList = new ArrayList<BaseUserBean>();
	ListView listView;
	UserAdapter adapter;
	public String phone ;
	public String code ;
	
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
	 view = inflater.inflate(R.layout.login_chose_account, container, false);
		return view ;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		activity = this.getActivity();
		initView();
		initEvent();
		super.onActivityCreated(savedInstanceState);
	};
	
	public void setUserList(List<BaseUserBean> userList){
		// Replaces the reference only. Once initView has run, the adapter is not given the new
		// list.
		this.userList  = userList;
	}

	public void initView(){
	listView = (ListView) view.findViewById(R.id.id_list_user);  // 用户列表
		
		adapter = new UserAdapter(activity, userList,phone,code);
		listView.setAdapter(adapter);
		
	}

	public void initEvent(){
		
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
	
}
