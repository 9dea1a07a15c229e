/*
 * Lists hot-download apps and opens a detail screen for the one tapped. onCreateView inflates the
 * page, shows the inherited progress view, wires an empty adapter to the list, and then asks
 * HotNewDownController for data. UpdateHotDownView copies the reply into the shared adinfo list
 * and hides the progress view. onItemClick reads the tapped entry from that same list.
 */
package com.solrano.daquan.data.lxtc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrano.daquan.data.lxtc.adapter.DownAppAdapter;
import com.solrano.daquan.data.lxtc.bean.AdinfoBean;
import com.solrano.daquan.data.lxtc.bean.AppListInfo;
import com.solrano.daquan.data.lxtc.controller.HotNewDownController;
import com.solrano.daquan.data.lxtc.view.AppDeatailAct;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;

public class HotDownloadFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ArrayList<AdinfoBean> adinfo ;
	private DownAppAdapter appadapter;
	private ListView downList;
	private HotNewDownController hotNewDownController = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.sjdq_more_rmxz_page, null);
		downList =(ListView) v.findViewById(R.id.sjdq_more_jprj_hotdownlist);
		backProgress = (BackProgress) v
				.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
		// The controller must exist before initdata runs, because DownAppAdapter is constructed
		// with it and would otherwise receive null.
		hotNewDownController = new HotNewDownController(context);
		showBackProgress();
		initdata();
		// The request is sent only after initdata has attached the adapter, so the callback always
		// finds adinfo and appadapter ready.
		hotNewDownController.getHotNewData(new UpdateHotDownView(), 2);
		return v;
	}
	
	private void initdata() {
		adinfo = new ArrayList<AdinfoBean>();
		appadapter = new DownAppAdapter(adinfo, getActivity(),
				hotNewDownController);
		downList.setDivider(null);
		downList.setAdapter(appadapter);
		downList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it=new Intent(context,AppDeatailAct.class);
		// Each value is turned into a String by concatenating it with an empty string, so a null
		// field arrives as the text "null".
		it.putExtra("app_img", "" + adinfo.get(position).icon);
		it.putExtra("app_name", "" + adinfo.get(position).title);
		it.putExtra("downcont", "" + adinfo.get(position).downcount);
		it.putExtra("app_sorc", "" + adinfo.get(position).score);
		it.putExtra("app_size", "" + adinfo.get(position).filesize);
		it.putExtra("appid", "" + adinfo.get(position).appid);
		startActivity(it);
	}
	class UpdateHotDownView extends BaseController.CommonUpdateViewAsyncCallback<AppListInfo> {

		@Override
		public void onPostExecute(AppListInfo result) {
			if (result != null) {
				// The list is refilled in place because the adapter holds this same ArrayList;
				// replacing the reference would leave the adapter showing the old data.
				adinfo.clear();
				adinfo.addAll(result.adinfo);
				appadapter.notifyDataSetChanged();
			}
			// The progress view is hidden whether or not a result arrived, and onException hides
			// it as well.
			hideBackProgress();
		}

		@Override
		public void onException(IException ie) {
			hideBackProgress();
		}
	}
}
