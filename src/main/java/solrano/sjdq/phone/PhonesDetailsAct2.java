/*
 * Shows one phone model's detail screen. It reads the model id, name, image URL and price strings
 * from the launching intent, fills the title bar and the two price labels, and starts a thread
 * that loads the model image from a cache file or the network and posts it to the handler. A task
 * fetches the parameter groups on a background thread, fills the expandable list and reveals the
 * PK button. The fields set in initParam are shared by the views, the image thread, the task and
 * the PK bundle, so initParam must run before initView and initData.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import solrano.bll.phone.BllPhoneInfo;
import solrano.object.phone.PhoneInfo;
import solrano.object.phone.PhoneInfoValue;
import solrano.sjdq.R;
import solrano.sjdq.WebViewAct;
import solrano.sjdq.phone.adapter.ParamExpandableListAdapter;
import solrano.task.Task;
import solrano.utils.FileUtils;
import solrano.utils.StringUtils;

/**
 * 机型详细信息界面
 */
public class PhonesDetailsAct2 extends BasePhoneDetail {
	/**
	 * Built in updateView; stays null until parameters load, which is why onSkinChange checks it.
	 */
	ParamExpandableListAdapter adapter;
	/**
	 * Parsed from the string extra "id"; used for the cache file name, the forum URL, the info
	 * fetch and getCurrentPid.
	 */
	private int pid; // id
	/**
	 * Read from the int extra "pid" and returned as PK value 0.
	 */
	private int ppid;
	private String name; // 标题
	private String imgurl; // 机型图片
	private String price; // 参考价格
	private String maxPrice; // 商家价格最大值
	private String minPrice; // 商家价格最小值
	/**
	 * Assigned on the task's background thread; read by updateView and by getPkValue for indexes 2
	 * and 3.
	 */
	private BllPhoneInfo mPhoneInfo;

	private TextView mGuidePrice;
	private TextView mShopPrice;
	private ImageView mImageView;
	/**
	 * Becomes true once updateView installs an adapter, after which refresh defers to the base
	 * class.
	 */
	private boolean mHasParams = false;


	/**
	 * A view that is focusable in touch mode gets a click as soon as it gains focus, so a single
	 * tap both focuses and activates it.
	 */
	private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (v.isFocusableInTouchMode()) {
				if (hasFocus) {
					v.performClick();// 既可让按钮获取焦点，有马上触发点击事件
				}
			}
		}
	};

	/**
	 * The order matters: initView needs the name and prices, and initData needs imgurl.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phones_details2);
		initParam();
		initView();
		initData();
	}

	public void initParam() {
		// 获得传过来的参数
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// parseInt throws NumberFormatException when "id" is missing or not numeric.
		pid = Integer.parseInt(bundle.getString("id"));
		ppid = bundle.getInt("pid");
		name = bundle.getString("name");
		imgurl = bundle.getString("imgurl");
		price = bundle.getString("price");
		maxPrice = bundle.getString("maxprice");
		minPrice = bundle.getString("minprice");
	}

	public void initView() {
		super.initView();
		mTitleBarc.mBackGround.setBackgroundResource(R.drawable.title_bg);
		mTitleBarc.setText("", name, "机型PK");
		mTitleBarc.mButtonLeft.setText(StringUtils.decodeDrawable(
				PhonesDetailsAct2.this, R.drawable.bg_btn_return));
		mTitleBarc.mButtonRight.setTextColor(Color.WHITE);
		mTitleBarc.mButtonRight.setBackgroundResource(R.drawable.bg_btn_pk);
		mTitleBarc.mButtonRight.setVisibility(View.INVISIBLE);

		mTitleBarc.mButtonLeft.setOnClickListener(mOnClickListener);

		mImageView = (ImageView) findViewById(R.id.phone_image);
		mGuidePrice = (TextView) findViewById(R.id.info_top);
		// The price is shown only when it is non-null, non-empty and not "0". For example, "0"
		// displays 暂无.
		if ((price != null && price.length() != 0) && !price.equals("0")) {
			mGuidePrice.setText(Html
					.fromHtml("参考价格 : <font color='#A40000' size='22'>" + price
							+ "</FONT>"));
		} else {
			mGuidePrice.setText(Html
					.fromHtml("参考价格 : <font color='#A40000' size='22'>暂无</FONT>"));
		}
		mShopPrice = (TextView) findViewById(R.id.info_bottom);
		// Only maxPrice is tested and minPrice is inserted as is. For example, min "1999" and max
		// "2499" give "商家报价 : 1999至2499".
		if ((maxPrice != null && maxPrice.length() != 0)
				&& !maxPrice.equals("0")) {
			mShopPrice
					.setText(Html
							.fromHtml("商家报价 : <font color='#A40000'>"
									+ minPrice
									+ "</FONT>至<font color='#A40000'>"
									+ maxPrice + "</FONT>"));
		} else {
			mShopPrice.setText(Html
					.fromHtml("商家报价 : <font color='#A40000'>暂无报价</FONT>"));
		}
		// Each tab and the PK button use the focus-to-click listener.
		mParams.setOnFocusChangeListener(mFocusChangeListener);
		mPrice.setOnFocusChangeListener(mFocusChangeListener);
		mArticle.setOnFocusChangeListener(mFocusChangeListener);
		mImages.setOnFocusChangeListener(mFocusChangeListener);
		mComment.setOnFocusChangeListener(mFocusChangeListener);
		mTitleBarc.mButtonRight.setOnFocusChangeListener(mFocusChangeListener);
		
		// 讨论论坛
		Button discussButton = (Button) findViewById(R.id.disscuss_btn);
		discussButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent (PhonesDetailsAct2.this, WebViewAct.class);
				// The forum list is filtered by this model's pid.
				String url = "http://bbs.example/touch/bbs_listbymodel.aspx?pid="+ pid +"&lxt=&vs=1&cd=854";
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});

	}

	public void initData() {
		super.initData();
		// The image loads off the UI thread, and the bitmap reaches handeMessage through the
		// handler.
		new Thread(new AsyncImageThread(imgurl)).start();
	}

	@Override
	public void refresh() {
		// Nothing happens while the progress view is visible, so a load already running is not
		// started twice.
		if (mProgress.getVisibility() != View.VISIBLE) {
			// The first refresh on child 0 without parameters fetches them; every other case uses
			// the base refresh.
			if (!mHasParams
					&& mFlipper.getDisplayedChild() == 0) {
				new MyPhoneInfoTask(this).addBackView(mFlipper)
						.addBackProgress(mProgress).execute();
			} else {
				super.refresh();
			}
		}
	}

	@Override
	void startOtherPid() {
		Intent intent = new Intent(this, ChoosePhoneToPkAct.class);
		intent.putExtra("pk1", getBundleParams());
		startActivity(intent);
	}

	@Override
	Bundle getBundleParams() {
		Bundle bundle = new Bundle();
		bundle.putInt("id", pid);
		bundle.putInt("pid", ppid);
		bundle.putString("name", name);
		bundle.putString("imgurl", imgurl);
		bundle.putString("price", price);
		bundle.putInt("curIndex", mCurIndex);
		bundle.putStringArray("imgUrls",
				mActImgUrls);
		return bundle;
	}

	@Override
	String getPkValue(int index) {
		String s;
		switch (index) {
		case 0:
			s = String.valueOf(ppid);
			break;
		case 1:
			s = price;
			break;
		case 2:
			s = mPhoneInfo.mScreenSize;
			break;
		case 3:
			s = mPhoneInfo.mOperation;
			break;

		default:
			s = "";
			break;
		}
		return s;
	}

	@Override
	protected void dealClickEvent(View v) {
		// The title bar's right button opens the PK dialog; every other id goes to the base
		// handler.
		switch (v.getId()) {
		case R.id.titlebar_c_b:// PK
			showDialog();
			break;

		default:
			super.dealClickEvent(v);
			break;
		}
	}

	@Override
	protected void showPhoneParams() {
		new MyPhoneInfoTask(this).addBackView(mFlipper).addBackProgress(
				mProgress).execute();
	}

	@Override
	protected int getCurrentPid() {
		return pid;
	}

	@Override
	protected void handeMessage(Message msg) {
		// what 1 comes from sendMsg. A null bitmap, which decodeStream can return, is ignored.
		if (msg.what == 1 && msg.obj != null) {
			mImageView.setImageBitmap((Bitmap) msg.obj);
		}
	}

	@Override
	public void onSkinChange(boolean day) {
		super.onSkinChange(day);
		Resources res = getResources();
		if (day) {
			mGuidePrice.setTextColor(res.getColor(R.color.primaryColor));
			mShopPrice.setTextColor(res.getColor(R.color.primaryColor));
			findViewById(R.id.disscuss_btn).setBackgroundResource(
					R.drawable.bg_btn_discuss);
			findViewById(R.id.linearbar).setBackgroundResource(
					R.drawable.bg_gray_bar);
			mParams.setBackgroundResource(R.drawable.phone_detail_bg);
			mPrice.setBackgroundResource(R.drawable.phone_detail_bg);
			mComment.setBackgroundResource(R.drawable.phone_detail_bg);
			mArticle.setBackgroundResource(R.drawable.phone_detail_bg);
			mImages.setBackgroundResource(R.drawable.phone_detail_bg);
		} else {
			mGuidePrice.setTextColor(res.getColor(R.color.primaryColorn));
			mShopPrice.setTextColor(res.getColor(R.color.primaryColorn));
			findViewById(R.id.disscuss_btn).setBackgroundResource(
					R.drawable.bg_btn_freshn);
			findViewById(R.id.linearbar).setBackgroundResource(
					R.drawable.bg_gray_barn);
			mParams.setBackgroundResource(R.drawable.phone_detail_bgn);
			mPrice.setBackgroundResource(R.drawable.phone_detail_bgn);
			mComment.setBackgroundResource(R.drawable.phone_detail_bgn);
			mArticle.setBackgroundResource(R.drawable.phone_detail_bgn);
			mImages.setBackgroundResource(R.drawable.phone_detail_bgn);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Loads the image in two steps: first the local cache, then the URL.
	 */
	private class AsyncImageThread implements Runnable {
		private String url;

		public AsyncImageThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			Bitmap bmImg = null;
			try {
				// 先从缓存中取出
				String absPath = new StringBuilder(String.valueOf(mImgSaveDir)).append(pid).append(".jpg").toString();
				File cache = new File(absPath);
				// A missing or zero-length file is skipped. Any exception while reading is
				// swallowed, so a failed read falls through to the download.
				if (cache.exists() && cache.length() > 0) {
					bmImg = FileUtils.fileToBitmap(absPath);
				}
			}catch(Exception e){}
			
			if (bmImg != null) {
				sendMsg(bmImg);
			} else {

				URL myFileUrl = null;
				try {
					// A malformed or null URL ends the thread without sending a message, so the
					// image view keeps its current content.
					myFileUrl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return;
				}
				try {
					// The downloaded bitmap is posted directly and is not written to the cache
					// here.
					InputStream is = (InputStream) myFileUrl.getContent();
					bmImg = BitmapFactory.decodeStream(is);
					sendMsg(bmImg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Wraps the bitmap in a what-1 message for handeMessage.
		 */
		private void sendMsg(Bitmap bmImg) {
			Message msg = myHandler.obtainMessage();
			msg.what = 1;
			msg.obj = bmImg;
			msg.sendToTarget();
		}
	}

	/**
	 * Fetches parameter data in doInBackground and builds the list in onPostExecute on the UI
	 * thread.
	 */
	private class MyPhoneInfoTask extends Task {

		public MyPhoneInfoTask(Activity act) {
			super(act);
		}

		@Override
		protected String doInBackground(String... params) {
			GetPhoneInfo();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The base post-execute handling runs only while the flipper shows child 0, and the
			// list is rebuilt either way.
			if (mFlipper.getDisplayedChild() == 0) {
				super.onPostExecute(result);
			}
			updateView();
		}

		public void updateView() {
			// On a null or empty result the PK button stays hidden and mHasParams stays false, so
			// a later refresh tries again.
			if (mPhoneInfo == null || mPhoneInfo.PhoneInfos.size() <= 0) {
				return;
			}
			mTitleBarc.mButtonRight.setVisibility(View.VISIBLE);
			List<HashMap<String, String>> titleGroup = new ArrayList<HashMap<String, String>>();
			List<List<HashMap<String, String>>> contentsGroup = new ArrayList<List<HashMap<String, String>>>();
			// Each PhoneInfo becomes one group, with a title map and a list of name/value maps at
			// the same index.
			for (PhoneInfo phoneInfo : mPhoneInfo.PhoneInfos) {
				HashMap<String, String> titleMap = new HashMap<String, String>();
				titleMap.put("title", phoneInfo.getTitle());
				titleGroup.add(titleMap);
				List<HashMap<String, String>> contents = new ArrayList<HashMap<String, String>>();
				List<PhoneInfoValue> infoValues = phoneInfo.getPros();
				for (PhoneInfoValue phoneInfoValue : infoValues) {
					String value = phoneInfoValue.getValue();
					// Properties with empty values are dropped, while a group whose values are all
					// empty is still added.
					if (value != null && value.length() != 0) {
						HashMap<String, String> contentMap = new HashMap<String, String>();
						contentMap.put("name", phoneInfoValue.getName());
						contentMap.put("value", value);
						contents.add(contentMap);
					}
				}
				contentsGroup.add(contents);
			}
			adapter = new ParamExpandableListAdapter(Act, titleGroup,
					contentsGroup, false);
			mEListView.setAdapter(adapter);
			mHasParams = true;
			int groupCount = adapter.getGroupCount();
			// Every group starts expanded.
			for (int i = 0; i < groupCount; i++) {
				mEListView.expandGroup(i);
			}

		}

		public void GetPhoneInfo() {
			// Runs on the task's background thread and passes null as the second argument.
			mPhoneInfo = BllPhoneInfo.GetPhoneInfo(Act, null, pid);
		}
	}
}
