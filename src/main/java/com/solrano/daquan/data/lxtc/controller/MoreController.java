/*
 * Looks up pid data for a phone name, either from the network or from local data, through one
 * MoreModel built from the Context. Both lookups run as async tasks under the same fixed id 4, so
 * they cannot be told apart by id. The class has no cancel method.
 */
package com.solrano.daquan.data.lxtc.controller;

import android.content.Context;

import com.solrano.daquan.data.lxtc.jsonbean.GetPidPageBean;
import com.solrano.daquan.data.lxtc.model.MoreModel;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;

import java.io.IOException;

public class MoreController extends BaseController {
	private MoreModel moreModel;

	public MoreController(Context context) {
		moreModel = new MoreModel(context);
	}
	

	public void getPidForPhonenameByNet(
			UpdateViewAsyncCallback<GetPidPageBean> viewUpdateCallback,
			String phoneName) {
		// The phone name is wrapped in a one-element array and read back as params[0].
		doAsyncTask(4, viewUpdateCallback,
				new DoAsyncTaskCallback<String, GetPidPageBean>() {

					@Override
					public GetPidPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return moreModel.getPidForPhonename(params[0]);
					}

				}, new String[] { phoneName });
	}

	public void getPidForPhonenameNoNet(
			UpdateViewAsyncCallback<GetPidPageBean> viewUpdateCallback,
			String phoneName) {

		// Same id 4 and same argument packing as the network lookup; only the model method
		// differs.
		doAsyncTask(4, viewUpdateCallback,
				new DoAsyncTaskCallback<String, GetPidPageBean>() {

					@Override
					public GetPidPageBean doAsyncTask(String... params)
							throws IException, OutOfMemoryError, IOException {
						return moreModel.getPhoneInfoNoNet(params[0]);
					}

				}, new String[] { phoneName });

	}

}
