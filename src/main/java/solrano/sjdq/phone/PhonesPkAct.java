/*
 * Shows a side-by-side comparison of two phones held in slots 1 and 2. Each slot has an id, pid,
 * name, image URL and price, taken from the launching Intent or from a chooser's result. Picking a
 * phone opens ChoosePhoneToPkAct, or calls showDialog once either phone's info is loaded, with the
 * slot number as request code. onActivityResult then hands the result to updateView, which
 * downloads the image on a background thread and starts MyPhoneInfoTask to fetch the phone's
 * parameters. The task either builds the shared parameter table or, once the table exists,
 * rewrites one slot's column in it. Removing a phone clears its column and the price, comment and
 * article lists tied to its id; a vote dialog posts six check-box choices for either phone.
 */
package solrano.sjdq.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import solrano.bll.BllData;
import solrano.bll.phone.BllPhoneAddVote;
import solrano.bll.phone.BllPhoneInfo;
import solrano.object.phone.PhoneInfo;
import solrano.object.phone.PhoneInfoValue;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ItemsView;
import solrano.sjdq.coustom.view.SimpleDialog;
import solrano.sjdq.phone.adapter.ParamExpandableListAdapter;
import solrano.task.Task;

/********************************************
 * 功能说明: PK页面。
 ********************************************/
public class PhonesPkAct extends BasePhoneDetail{

	//投票用
	private ItemsView[] mItemViews;
	/**
	 * Index 0 belongs to slot 1 and index 1 to slot 2; both live in the list header inflated in
	 * initView, and each ItemsView shows a phone's mVotes.
	 */
	private Button[] mVoteBtns;
	/** 选择pk选择面板第一个和第二个*/
	private static final int PK_ONE = 1;
	/**
	 * These also serve as request codes for startActivityForResult, so onActivityResult can route
	 * a chooser result back to the slot it was opened for.
	 */
	private static final int PK_TWO = 2;

	private ImageButton select_btn_01,select_btn_02;
	private ImageButton del_btn_1,del_btn_2;
	private ImageView imageView_1,imageView_2;

	private LinearLayout type_1,type_2,type_3,type_4;

	private TextView phone_type_1,phone_type_2;
	private ImageView[] imageBtns;

	private String name_1;
	private String imgurl_1;
	private String price_1, price_2;
	/**
	 * -1 means the slot is empty; pk_id is the phone id used for fetching, images and voting,
	 * while pk_ppid is what getPkValue returns for tab 0.
	 */
	private int pk_id_1 = -1;
	private int pk_ppid_1 = -1;

	private String name_2;
	private String imgurl_2;
	private int pk_id_2 = -1;
	private int pk_ppid_2 = -1;

	/**
	 * Slot (PK_ONE or PK_TWO) last picked in toChoosePhone; it is the request code of later
	 * chooser launches and tells MyPhoneInfoTask.updateData which column to rewrite.
	 */
	private int pk_indicator;

	private SimpleDialog voteDialog;
	/**
	 * Copied from pk_id_1 or pk_id_2 when a vote button is pressed, before the dialog opens, and
	 * sent with the votes.
	 */
	private int votePhoneId;
	private View voteView;

	/**
	 * Created by MyPhoneInfoTask.updateView each time the table is built from scratch; null until
	 * then, so every use checks it.
	 */
	private ParamExpandableListAdapter mListAdapter;

	/**
	 * Fetched parameters per slot; null when the slot is empty or not yet loaded, and getPhoneInfo
	 * only fetches a slot whose field is still null.
	 */
	private BllPhoneInfo mPhoneInfo_1;
	private BllPhoneInfo mPhoneInfo_2;

	private Bundle pk1;
	private Bundle pk2;

	/**
	 * Table data behind mListAdapter: one title map per group and, per group, row maps holding
	 * "name", "value" for slot 1 and "value2" for slot 2. Rows are edited in place so one slot's
	 * column can change without rebuilding the table.
	 */
	private List<HashMap<String, String>> titleGroup;
	private List<List<HashMap<String, String>>> contentsGroup;

	/**当前显示的机型PK值*/
	private int phoneShowIndex;

	/**
	 * Eleven divider views and seven labels that changeLines recolors on a skin change.
	 */
	View[] mLineViews;
	TextView[] mLabels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phones_pk);
		// initParam must run before initView, which writes name_1 and name_2 into the title views,
		// and before initData, which needs the ids and image URLs.
		initParam();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setRequestedOrientation(BllData.SCREEN_ORIENTATION);
	}

	/**
	 * Missing bundles are replaced by empty ones, so an absent slot reads as id -1 with null
	 * strings instead of throwing.
	 */
	public void initParam(){
		Intent intent = getIntent();
		pk1 = intent.getBundleExtra("pk1");
		pk2 = intent.getBundleExtra("pk2");
		if (pk1 == null) {
			pk1 = new Bundle();
		}
		if (pk2 == null) {
			pk2 = new Bundle();
		}
		pk_id_1 = pk1.getInt("id", -1);
		pk_ppid_1 = pk1.getInt("pid", -1);
		name_1 = pk1.getString("name");
		imgurl_1 = pk1.getString("imgurl");
		price_1 = pk1.getString("price");
		pk_id_2 = pk2.getInt("id", -1);
		pk_ppid_2 = pk2.getInt("pid", -1);
		name_2  = pk2.getString("name");
		imgurl_2 = pk2.getString("imgurl");
		price_2 = pk2.getString("price");
	}

	@Override
	public void initView() {
		super.initView();
		// Inflated without a parent because it is added below as a list header.
		View view =  getLayoutInflater().inflate(R.layout.phones_pk_03, null);
		mVoteBtns = new Button[2];
		mVoteBtns[0] = (Button)view.findViewById(R.id. btn_vote1);
		mVoteBtns[0].setOnClickListener(mOnClickListener);
		mVoteBtns[1] = (Button)view.findViewById(R.id.   btn_vote2);
		mVoteBtns[1].setOnClickListener(mOnClickListener);

		mItemViews = new ItemsView[2];
		mItemViews[0] = (ItemsView)view.findViewById(R.id. itemview1);
		mItemViews[1] = (ItemsView)view.findViewById(R.id.   itemview2);
		mEListView.addHeaderView(view);
		mTitleBarc.setText("", "机型对比PK", "");
		mTitleBarc.mButtonLeft.setOnClickListener(mOnClickListener);
		mTitleBarc.mButtonRight.setVisibility(View.INVISIBLE);
		Resources res = getResources();
		mLineViews = new View[11];
		mLabels = new TextView[7];
		mLabels[0] = (TextView)findViewById(R.id.text0);
		// Example: i = 3 finds "line4" in the activity and "text3" in the header; i = 9 finds
		// "line10" in the header.
		for (int i = 0; i < mLineViews.length; i++) {
			if (i < 7) {
				mLineViews[i] = findViewById(res.getIdentifier("line"+ (i+1), "id", getPackageName()));
				if (i > 0) {
					mLabels[i] = (TextView)view.findViewById(res.getIdentifier("text"+ (i), "id", getPackageName()));
				}
			} else {
				mLineViews[i] = view.findViewById(res.getIdentifier("line"+ (i+1), "id", getPackageName()));
			}

		}
		del_btn_1 = (ImageButton)findViewById(R.id.del_btn_1);
		del_btn_2 = (ImageButton)findViewById(R.id.del_btn_2);

		del_btn_1.setOnClickListener(mOnClickListener);
		del_btn_2.setOnClickListener(mOnClickListener);

		select_btn_01 = (ImageButton) findViewById(R.id.select_btn_01);
		select_btn_02 = (ImageButton) findViewById(R.id.select_btn_02);
		select_btn_01.setOnClickListener(mOnClickListener);
		select_btn_02.setOnClickListener(mOnClickListener);

		type_1 = (LinearLayout) findViewById(R.id.type_1);
		type_2 = (LinearLayout) findViewById(R.id.type_2);
		type_3 = (LinearLayout) findViewById(R.id.type_3);
		type_4 = (LinearLayout) findViewById(R.id.type_4);

		phone_type_1 = (TextView) findViewById(R.id.phone_type_1);
		phone_type_2 = (TextView) findViewById(R.id.phone_type_2);
		phone_type_1.setText(name_1);
		phone_type_2.setText(name_2);

		imageView_1 = (ImageView) findViewById(R.id.image_1);
		imageView_2 = (ImageView) findViewById(R.id.image_2);
		imageBtns = new ImageView[2];
		imageBtns[0] = (ImageView) findViewById(R.id.image_btn_1);
		imageBtns[1] = (ImageView) findViewById(R.id.image_btn_2);
		imageBtns[0].setOnClickListener(mOnClickListener);
		imageBtns[1].setOnClickListener(mOnClickListener);
	}


	/**
	 * When both ids are equal, including both -1, only slot 1's image is requested. The detail
	 * tabs start out following slot 1.
	 */
	@Override
	public void initData(){
		super.initData();
		updateImage(1, imgurl_1, pk_id_1);
		if(pk_id_1!=pk_id_2)
		updateImage(2, imgurl_2, pk_id_2);
		phoneShowIndex = 1;
	}

	/**
	 * Blanks one slot's column in every row and forgets that slot's info and id; the field resets
	 * sit inside the row loop, so they happen only when the table has at least one row. Requires
	 * contentsGroup to be built.
	 */
	public void clearDate(int index) {
		for (int i=0;i<contentsGroup.size();i++) {
			List<HashMap<String, String>> contents = contentsGroup.get(i);
			for (int j = 0;j<contents.size();j++) {
				HashMap<String, String> contentMap = contents .get(j);
				if (index == 1) {
					mPhoneInfo_1 = null;
					pk_id_1 = -1;
					contentMap.put("value", "");
				} else if (index == 2) {
					mPhoneInfo_2 = null;
					pk_id_2 = -1;
					contentMap.put("value2", "");
				}
			}
		}
		notifyDataSetChanged();

	}

	/**
	 * Applies a chooser result to one slot; a null Intent, as from a cancelled chooser, does
	 * nothing.
	 */
	public void updateView(int index,Intent data){
		if (data != null) {
			int pk_id = data.getIntExtra("id", -1);
			// An id equal to either slot is refused with a toast. Because empty slots hold -1, a
			// result without an id also lands here when a slot is empty: with slot 2 empty and
			// result id -1, it matches pk_id_2 and the duplicate toast shows.
			if(pk_id!=pk_id_1&&pk_id!=pk_id_2){
				if (index == 1) {
					if (pk_id != -1) {
						pk_id_1 = pk_id;
						pk_ppid_1 = data.getIntExtra("pid", -1);
						name_1 = data.getStringExtra("name");
						imgurl_1 = data.getStringExtra("imgurl");
						price_1 = data.getStringExtra("price");
						type_1.setVisibility(View.VISIBLE);
						phone_type_1.setText(name_1);
						type_3.setVisibility(View.GONE);
						// Clears the old picture so it does not stay visible while the new
						// download runs.
						imageView_1.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
						updateImage(1, imgurl_1, pk_id_1);
						// Fetches slot 1 only; passing -1 keeps the task from touching slot 2.
						new MyPhoneInfoTask(this, pk_id_1, -1).execute();
					} else {
						Toast.makeText(this, "Choose_01 - Unknown error", Toast.LENGTH_LONG).show();
					}
				} else if (index == 2) {
					if (pk_id != -1) {
						pk_id_2 = pk_id;
						pk_ppid_2 = data.getIntExtra("pid", -1);
						name_2 = data.getStringExtra("name");
						imgurl_2 = data.getStringExtra("imgurl");
						price_2 = data.getStringExtra("price");
						type_2.setVisibility(View.VISIBLE);
						phone_type_2.setText(name_2);
						type_4.setVisibility(View.GONE);
						imageView_2.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
						updateImage(2, imgurl_2, pk_id_2);
						new MyPhoneInfoTask(this, -1, pk_id_2).execute();
					} else {
						Toast.makeText(this, "Choose_02 - Unknown error", Toast.LENGTH_LONG).show();
					}
				}
			}else{
				Toast.makeText(mSelfAct, "两PK机型相同,请重新选择", 1000).show();
			}
		}
	}

	/**
	 * Slot buttons open the chooser or empty a slot. Image buttons pick which phone the detail
	 * tabs follow, disabling the button of the phone now shown. Vote buttons store the phone id
	 * before opening the dialog, and other ids go to the base class.
	 */
	@Override
	protected void dealClickEvent(View v) {
		switch(v.getId()){
		case R.id.select_btn_01:
			toChoosePhone(PK_ONE);
			break;

		case R.id.del_btn_1:
			removePhone(PK_ONE);
			break;

		case R.id.select_btn_02:
			toChoosePhone(PK_TWO);
			break;

		case R.id.del_btn_2:
			removePhone(PK_TWO);
			break;
		case R.id.image_btn_1:
			imageBtns[0].setEnabled(false);
			imageBtns[1].setEnabled(true);
			phoneShowIndex = 1;
			refresh();
			break;
		case R.id.image_btn_2:
			imageBtns[0].setEnabled(true);
			imageBtns[1].setEnabled(false);
			phoneShowIndex = 2;
			refresh();
			break;
		case R.id.btn_vote1:
			votePhoneId = pk_id_1;
			showVoteDialog();
			break;
		case R.id.btn_vote2:
			votePhoneId = pk_id_2;
			showVoteDialog();
			break;
		default:
			super.dealClickEvent(v);
			break;
		}
	}

	/**
	 * True once either slot has fetched info; toChoosePhone then calls showDialog instead of
	 * opening the chooser directly.
	 */
	boolean isShowDialog() {
		if (mPhoneInfo_1 != null || mPhoneInfo_2!= null) {
			return true;
		}
		return false;
	}

	/**
	 * Opens the phone chooser with pk_indicator as request code, so the result returns to the slot
	 * chosen in toChoosePhone.
	 */
	@Override
	void startOtherPid() {
		Intent intent = new Intent(this, ChoosePhoneToPkAct.class);
		intent.putExtra("pk1", getBundleParams());
		startActivityForResult(intent, pk_indicator);
	}

	/**
	 * Returns null, so the "pk1" extra sent by startOtherPid and startChoosePk carries no bundle.
	 */
	@Override
	Bundle getBundleParams() {
		return null;
	}

	/**
	 * Values come from slot 1 when it is loaded, else from slot 2. Tabs 0 and 1 use the stored pid
	 * and price; tabs 2 and 3 read screen size and operation from the info, so one slot must be
	 * loaded for them. Other tabs give an empty string.
	 */
	@Override
	String getPkValue(int tapIndex) {
		String result;
		BllPhoneInfo info = mPhoneInfo_1;
		if (mPhoneInfo_1 == null) {
			info = mPhoneInfo_2;
		}
		switch (tapIndex) {
		case 0:
			//机型ID
			result = mPhoneInfo_1 == null ? String.valueOf(pk_ppid_2) : String.valueOf(pk_ppid_1);
			break;
		case 1:
			//价格
			result = mPhoneInfo_1 == null ? price_2 : price_1;
			break;
		case 2:
			//屏幕类型
			result = info.mScreenSize;
			break;
		case 3:
			//平台
			result = info.mOperation;
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	/**
	 * Opens ChooseBrandPhoneAct with the tab index and value, again using pk_indicator as request
	 * code.
	 */
	@Override
	void startChoosePk(int tabIndex, String value) {
		Intent intent = new Intent(this, ChooseBrandPhoneAct.class);
		intent.putExtra("pk1", getBundleParams());
		intent.putExtra("index", tabIndex);
		intent.putExtra("value", value);
		startActivityForResult(intent, pk_indicator);
	}

	/**
	 * Menu 0 disables both image buttons; any other menu enables only the button of the phone not
	 * currently shown, matching dealClickEvent.
	 */
	@Override
	protected void changeMenuState(int index) {
		super.changeMenuState(index);
		if (index == 0) {
			imageBtns[0].setEnabled(false);
			imageBtns[1].setEnabled(false);
		} else {
			imageBtns[0].setEnabled(phoneShowIndex == 2);
			imageBtns[1].setEnabled(phoneShowIndex == 1);
		}
	}

	/**
	 * When infoShowIndex is 4, images are reset before the base refresh runs.
	 */
	@Override
	public void refresh() {
		if (infoShowIndex == 4) {
			resetImages();
		}
		super.refresh();
	}

	/**
	 * Builds a new dialog on each call; the listener reads the check boxes from voteView, which is
	 * the view inflated by the latest call.
	 */
	private void showVoteDialog() {
		voteView= getLayoutInflater().inflate(R.layout.dialog_pk_vote, null);
		voteDialog = new SimpleDialog(this);
		voteDialog.addContentView(voteView);
		// In the dark skin the title is set and the six labels take the night text color.
		if(!DQApp.getContext().isLight()){
			int color = getResources().getColor(R.color.primaryColorn);
			voteDialog.setTitle(-1, -1, "投票");
			((TextView)voteView.findViewById(R.id.text1)).setTextColor(color);
			((TextView)voteView.findViewById(R.id.text2)).setTextColor(color);
			((TextView)voteView.findViewById(R.id.text3)).setTextColor(color);
			((TextView)voteView.findViewById(R.id.text4)).setTextColor(color);
			((TextView)voteView.findViewById(R.id.text5)).setTextColor(color);
			((TextView)voteView.findViewById(R.id.text6)).setTextColor(color);
		}
		voteDialog.setButtonText("提交", "取消");
		voteDialog.setDialogOnClickListener(new SimpleDialog.DialogClickListener() {
			@Override
			public void OnButtonClick(boolean isOk) {
				if (isOk) {
					// Each of the six check boxes becomes 1 if ticked, else 0; for example,
					// ticking only boxes 2 and 5 gives {0,1,0,0,1,0}.
					int[] votes = new int[6];
					CheckBox cb1 = (CheckBox)voteView.findViewById(R.id.cb_vote1);
					votes[0] = (cb1.isChecked()) ? 1 : 0;
					CheckBox cb2 = (CheckBox)voteView.findViewById(R.id.cb_vote2);
					votes[1] = (cb2.isChecked()) ? 1 : 0;
					CheckBox cb3 = (CheckBox)voteView.findViewById(R.id.cb_vote3);
					votes[2] = (cb3.isChecked()) ? 1 : 0;
					CheckBox cb4 = (CheckBox)voteView.findViewById(R.id.cb_vote4);
					votes[3] = (cb4.isChecked()) ? 1 : 0;
					CheckBox cb5 = (CheckBox)voteView.findViewById(R.id.cb_vote5);
					votes[4] = (cb5.isChecked()) ? 1 : 0;
					CheckBox cb6 = (CheckBox)voteView.findViewById(R.id.cb_vote6);
					votes[5] = (cb6.isChecked()) ? 1 : 0;
					new AddVoteTast(mSelfAct, votes, votePhoneId).execute();
				}
			}
		});
		voteDialog.show();
	}

	/**
	 * Empties a slot: shows its placeholder layout (type_3 or type_4) instead of the filled one,
	 * clears its image and votes, and drops its info.
	 */
	public void removePhone(int index){
		if(index == 1){
			mPhoneInfo_1 = null;
			type_1.setVisibility(View.GONE);
			type_3.setVisibility(View.VISIBLE);
			imageView_1.setImageDrawable(null);
			mItemViews[0].setResources(null, null, null);
			// removeData runs before the id is set to -1 because it matches the price, comment and
			// article lists against the slot's current id.
			removeData(index);
			pk_id_1 = -1;
		}
		if(index == 2){
			mPhoneInfo_2 = null;
			type_2.setVisibility(View.GONE);
			type_4.setVisibility(View.VISIBLE);
			mItemViews[1].setResources(null, null, null);
			imageView_2.setImageDrawable(null);
			removeData(index);
			pk_id_2 = -1;
		}
	}

	/**
	 * Remembers the slot for later chooser launches; with nothing loaded yet, the chooser opens
	 * directly with the slot as request code.
	 */
	public void toChoosePhone(int index){
		pk_indicator = index;
		if (isShowDialog()) {
			showDialog();
		} else {
			Intent intent = new Intent(this, ChoosePhoneToPkAct.class);
			startActivityForResult(intent, index);
		}
	}

	/**
	 * Downloads only for a non-empty URL and a set id; the bitmap comes back through myHandler as
	 * message what 1 or 2.
	 */
	public void updateImage(int index,String url,int pk_id){
		if(url!=null && url.length()>0){
			if(pk_id==-1){
				return;
			}else{
				Thread thread = new Thread(new AsyncImageThread(index,url));
				thread.start();
			}
		}
	}

	/**
	 * Blanks the slot's column in every row, clears any price, comment or article list whose
	 * phoneId equals the slot's id, and refreshes all adapters. A null or empty contentsGroup is
	 * skipped, so this also works before the table exists.
	 */
	public void removeData(int index){

		if (contentsGroup != null && contentsGroup.size() > 0) {
			for (int i=0;i<contentsGroup.size();i++) {
				List<HashMap<String, String>> contents = contentsGroup.get(i);
				for (int j = 0;j<contents.size();j++) {
					HashMap<String, String> contentMap = contents .get(j);
					if (index == 1) {
						contentMap.put("value", "");
					} else if (index == 2) {
						contentMap.put("value2", "");
					}
				}
			}
		}
		int pk_id;
		if(index == 1){
			pk_id = pk_id_1;
		}else{
			pk_id = pk_id_2;
		}
		// Each adapter holds one phone id, so lists belonging to the other slot's phone are left
		// untouched.
		if (mPriceAdapter != null && mPriceAdapter.mBllPrice.phoneId == pk_id) {
			mPriceAdapter.mBllPrice.mPhonePrices.clear();
		}
		if (mCommentAdapter != null && mCommentAdapter.mBllComment.phoneId == pk_id) {
			mCommentAdapter.mBllComment.mPhoneComments.clear();
		}
		if (mArticleAdapter != null && mArticleAdapter.bllTopic.phoneId == pk_id) {
			mArticleAdapter.bllTopic.Topics.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Any adapter not created yet is skipped.
	 */
	public void notifyDataSetChanged() {
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
		if (mArticleAdapter != null) {
			mArticleAdapter.notifyDataSetChanged();
		}
		if (mCommentAdapter != null) {
			mCommentAdapter.notifyDataSetChanged();
		}
		if (mPriceAdapter != null) {
			mPriceAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Id of the phone the detail tabs currently follow, as chosen by the image buttons; it is -1
	 * if that slot is empty.
	 */
	@Override
	protected int getCurrentPid() {
		return phoneShowIndex == 1 ? pk_id_1 : pk_id_2;
	}

	/**
	 * what 1 or 2 selects the slot's ImageView for the bitmap in obj; a null bitmap, such as one
	 * from undecodable data, is ignored.
	 */
	@Override
	protected void handeMessage(Message msg) {
		if (msg.what == 1) {
			if(msg.obj != null) {
				Bitmap bmImg = (Bitmap) msg.obj;
				imageView_1.setImageBitmap(bmImg);
			}
		} else if (msg.what == 2) {
			if (msg.obj != null) {
				Bitmap bmImg = (Bitmap) msg.obj;
				imageView_2.setImageBitmap(bmImg);
			}
		}
	}



	/**
	 * Downloads one image off the UI thread and posts it for the slot in index.
	 */
	private class AsyncImageThread implements Runnable{

		private int index;
		private String url;

		public AsyncImageThread(int index,String url){
			this.index = index;
			this.url = url;
		}


		@Override
		public void run() {
			URL myFileUrl = null;
			try {
				myFileUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// A malformed URL leaves myFileUrl null and ends the run without posting a message.
			if (myFileUrl == null) {
				return;
			}
			InputStream is = null;
			try {
				is = (InputStream)myFileUrl.getContent();
				// decodeStream returns null for data it cannot decode; that null is still posted
				// and then dropped by handeMessage.
				Bitmap bmImg = BitmapFactory.decodeStream(is);
				Message msg = myHandler.obtainMessage();
				// An index other than 1 or 2 leaves what at its default of 0, which handeMessage
				// ignores.
				if( index == 1){
					msg.what = 1;
				}else if(index == 2){
					msg.what = 2;
				}
				msg.obj = bmImg;
				msg.sendToTarget();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	} 

	@Override
	protected void showPhoneParams() {
		// With both slots set, both phones are fetched together. Otherwise each empty slot is
		// reset through its delete button and the filled slot, if any, is fetched.
		if (pk_id_1 != -1 && pk_id_2 != -1) {
			new MyPhoneInfoTask(this, pk_id_1, pk_id_2).addBackView(mFlipper).addBackProgress(mProgress).execute();
		} else {
			// performClick runs the delete listener, so each empty slot goes through removePhone
			// and its placeholder shows.
			if(pk_id_1 == -1)
				del_btn_1.performClick();
			if(pk_id_2 == -1)
				del_btn_2.performClick();
			// When both slots are empty, MyPhoneInfoTask.execute does nothing.
			new MyPhoneInfoTask(this, pk_id_1, pk_id_2).addBackView(mFlipper).addBackProgress(mProgress).execute();
		}
	}

	/**
	 * The request code is the slot number set by toChoosePhone, startOtherPid or startChoosePk;
	 * other codes are ignored here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case PK_ONE:
			updateView(1,data);
			break;
		case PK_TWO:
			updateView(2,data);
			break;
		}
	}

	/**
	 * Switches day and night resources for the dividers, labels, vote views, bars and tab buttons,
	 * then redraws the parameter table.
	 */
	@Override
	public void onSkinChange(boolean isDay) {
		super.onSkinChange(isDay);
		Resources res = getResources();
		changeLines(res,isDay);
		if (isDay) {
			mItemViews[0].setDefault();
			mItemViews[1].setDefault();
			mVoteBtns[0].setTextColor(res.getColor(R.color.primaryColor));
			mVoteBtns[1].setTextColor(res.getColor(R.color.primaryColor));
			mVoteBtns[0].setBackgroundResource(R.drawable.bluebtn_a);
			mVoteBtns[1].setBackgroundResource(R.drawable.bluebtn_a);
			findViewById(R.id.linearbar).setBackgroundResource(R.drawable.bg_writebar);
			findViewById(R.id.headTitle).setBackgroundResource(R.color.itemColor);
			mParams.setBackgroundResource(R.drawable.btn_bg_seleted);
			mPrice.setBackgroundResource(R.drawable.btn_bg_seleted);
			mComment.setBackgroundResource(R.drawable.btn_bg_seleted);
			mArticle.setBackgroundResource(R.drawable.btn_bg_seleted);
			mImages.setBackgroundResource(R.drawable.btn_bg_seleted);
		} else {
			mItemViews[0].setItemColor(0xff2e3237, 0xff1f5b0b);
			mItemViews[1].setItemColor(0xff2e3237, 0xff1f5b0b);
			mVoteBtns[0].setTextColor(res.getColor(R.color.primaryColorn));
			mVoteBtns[1].setTextColor(res.getColor(R.color.primaryColorn));
			mVoteBtns[0].setBackgroundResource(R.drawable.bluebtn_an);
			mVoteBtns[1].setBackgroundResource(R.drawable.bluebtn_an);
			findViewById(R.id.linearbar).setBackgroundResource(R.drawable.tab_bottom_bgn);
			findViewById(R.id.headTitle).setBackgroundResource(R.color.itemColorn);
			mParams.setBackgroundResource(R.drawable.btn_bg_seletedn);
			mPrice.setBackgroundResource(R.drawable.btn_bg_seletedn);
			mComment.setBackgroundResource(R.drawable.btn_bg_seletedn);
			mArticle.setBackgroundResource(R.drawable.btn_bg_seletedn);
			mImages.setBackgroundResource(R.drawable.btn_bg_seletedn);
		}
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Views whose generated id is not in the layout are null, which is why both loops skip nulls.
	 */
	void changeLines(Resources res, boolean isDay) {
		int bgcolor = R.color.dividerColor;
		int textColor = res.getColor(R.color.primaryColor);
		if (!isDay) {
			bgcolor = R.color.dividerColorn;
			textColor = res.getColor(R.color.primaryColorn);
		}
		for (View v : mLineViews) {
			if (v != null) {
				v.setBackgroundResource(bgcolor);
			}
		}
		TextView[] mLabels = this.mLabels;
		for (TextView tv : mLabels) {
			if (tv != null) {
				tv.setTextColor(textColor);
			}
		}
	}

	/**
	 * Posts one phone's six 0/1 votes in the background, before the base Task work runs.
	 */
	class AddVoteTast extends Task {
		private int[] votes;
		private int pid;

		public AddVoteTast(Activity act, int[] vote, int pid) {
			super(act);
			this.votes = vote;
			this.pid = pid;
		}

		@Override
		protected String doInBackground(String... arg0) {
			BllPhoneAddVote.addPhoneVote(mSelfAct, pid, votes);
			return super.doInBackground(arg0);
		}
	}

	/**
	 * Fetches parameters for up to two phone ids, where -1 means skip, and then on completion
	 * either builds the comparison table or rewrites one column of it.
	 */
	private class MyPhoneInfoTask extends Task{

		private int pid1;
		private int pid2;

		public MyPhoneInfoTask(Activity act) {
			super(act);
			execute();
		}

		public MyPhoneInfoTask(Activity act, int pid1, int pid2) {
			super(act);
			this.pid1 = pid1;
			this.pid2 = pid2;
		}

		/**
		 * Nothing runs when both ids are -1. Equal ids only raise a toast: the fetch still runs,
		 * getPhoneInfo loads just the first id, and onPostExecute then empties slot 2.
		 */
		@Override
		public void execute() {
			if (pid1 != -1 || pid2 != -1) {
				if (pid1 == pid2) {
					Toast.makeText(mSelfAct, "两PK机型相同,请选择其它机型进行PK", 1000).show();
				}
				super.execute();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			getPhoneInfo();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The base post-execute step runs only while the flipper shows its first child.
			if (mFlipper.getDisplayedChild() == 0) {
				super.onPostExecute(result);
			}
			// A slot emptied while the fetch ran keeps id -1, so any info fetched for it is
			// dropped here.
			if(pk_id_1 == -1)
				mPhoneInfo_1 = null;
			if(pk_id_2 == -1)
				mPhoneInfo_2 = null;
			// If the table already exists, only the column of pk_indicator is rewritten; otherwise
			// the whole table is built.
			if (contentsGroup != null && contentsGroup.size() != 0) {
				updateData();
				return;
			} else {
				updateView();
				if (pid1 == pid2) {
					del_btn_2.performClick();
				}
			}
		}

		/**
		 * Rewrites only the column of the slot in pk_indicator, matching rows by group and row
		 * index. Group i of the table reads PhoneInfos.get(i), so the phone must have at least as
		 * many groups as the table has.
		 */
		public void updateData() {
			if(pk_indicator == PK_ONE){
				if (mPhoneInfo_1 != null && mPhoneInfo_1.PhoneInfos.size()>0) {
					for (int i=0;i<contentsGroup.size();i++) {
						PhoneInfo phoneInfo = mPhoneInfo_1.PhoneInfos.get(i);
						List<PhoneInfoValue> values = phoneInfo.getPros();
						List<HashMap<String, String>> contents = contentsGroup
								.get(i);
						// Example: a group with 4 rows and a phone with 3 values there gives
						// values to rows 0 to 2, and row 3 gets an empty string.
						for (int j = 0; j < contents.size(); j++) {
							HashMap<String, String> contentMap = contents .get(j);
							if (values != null && values.size() > j) {
								contentMap.put("value", values.get(j).getValue());
							} else {
								contentMap.put("value", "");
							}
						}
					}
					if (mPhoneInfo_1.mVotes != null) {
						mItemViews[0].setResources(mPhoneInfo_1.mVotes);
					}
					notifyDataSetChanged();
				}
			}



			if(pk_indicator == PK_TWO){
				if (mPhoneInfo_2 != null && mPhoneInfo_2.PhoneInfos.size()>0) {
					for (int i=0;i<contentsGroup.size();i++) {
						PhoneInfo phoneInfo = mPhoneInfo_2.PhoneInfos.get(i);
						List<PhoneInfoValue> values = phoneInfo.getPros();
						List<HashMap<String, String>> contents = contentsGroup .get(i);
						for (int j = 0;j<contents.size();j++) {
							HashMap<String, String> contentMap = contents .get(j);
							if (values != null && values.size() >j) {
								contentMap.put("value2", values.get(j).getValue());
							} else {
								contentMap.put("value2", "");
							}
						}
					}
					if (mPhoneInfo_2.mVotes != null) {
						mItemViews[1].setResources(mPhoneInfo_2.mVotes);
					}
					notifyDataSetChanged();
				}
			}
		}

		/**
		 * Builds the table from scratch. Group titles and row names come from slot 1 if it is
		 * loaded, else from slot 2, and slot 2's values are paired with them by the same group and
		 * row index.
		 */
		public void updateView() {
			boolean hasPk1 = (mPhoneInfo_1 != null && mPhoneInfo_1.PhoneInfos.size() > 0);
			boolean hasPk2 = (mPhoneInfo_2 != null && mPhoneInfo_2.PhoneInfos.size() > 0);
			if (!hasPk1 && !hasPk2) {
				return;
			}
			if (hasPk1 && mPhoneInfo_1.mVotes != null) {
				mItemViews[0].setResources(mPhoneInfo_1.mVotes);
			}

			if(hasPk2 && mPhoneInfo_2.mVotes != null){
				mItemViews[1].setResources(mPhoneInfo_2.mVotes);
			}

			titleGroup = new ArrayList<HashMap<String, String>>();
			contentsGroup = new ArrayList<List<HashMap<String,String>>>();
			// When slot 1 is loaded, its group count drives the loop, so slot 2 must have at least
			// as many groups.
			int size = 0;
			if (hasPk1) {
				size = mPhoneInfo_1.PhoneInfos.size();
			} else {
				size = mPhoneInfo_2.PhoneInfos.size();
			}
			for (int i=0;i<size;i++) {
				PhoneInfo phoneInfo;
				if (hasPk1) {
					phoneInfo = mPhoneInfo_1.PhoneInfos.get(i);
				} else {
					phoneInfo = mPhoneInfo_2.PhoneInfos.get(i);
				}
				HashMap<String, String> titleMap = new HashMap<String, String>();
				titleMap.put("title", phoneInfo.getTitle());
				titleGroup.add(titleMap);
				List<PhoneInfoValue> values = phoneInfo.getPros();
				List<PhoneInfoValue> values2 = null;
				// values2 stays null when the rows already come from slot 2, which happens only
				// when slot 1 is not loaded.
				if (hasPk2 && phoneInfo != mPhoneInfo_2.PhoneInfos.get(i)) {
					values2 = mPhoneInfo_2.PhoneInfos.get(i).getPros();
				}
				List<HashMap<String, String>> contents = new ArrayList<HashMap<String,String>>();
				for (int j = 0;j<values.size();j++) {
					PhoneInfoValue phoneInfoValue = values.get(j);
					HashMap<String, String> contentMap = new HashMap<String, String>();
					contentMap.put("name", phoneInfoValue.getName());
					// With only slot 2 loaded, its values go to "value2" so they stay in slot 2's
					// column. Otherwise slot 1's value goes to "value"; if slot 1 has 3 rows in a
					// group and slot 2 has 2, row 3 gets no "value2" key.
					if (hasPk2 && values2 == null) {
						contentMap.put("value2", phoneInfoValue.getValue());
					} else {
						contentMap.put("value", phoneInfoValue.getValue());
						if (values2 != null && values2.size() > j) {
							contentMap.put("value2", values2.get(j).getValue());
						}
					}
					contents .add(contentMap);
				}
				contentsGroup.add(contents);
			}
			// A new adapter replaces any earlier one, and every group is then expanded.
			mListAdapter = new ParamExpandableListAdapter(mSelfAct,titleGroup,contentsGroup);
			mEListView.setAdapter(mListAdapter);
			int groupCount = mListAdapter.getGroupCount();
			for (int i = 0;i<groupCount;i++) {
				mEListView.expandGroup(i);
			}
		}

		/**
		 * Fetches a slot only if its info is null and its id is set; the second fetch is skipped
		 * when both ids match, so one phone is not loaded into both slots.
		 */
		public void getPhoneInfo() {
			if (mPhoneInfo_1== null  && pid1 != -1) {
				mPhoneInfo_1 = BllPhoneInfo.GetPhoneInfo(Act, null, pid1);
			}

			if(mPhoneInfo_2== null  && pid2 != -1 && pid2 != pid1){
				mPhoneInfo_2 = BllPhoneInfo.GetPhoneInfo(Act, null, pid2);
			}
		}
	}

}
