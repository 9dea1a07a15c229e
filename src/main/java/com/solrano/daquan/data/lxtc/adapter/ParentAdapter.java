/*
 * Binds a list of SerchBean entries to rows of a left-hand list, using the same row layout and
 * holder reuse as PPSerchParentAdapter, showing each entry's pmname and keeping its pmid on the
 * row's holder. Unlike that adapter, the highlighted row is fixed at position 0 rather than taken
 * from a shared click index, so every redraw marks the first entry. The day preference, read once
 * in the constructor, chooses between two selection drawables.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.SerchBean;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;

/**
 * 父级适配器
 */
public class ParentAdapter extends BaseAdapter {
	private ArrayList<SerchBean> parent_list;
	private LayoutInflater mInflater;
	//上下文
	private Context context;
	//是否为日间模式
	private boolean day;

	/**
	 * Reads "day" once with true as the default; the list must be non-null, since count, item
	 * lookup and binding all use it without a check.
	 */
	public ParentAdapter(Context context, ArrayList<SerchBean> parent_list) {
		super();
		this.parent_list = parent_list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		day = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("day", true);
	}

	@Override
	public int getCount() {
		return parent_list.size();
	}

	@Override
	public Object getItem(int position) {
		return parent_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SerchViewHolder holder;
		if (convertView == null) {
			holder = new SerchViewHolder();
			convertView = mInflater.inflate(R.layout.sjdq_jxdq_tab_listleft_item, null);
			holder.textv = (TextView) convertView.findViewById(R.id.sjdq_jxdq_listleft_item_text_id);
			holder.bt_line01 = convertView.findViewById(R.id.sjdq_jxdq_listleft_item_view01_id);
			holder.bt_line02 = convertView.findViewById(R.id.sjdq_jxdq_listleft_item_view02_id);
			holder.yj_line01 = convertView.findViewById(R.id.sjdq_item_yj_line01_id);
			holder.yj_line02 = convertView.findViewById(R.id.sjdq_item_yj_line02_id);
			
			holder.listleft_item = (FrameLayout) convertView.findViewById(R.id.sjdq_jxdq_listleft_item_flyt_id);
			holder.listleft_view = convertView.findViewById(R.id.sjdq_jxdq_listleft_item_view_id);
			holder.leftview01 = convertView.findViewById(R.id.sjdq_jxdq_listleft_item_leftview01_id);
		
			convertView.setTag(holder);
		} else {
			holder = (SerchViewHolder) convertView.getTag();
		}
		// Resets the drawable and selection before deciding, since a recycled row that once showed
		// position 0 would otherwise stay highlighted.
		holder.textv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		holder.textv.setSelected(false);
		if (day) {
			// 设置选中按钮的背景图片
			Drawable dr = context.getResources().getDrawable(
					R.drawable.sjdq_jxdq_listleft_item_img_right_bt_foc);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			// Position 0 is the only row ever marked: it gets the right-hand drawable, the
			// selected state and a visible marker view, and every other row hides the marker.
			if (position == 0) {
				holder.textv.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
				holder.textv.setSelected(true);
				holder.listleft_view.setVisibility(View.VISIBLE);
			} else {
				holder.listleft_view.setVisibility(View.GONE);
			}

		} else {
			// 设置选中按钮的背景图片
			Drawable dr = context.getResources().getDrawable(
					R.drawable.sjdq_jxdq_listleft_item_img_right_yj_foc);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			if (position == 0) {
				holder.textv.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
				holder.textv.setSelected(true);
				holder.listleft_view.setVisibility(View.VISIBLE);
			} else {
				holder.listleft_view.setVisibility(View.GONE);
			}

		}
		// 赋值
		holder.textv.setText(parent_list.get(position).pmname);
		// Keeping pmid on the holder lets code that has the row view recover the entry's id
		// through getTag without going back to the list.
		holder.pmid = parent_list.get(position).pmid;
		return convertView;
	}

	/**
	 * Holder stored as the row tag; its view fields are looked up once, at inflation.
	 */
	public class SerchViewHolder {
		public TextView textv;
		public View bt_line01;
		public View bt_line02;
		public FrameLayout listleft_item;

		public View listleft_view;
		public View leftview01;
		public View yj_line01;
		public View yj_line02;
		public int pmid;
	}
}
