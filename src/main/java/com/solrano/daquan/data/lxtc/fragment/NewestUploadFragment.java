/*
 * Fetches a list of app entries through HotNewDownController and shows them in a ListView; tapping
 * a row opens AppDeatailAct for that entry. onCreateView builds the view and shows the progress
 * indicator. initdata then wraps an empty list in DownAppAdapter, and only after that is data
 * requested with argument 1. The UpdateHotDownView callback refills that same list in place and
 * hides the progress indicator on both success and exception. onItemClick indexes the list the
 * adapter displays, so a row position maps straight to its entry.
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

public class NewestUploadFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private ListView uploadList;
	private DownAppAdapter appadapter;
	private ArrayList<AdinfoBean> adinfo;
	private HotNewDownController hotNewDownController=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.sjdq_more_zxsc_page, null);
		uploadList = (ListView) v.findViewById(R.id.sjdq_more_jprj_newestuploadinglist);
		backProgress = (BackProgress) v.findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
		// The controller must exist before initdata, because initdata passes it to the adapter's
		// constructor.
		hotNewDownController = new HotNewDownController(context);
		
		showBackProgress();
		
		// initdata runs before the request so that adinfo and the adapter exist when the callback
		// fires.
		initdata();
		
		hotNewDownController.getHotNewData(new UpdateHotDownView(), 1);
		
		return v;
	}
	
	
	class UpdateHotDownView extends BaseController.CommonUpdateViewAsyncCallback<AppListInfo>{

		@Override
		public void onPostExecute(AppListInfo result) {
			// A null result leaves the rows already shown untouched, but progress is still hidden.
			if(result!=null){
				// The list is cleared and refilled rather than replaced, because the adapter holds
				// this same list object.
				adinfo.clear();
				adinfo.addAll(result.adinfo);
				appadapter.notifyDataSetChanged();
			}
			hideBackProgress();
		};
		
		@Override
		public void onException(IException ie) {
			hideBackProgress();
		}
		
	}
	
	
	private void initdata(){
		adinfo = new ArrayList<AdinfoBean>();
		
		appadapter = new DownAppAdapter(adinfo, getActivity(),hotNewDownController);
		uploadList.setDivider(null);
		uploadList.setAdapter(appadapter);
		
		uploadList.setOnItemClickListener(this);
		
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent it = new Intent(context, AppDeatailAct.class);
		// Appending "" turns each field into a String extra; a null field becomes the text "null".
		it.putExtra("app_img", adinfo.get(position).icon + "");
		it.putExtra("app_name", adinfo.get(position).title + "");
		it.putExtra("downcont", adinfo.get(position).downcount + "");
		it.putExtra("app_sorc", adinfo.get(position).score + "");
		it.putExtra("app_size", adinfo.get(position).filesize + "");
		it.putExtra("appid", adinfo.get(position).appid + "");
		startActivity(it);
		
	}
	
	

}
