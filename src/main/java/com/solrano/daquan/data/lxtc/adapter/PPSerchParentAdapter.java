/*
 * Turns a list of PhonePPParentBean entries into rows of a left-hand list, one row per entry, and
 * reuses inflated rows through a PPParentViewHolder stored as each row's tag. The highlighted row
 * is the position equal to the static HotPhoneAct.ppparentlistcilked, so the highlight only moves
 * after that field changes and the list redraws. The day flag only chooses which selection
 * drawable is shown. Each bound holder also keeps the entry's child list, which can be read back
 * from the row's tag.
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

import com.solrano.daquan.data.lxtc.bean.PhonePPChlidBean;
import com.solrano.daquan.data.lxtc.bean.PhonePPParentBean;
import com.solrano.daquan.data.lxtc.view.HotPhoneAct;
import com.solrano.daquan.information.lxtc.util.StringUtils;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 父级适配器
 */
public class PPSerchParentAdapter extends BaseAdapter {
	private ArrayList<PhonePPParentBean> pp_parent_list;
	private LayoutInflater mInflater;
	// 上下文
	private Context context;
	// 是否为日间模式
	private boolean day;

	/**
	 * Reads the "day" preference once, defaulting to true when unset, so a later change of mode is
	 * only seen by a newly built adapter.
	 */
	public PPSerchParentAdapter(Context context,
			ArrayList<PhonePPParentBean> pp_parent_list) {
		super();
		this.pp_parent_list = pp_parent_list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		day = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("day", true);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving a count of zero.
		return pp_parent_list != null ? pp_parent_list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null list; an index outside a non-null list still throws from
		// ArrayList.get.
		return pp_parent_list != null ? pp_parent_list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PPParentViewHolder holder;
		if (convertView == null) {
			holder = new PPParentViewHolder();
			convertView = mInflater.inflate(
					R.layout.sjdq_jxdq_tab_listleft_item, null);
			holder.textv = (TextView) convertView
					.findViewById(R.id.sjdq_jxdq_listleft_item_text_id);
			holder.bt_line01 = convertView
					.findViewById(R.id.sjdq_jxdq_listleft_item_view01_id);
			holder.bt_line02 = convertView
					.findViewById(R.id.sjdq_jxdq_listleft_item_view02_id);
			holder.yj_line01 = convertView
					.findViewById(R.id.sjdq_item_yj_line01_id);
			holder.listleft_view = convertView
					.findViewById(R.id.sjdq_jxdq_listleft_item_view_id);
			holder.yj_line02 = convertView
					.findViewById(R.id.sjdq_item_yj_line02_id);

			holder.listleft_item = (FrameLayout) convertView
					.findViewById(R.id.sjdq_jxdq_listleft_item_flyt_id);
			holder.leftview01 = convertView
					.findViewById(R.id.sjdq_jxdq_listleft_item_leftview01_id);
			convertView.setTag(holder);
		} else {
			holder = (PPParentViewHolder) convertView.getTag();
		}
		// Clears the right-hand drawable and the selected state first, because a recycled row may
		// still carry the highlight of the row it showed before.
		holder.textv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		holder.textv.setSelected(false);
		if (day) {

			// 设置选中按钮的背景图片
			Drawable dr = context
					.getResources()
					.getDrawable(
							R.drawable.sjdq_jxdq_listleft_item_img_right_bt_foc);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			// Only the row whose position matches the shared click index gets the drawable, the
			// selected state and the visible marker view; with the index at 2, rows 0, 1 and 3
			// hide the marker.
			if (HotPhoneAct.ppparentlistcilked == position) {
				holder.textv.setCompoundDrawablesWithIntrinsicBounds(null,
						null, dr, null);
				holder.textv.setSelected(true);
				holder.listleft_view.setVisibility(View.VISIBLE);
			} else {
				holder.listleft_view.setVisibility(View.GONE);
			}

		} else {
			// 设置选中按钮的背景图片
			Drawable dr = context
					.getResources()
					.getDrawable(
							R.drawable.sjdq_jxdq_listleft_item_img_right_yj_foc);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			if (HotPhoneAct.ppparentlistcilked == position) {
				holder.textv.setCompoundDrawablesWithIntrinsicBounds(null,
						null, dr, null);
				holder.textv.setSelected(true);				
				holder.listleft_view.setVisibility(View.VISIBLE);
			} else {
				holder.listleft_view.setVisibility(View.GONE);
			}

		}

		// Skips text and child-list binding for positions past the end of the list.
		if (pp_parent_list != null && position < pp_parent_list.size()) {
			// When StringUtils.isEmpty reports the name empty, the TextView keeps its existing
			// text, but the child list below is still stored.
			if (!StringUtils.isEmpty(pp_parent_list.get(position).listname)) {
				holder.textv.setText(pp_parent_list.get(position).listname);
			}
			holder.listobj = pp_parent_list.get(position).listobj;
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated; listobj
	 * points at the bound entry's child list.
	 */
	public class PPParentViewHolder {
		public TextView textv;
		public View bt_line01;
		public View bt_line02;
		public FrameLayout listleft_item;

		public View listleft_view;
		public View leftview01;
		public View yj_line01;
		public View yj_line02;
		public List<PhonePPChlidBean> listobj;
	}
}
