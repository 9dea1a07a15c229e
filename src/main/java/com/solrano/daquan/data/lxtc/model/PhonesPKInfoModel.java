/*
 * Loads the comparison data for two phones by pid through RemotePhonesPKInfoDao, throwing a
 * ServerException with the empty-data message when there is no connection or no response. When
 * both phone lists parse, SaveBean wraps each list in a DetailParamsPageBean and caches it under
 * its own pid on a background thread. getPhonesPKInfoViewNoNet rebuilds a comparison from those
 * two per-pid entries, so cached data for one pair can serve any later pair that shares a pid.
 */
package com.solrano.daquan.data.lxtc.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrano.daquan.data.lxtc.bean.PhonesPKInfo;
import com.solrano.daquan.data.lxtc.dao.remote.RemotePhonesPKInfoDao;
import com.solrano.daquan.data.lxtc.jsonbean.DetailParamsPageBean;
import com.solrano.daquan.data.lxtc.jsonbean.PhonesPKInfoJsonBean;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.ServerException;
import com.solrano.daquan.information.framework.exception.TimeoutException;
import com.solrano.daquan.information.framework.http.HttpResult;
import com.solrano.daquan.information.framework.model.BaseModel;
import com.solrano.daquan.information.framework.util.PhoneStateUtil;
import com.solrano.daquan.information.lxtc.util.CacheUtils;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.sjgsparts.DaquanApplication;
import com.solrano.sjgsparts.R;

import java.util.List;

public class PhonesPKInfoModel extends BaseModel {

	private CacheUtils cacheUtils;

	public PhonesPKInfoModel(Context context) {
		this.context = context;
		cacheUtils = new CacheUtils(FileUtils.getObjectSDPath());
	}

	/**
	 * 加载数据
	 * 
	 * @throws NetworkException
	 * @throws ServerException
	 * @throws TimeoutException
	 */
	public PhonesPKInfoJsonBean getPhonesPKInfoView(String pid1, String pid2)
			throws TimeoutException, ServerException, NetworkException {

		String response = null;
		// Without internet response stays null and the check below throws instead of returning.
		if (PhoneStateUtil.hasInternet(context)) {
			HttpResult hr = new RemotePhonesPKInfoDao().getPhonesPKInfoView(
					pid1, pid2);
			response = preParseHttpResult(hr);
		}

		if (TextUtils.isEmpty(response)) {
			throw new ServerException("", DaquanApplication.getApp().getString(
					R.string.comm_load_data_empty));
		}

		PhonesPKInfoJsonBean jsonBean = null;
		try {
			jsonBean = new Gson().fromJson(response,
					PhonesPKInfoJsonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 保存数据
		if (jsonBean != null && jsonBean.plist1 != null
				&& jsonBean.plist2 != null) {
			new Thread(new SaveBean(jsonBean.plist1, jsonBean.plist2, pid1, pid2))
					.start();
		}
		return jsonBean;
	}

	/**
	 * Always returns a non-null bean; each list stays null when its pid has no cache entry, so
	 * callers must check plist1 and plist2 separately.
	 */
	public PhonesPKInfoJsonBean getPhonesPKInfoViewNoNet(String pid1, String pid2) {
		PhonesPKInfoJsonBean jsonBean = new PhonesPKInfoJsonBean();
		DetailParamsPageBean bean1 = cacheUtils.readObjectFromFile(
				DetailParamsPageBean.class, pid1);
		if (bean1 != null) {
			jsonBean.plist1 = bean1.phoneinfo;

		}
		DetailParamsPageBean bean2 = cacheUtils.readObjectFromFile(
				DetailParamsPageBean.class, pid2);
		if (bean2 != null) {
			jsonBean.plist2 = bean2.phoneinfo;
		}
		return jsonBean;
	}

	/**
	 * Converts the two lists into DetailParamsPageBean form, the type the offline method reads,
	 * and writes them off the calling thread.
	 */
	class SaveBean implements Runnable {
		private DetailParamsPageBean pid1 = new DetailParamsPageBean();
		private DetailParamsPageBean pid2 = new DetailParamsPageBean();
		private String id1;
		private String id2;

		/**
		 * The pid1 and pid2 parameters are phone lists, while id1 and id2 are the cache keys each
		 * list is stored under.
		 */
		public SaveBean(List<PhonesPKInfo> pid1, List<PhonesPKInfo> pid2,
				String id1, String id2) {
			this.pid1.phoneinfo = pid1;
			this.pid2.phoneinfo = pid2;
			this.id1 = id1;
			this.id2 = id2;
		}

		@Override
		public void run() {
			// Each list is written under its own id; pruning runs only after both writes.
			cacheUtils.writeObjectToFile(pid1, id1);
			cacheUtils.writeObjectToFile(pid2, id2);
			cacheUtils.doDeleteEarlyFile();
			cacheUtils.doDeleteEarlyFile();
		}
	}
}
