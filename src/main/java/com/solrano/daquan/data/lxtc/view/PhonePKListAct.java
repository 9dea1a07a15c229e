/*
 * Shows a list of recommended phone comparison pairs. On start, a background task reads a cached
 * list. If a cache exists it is shown; otherwise a network fetch runs behind a progress view. A
 * failed fetch reveals a reload image whose click retries the fetch. View tags, not ids, route the
 * button clicks, and horizontal flings switch Home to a neighbouring tab.
 */
package com.solrano.daquan.data.lxtc.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solrano.daquan.data.lxtc.adapter.PhonePkListAdapter;
import com.solrano.daquan.data.lxtc.bean.PKPhoneBean;
import com.solrano.daquan.data.lxtc.controller.PhonePKListController;
import com.solrano.daquan.data.lxtc.jsonbean.PKPhoneListJsonBean;
import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.framework.controller.BaseController;
import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.BackProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 机型PK
 */
public class PhonePKListAct extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private View weitView;
	private Button btn_pk_init;// PK button
	/**
	 * Two parallel lists, the first and second phone of each pair, handed to the adapter together.
	 */
	private List<PKPhoneBean> datalist1, datalist2;
	private PhonePkListAdapter pkListAdapter;
	private ImageView clickToReloadView;
	private PhonePKListController phonePKListController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.sjdq_jxpk_tjpklb_page);
			backkeyExit = false;

			initView();
			initData();
			// With no network an error is shown, but setup goes on so cached data can still
			// appear.
			if (!SystemUtil.isNetworkAvilable(context)) {
				showError(R.string.public_text_no_network);
			}
			initEvent();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			MemoryErrorQuit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		listView = (ListView) findViewById(R.id.sjdq_jxpk_tjpklb_lvtw_id);
		weitView = findViewById(R.id.sjdq_sjzx_weit_picture);
		btn_pk_init = (Button) findViewById(R.id.sjdq_jxpk_tjpklb_btn_qtjxpk_id);
		clickToReloadView = (ImageView) findViewById(R.id.sjdq_sjzx_con_whole_click_load_id);
		backProgress = (BackProgress) findViewById(R.id.sjdq_sjzx_common_bg_refresh_id);
		phonePKListController = new PhonePKListController(context);
		datalist1 = new ArrayList<PKPhoneBean>();
		datalist2 = new ArrayList<PKPhoneBean>();
		pkListAdapter = new PhonePkListAdapter(PhonePKListAct.this, datalist1,
				datalist2);
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		/** start loading Cache and start networking */
		listView.setAdapter(pkListAdapter);
		try {
			new LoadCacheData().execute();
		} catch (Exception e) {
			e.getMessage();
		}
		btn_pk_init.setOnClickListener(this);
		// Tag 0 opens the comparison screen and tag 1 retries the fetch; onClick switches on these
		// tags.
		btn_pk_init.setTag(0);
		clickToReloadView.setOnClickListener(this);
		clickToReloadView.setTag(1);
	}

	/**
	 * 加载数据
	 * 
	 * @param result
	 */
	private void loadData(PKPhoneListJsonBean result) {
		// Replaces both lists of pairs in the adapter and redraws the list.
		pkListAdapter.setDataList(result.phone1, result.phone2);
		pkListAdapter.notifyDataSetChanged();
	}

	class LoadCacheData extends
			AsyncTask<String, Integer, PKPhoneListJsonBean> {

		@Override
		protected PKPhoneListJsonBean doInBackground(String... params) {
			// Runs off the UI thread; null means no cached list, which triggers the network path.
			return phonePKListController.getPhonePKListDateViewNoNet();
		}

		@Override
		protected void onPostExecute(PKPhoneListJsonBean result) {
			weitView.setVisibility(View.GONE);
			if (result != null) {
				listView.setVisibility(View.VISIBLE);
				loadData(result);
				hideBackProgress();
			} else {
				showBackProgress();
				phonePKListController
						.getPhonePKListDateViewByNet(new UpdatePhonePKListActView());
			}
		}

	}

	/**
	 * 处理从网络获取到的记录
	 */
	private class UpdatePhonePKListActView extends
			BaseController.CommonUpdateViewAsyncCallback<PKPhoneListJsonBean> {

		public UpdatePhonePKListActView() {

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(PKPhoneListJsonBean data) {
			if (data != null) {
				// Data is shown only when errortype is 0 and both lists are present; anything else
				// shows the reload image.
				if (data.errortype == 0 && data.phone1 != null
						&& data.phone2 != null) {
					listView.setVisibility(View.VISIBLE);
					loadData(data);
				}else{
					clickToReloadView.setVisibility(View.VISIBLE);
				}
			}else{
				clickToReloadView.setVisibility(View.VISIBLE);
			}
			// The progress view is hidden on every outcome.
			hideBackProgress();
		}

		@Override
		public void onException(IException e) {
			Toast.makeText(act, "网络不给力...", Toast.LENGTH_SHORT).show();
			clickToReloadView.setVisibility(View.VISIBLE);
			hideBackProgress();
		}
	}

	// 统计
	@Override
	protected void onResume() {
		super.onResume();
		statisticsUtils.userLeavePage();
		statisticsUtils.userEnterPage(38);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// xDistance1 is positive for a leftward fling and xDistance2 for a rightward one. The
		// hypotenuse minus the horizontal distance measures vertical drift; e.g. x 300, y 100
		// gives 316.2 - 300 = 16.2, within the 200 allowed leftward and the 100 allowed rightward.
		final float xDistance1 = e1.getX() - e2.getX();
		final float xDistance2 = e2.getX() - e1.getX();
		final float yDistance = e2.getY() - e1.getY();

		double sine2 = Math.sqrt(xDistance2 * xDistance2 + yDistance
				* yDistance);
		double sine1 = Math.sqrt(xDistance1 * xDistance1 + yDistance
				* yDistance);
		if (xDistance1 > verticalMinDistance
				&& sine1 - Math.abs(xDistance1) < 200
				&& Math.abs(velocityX) > minVelocity) {
			// A leftward fling switches Home to tab 4 and a rightward one to tab 2; the slide
			// animation is applied only when version is above 5.
			Home.getInstance().changeActivity(4);
			if (version > 5) {
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		} else if (xDistance2 > verticalMinDistance
				&& sine2 - Math.abs(xDistance2) < 100
				&& Math.abs(velocityX) > minVelocity) {
			Home.getInstance().changeActivity(2);
			if (version > 5) {
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		}
		// Returns false in every case, leaving the event unconsumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Integer tag = (Integer) v.getTag();
		if (tag != null) {
			switch (tag) {
			case 0:
				Intent intent = new Intent(this, PhonesPKDetailsAct.class);
				startActivity(intent);

				break;
			case 1:
				// Hides the reload image while the retry runs; a failure shows it again.
				v.setVisibility(View.GONE);
				showBackProgress();
				phonePKListController
						.getPhonePKListDateViewByNet(new UpdatePhonePKListActView());
				break;
			default:
				break;
			}
		}

	}

}
