/*
 * Shows a list of image addresses as square tiles, each loaded into a reused row view by the
 * Universal Image Loader singleton. The tile side is computed once in the constructor from the
 * display width, the column count and a spacing value, then applied to each newly inflated tile.
 * The adapter also provides a touch listener that only logs presses and never consumes them.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrano.sjgsparts.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhoneImageDetailAdapter extends BaseAdapter implements View.OnTouchListener{

	private ArrayList<String> mList = null;
	private Holder holder;

	private LayoutInflater mInflater;
	ImageView imageView;
	private RelativeLayout.LayoutParams rl;
	// 单元列宽度
	private int columWidth = 160;
	private int colums = 3;// 列数
	/** 空白处宽度 */
	private int spaceing = 15;

	public PhoneImageDetailAdapter(Context context,
			ArrayList<String> list) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
	
		// 根据屏幕大小定义单元宽度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The tile side is the screen width divided by three columns, minus 15; for a
		// 1080-pixel-wide display that is 1080 / 3 - 15 = 345 pixels, and integer division drops
		// any remainder.
		columWidth = width / colums - spaceing;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.sjdq_jxdq_sjxq_tupian_list_item, null);
			holder.iv2 = (ImageView) convertView.findViewById(
					R.id.gridView_item_bg_no_picture2);
			holder.iv = (ImageView) convertView.findViewById(R.id.gridView_item_bg_no_picture);
			// Square layout params are set only when a row is inflated, so recycled rows keep the
			// size they were given then.
			rl = new RelativeLayout.LayoutParams(columWidth, columWidth);
			holder.iv.setLayoutParams(rl);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Once an image is requested, the placeholder view iv2 is hidden and the loading target is
		// shown.
		if (holder.iv != null && mList.size() > 0) {
			ImageLoader.getInstance().displayImage(mList.get(position), holder.iv);
			holder.iv2.setVisibility(View.GONE);
			holder.iv.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	class Holder {
		ImageView iv;
		ImageView iv2;
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("MotionEvent.ACTION_DOWN:0");

		} 
		// Returning false leaves the event unconsumed, so it still reaches the view's other
		// handling.
		return false;
	}
}
