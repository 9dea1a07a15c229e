/*
 * Shows the saved favourites as a swipe list, where each entry is a one-entry map from a numeric
 * text id to its title, loaded by FileUtils on every resume. Tapping a row opens
 * PhoneInformationDetail with that id and title. Swiping a row reveals a right-hand pane whose
 * click goes through CollectAdapter's DeleteCollectClickListener to the onRightItemClickListener
 * set in onResume, which removes the entry and reloads the list. The adapter reads the activity's
 * collectData field directly, so that list must be assigned before the adapter is attached, and
 * tempMap is a shared scratch field overwritten by each of these paths.
 */
package com.solrano.daquan.data.lxtc.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.daquan.information.framework.util.ToastHelper;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.view.PhoneInformationDetail;
import com.solrano.sjgsparts.R;
import com.zenritro.widget.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 我的收藏主页
 * 
 */
public class ShowCollectActivity extends BaseActivity {

	private Context context;
	// 返回键
	private ImageButton returnView;
	
	private FrameLayout noCollectView;
	// 收藏列表主体
	private SwipeListView listView;

	private CollectAdapter collectAdapter;

	/**
	 * Replaced on each onResume; each element is expected to hold a single id-to-title pair, since
	 * every reader keeps only the last key it iterates.
	 */
	private ArrayList<HashMap<Integer, String>> collectData;// 收藏存储对象
	/**
	 * Shared by getView, the delete callback and the item click, so it holds whichever row was
	 * touched last and is only meaningful right after it is set.
	 */
	private HashMap<Integer, String> tempMap; // 临时存储的对象
	private FileUtils fileUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An OutOfMemoryError while inflating the layout or building the views is handed to
		// MemoryErrorQuit instead of crashing the screen.
		try {
			setContentView(R.layout.sjdq_more_wdsc_page);
			context = this;
			fileUtils = new FileUtils();
			initView();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			MemoryErrorQuit();
		}
	}

	@Override
	protected void initView() {

		returnView = (ImageButton) findViewById(R.id.sjdq_more_wdsc_back_btn_id);
		returnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		noCollectView = (FrameLayout) findViewById(R.id.sidq_more_wdsc_no_collect_info_id);
		listView = (SwipeListView) findViewById(R.id.sidq_more_wdsc_llyt_row_id);
		// The adapter needs the swipe list's revealed width so each row's delete pane matches how
		// far the row slides; the adapter is not attached to the list until onResume finds data.
		collectAdapter = new CollectAdapter(listView.getRightViewWidth());
		listView.setDivider(null);
		ToastHelper.showShortMsg(this, "提示：可以左滑删除记录");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// android统计：退出当前页面
		statisticsUtils.userLeavePage();
		// android统计：进入当前页面
		statisticsUtils.userEnterPage(49);
		// Reloaded on every resume so entries added or removed elsewhere show up on return; the
		// adapter sees the new list because it reads this field rather than keeping its own copy.
		collectData = fileUtils.getCollectInfo();//获取收藏信息;
		// Registered again on each resume, replacing the previous listener.
		collectAdapter.setOnRightItemClickListener(new onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				tempMap = collectData.get(position);
				Set<Integer> key = tempMap.keySet();
				Integer textid = null;
				String title = null;
				// The last key wins: with the usual one-entry map this yields that entry's id and
				// title, and an empty map leaves both null.
				for (Iterator<Integer> it = key.iterator(); it.hasNext();) {
					textid = it.next(); // 通过ID得到它的值v.
					title = tempMap.get(textid);
				}
				fileUtils.cancelCollect(textid,title);
				ArrayList<HashMap<Integer, String>> data = fileUtils.getCollectInfo();
				// The list is refilled in place rather than replaced, and notifyDataSetChanged
				// then rebinds the rows with their new positions.
				collectData.clear();
				collectData.addAll(data);
				collectAdapter.notifyDataSetChanged();// 执行刷新界面
				
				// Only the empty case switches views here; a list that still has entries stays as
				// shown.
				if(collectData.size() == 0){
					noCollectView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				ToastHelper.showShortMsg(context, "收藏删除成功！");
			}
		});
		// The adapter and click listener are attached only when there is data, so a page that
		// opens empty gets them on a later resume once favourites exist.
		if (collectData.size() == 0) {
			listView.setVisibility(View.GONE);
			noCollectView.setVisibility(View.VISIBLE);
		} else {
			listView.setAdapter(collectAdapter);
			listView.setOnItemClickListener(new CollectItemClickListener());
			listView.setVisibility(View.VISIBLE);
			noCollectView.setVisibility(View.GONE);
		}
		collectAdapter.notifyDataSetChanged();
	}

	class CollectAdapter extends BaseAdapter {

		private int mRightWidth = 0;

		private onRightItemClickListener mListener = null;
		private CollectHolder collectHolder;
		private LayoutInflater mInflater;

		public CollectAdapter(int rightWidth) {
			mRightWidth = rightWidth;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return collectData.size();
		}

		@Override
		public Object getItem(int position) {
			return collectData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so they shift after every delete.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// View-holder pattern: a new row inflates its layout and caches its children in the
			// tag, while a recycled row reuses them.
			if (convertView == null) {
				collectHolder = new CollectHolder();
				convertView = mInflater.inflate(
						R.layout.sjdq_more_wdsc_page_item, parent, false);

				collectHolder.item_left = (RelativeLayout) convertView
						.findViewById(R.id.item_left);
				collectHolder.item_right = (RelativeLayout) convertView
						.findViewById(R.id.item_right);

				collectHolder.titleView = (TextView) convertView
						.findViewById(R.id.sidq_more_wdsc_llyt_text_id);

				convertView.setTag(collectHolder);

			} else {
				collectHolder = (CollectHolder) convertView.getTag();
			}

			// The left pane fills the row width so the right pane sits off-screen until swiped;
			// the right pane is fixed to mRightWidth, so 200 px of revealed space gives a 200 px
			// delete pane.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			collectHolder.item_left.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			collectHolder.item_right.setLayoutParams(lp2);

			tempMap = collectData.get(position);
			Set<Integer> key = tempMap.keySet();

			for (Iterator<Integer> it = key.iterator(); it.hasNext();) {
				Integer id = it.next(); // 通过ID得到它的值v.
				collectHolder.titleView.setText(tempMap.get(id));
				collectHolder.titleView.setTextSize(18);//设置文字的大小
			}
			// A new listener per bind captures this position, so a recycled row always deletes the
			// entry it currently shows.
			collectHolder.item_right
					.setOnClickListener(new DeleteCollectClickListener(position));

			return convertView;
		}

		class CollectHolder {
			RelativeLayout item_left;
			RelativeLayout item_right;
			TextView titleView;
		}

		class DeleteCollectClickListener implements View.OnClickListener {

			private int position;

			public DeleteCollectClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Clicks that arrive before setOnRightItemClickListener has been called are
				// dropped.
				if (mListener != null)
					mListener.onRightItemClick(v, position);

			}

		}

		public void setOnRightItemClickListener(onRightItemClickListener listener) {
			mListener = listener;
		}
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	class CollectItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			tempMap = collectData.get(position);
			Set<Integer> key = tempMap.keySet();
			Integer textid = null;
			String title = null;
			for (Iterator<Integer> it = key.iterator(); it.hasNext();) {
				textid = it.next(); // 通过ID得到它的值v.
				title = tempMap.get(textid);
			}

			Intent intent = new Intent(context, PhoneInformationDetail.class);
			intent.putExtra("textid", textid);
			intent.putExtra("title", title);
			// The value 1 tells the detail page that it was opened from the favourites list.
			intent.putExtra("collect", 1);// 表示这是从收藏页面加载的

			startActivity(intent);
		}
	}
}
