/*
 * Shows a list of phones fetched for a brand and returns the one the user taps to the host
 * activity. getInstance stores the request params and pk_indicator as fragment arguments, and
 * onCreateView reads them back, builds an empty adapter and calls initData. initData asks
 * ChooseBrandPhoneController for data, and UpdateChooseBrandPhoneActView fills the adapter when
 * the reply is usable. A row tap packs that phone's fields into an Intent, sets it as the activity
 * result with pk_indicator as the result code, and finishes the activity.
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrano.daquan.data.lxtc.adapter.ChooseBrandPhoneAdapter;
import com.solrano.daquan.data.lxtc.bean.ChooseBrandBean;
import com.solrano.daquan.data.lxtc.controller.ChooseBrandPhoneController;
import com.solrano.daquan.data.lxtc.jsonbean.ChooseBrandPhoneJsonBean;
import com.solrano.daquan.data.lxtc.view.PhoneDetailsAct;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;

public class ChooseBrandFragment extends BaseFragment {

	private ListView listView;
	private ArrayList<ChooseBrandBean> phones;
	private ChooseBrandPhoneAdapter brandAdapter;
	private ChooseBrandPhoneController chooseBrandPhoneController;
	private String[] params;
	private int pk_indicator;

	public ChooseBrandFragment() {
		super();
	}

	/**
	 * The values go into the arguments Bundle rather than fields, so they are still there when
	 * Android recreates the fragment; onCreateView reads them back under the same keys.
	 */
	public static BaseFragment getInstance(String[] params, int pk_indicator) {
		BaseFragment fragment = new ChooseBrandFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray("params", params);
		bundle.putInt("pk_indicator", pk_indicator);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		Bundle bundle = getArguments();
		// Without arguments, params stays null and is still passed to the controller, and
		// pk_indicator keeps its default of 0.
		if (bundle != null) {
			params = bundle.getStringArray("params");
			pk_indicator = bundle.getInt("pk_indicator");
		}
		// The inflated ListView is itself the fragment's root view, so no findViewById lookup is
		// needed.
		listView = (ListView) inflater.inflate(
				R.layout.choosebrand_fragment_list, null);
		listView.setDivider(null);
		listView.setOnItemClickListener(new ItemClick());
		// The adapter starts with an empty list, so no rows show until onPostExecute supplies
		// data.
		phones = new ArrayList<ChooseBrandBean>();
		brandAdapter = new ChooseBrandPhoneAdapter(getActivity(), phones);
		brandAdapter.setPk_indicator(pk_indicator);
		listView.setAdapter(brandAdapter);
		initData();
		return listView;
	}

	@Override
	public void initData() {
		chooseBrandPhoneController = new ChooseBrandPhoneController(context);

		chooseBrandPhoneController.getChooseBrandPhoneView(
				new UpdateChooseBrandPhoneActView(), params);
	}

	private class UpdateChooseBrandPhoneActView
			extends
			BaseController.CommonUpdateViewAsyncCallback<ChooseBrandPhoneJsonBean> {
		@Override
		public void onPostExecute(ChooseBrandPhoneJsonBean result) {
			// All three checks must pass; an error reply or a missing phone list leaves the rows
			// that are already shown.
			if (result != null && result.errortype == 0 && result.phones != null) {
				brandAdapter.setDataList(result.phones);
				brandAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onException(IException ie) {
			// A failure while showing the toast is only printed, so a network error never throws
			// out of this callback.
			try {
				ToastHelper.showShortMsg(DaquanApplication.getAppContext(),
						"网络不给力...");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			goToPkAct(position);
		}
	}
	
	void goToPkAct(int position) {
		
			// Rows are read from the adapter's current list, the one set in onPostExecute, not
			// from phones, so position matches the row that was tapped.
			int ppid = ((ChooseBrandBean) brandAdapter.getDataList().get(position)).ppinfo.ppid;
			int pid = ((ChooseBrandBean) brandAdapter.getDataList().get(position)).pid;
			String phonename = ((ChooseBrandBean) brandAdapter.getDataList().get(position)).phonename;
			String phoneimgurl = ((ChooseBrandBean) brandAdapter.getDataList().get(position)).picsmall;
			Intent intent = new Intent();
			intent.setClass(getActivity(), PhoneDetailsAct.class);
			Bundle bundle = new Bundle();
			bundle.putInt("pid", pid);
			bundle.putInt("ppid", ppid);
			bundle.putInt("pk_indicator", pk_indicator);
			bundle.putString("phonename", phonename);
			bundle.putString("phoneimgurl", phoneimgurl);
			// The price is copied as a String exactly as the bean holds it.
			bundle.putString("price", ((ChooseBrandBean) brandAdapter.getDataList().get(position)).price);
			System.out.println("pid===========" + pid);
			intent.putExtras(bundle);
			// The result code is pk_indicator rather than a fixed constant, so the value given to
			// getInstance comes back to the caller together with the chosen phone.
			getActivity().setResult(pk_indicator, intent);
			getActivity().finish();
		
	}
}
