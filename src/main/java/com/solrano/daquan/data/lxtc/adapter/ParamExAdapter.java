/*
 * Feeds an ExpandableListView from a list of PhonesPKInfo: each entry is a group row showing its
 * typename, and the TypeInfoBean items in its paramlist are child rows showing a parameter name
 * and value. Counts and items index straight into the list passed in, which is held by reference,
 * so later edits to it show after notifyDataSetChanged. Group and child rows reuse convertView
 * when the list hands one back, and children cannot be selected.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.PhonesPKInfo;
import com.solrano.daquan.data.lxtc.bean.TypeInfoBean;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;

/**
 * 单个手机的参数列表：分类为组，参数名与参数值为子项
 */
public class ParamExAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private ArrayList<PhonesPKInfo> list;

	public ParamExAdapter(Activity activity, ArrayList<PhonesPKInfo> list) {
		this.mInflater = LayoutInflater.from(activity);
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Expects every group to have a non-null paramlist; an empty one gives a group that
		// expands to nothing.
		return list.get(groupPosition).paramlist.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).paramlist.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so an id names a position, not a
		// particular item.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; for example the first child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the layout root's own layout parameters are not
			// applied.
			convertView = mInflater.inflate(R.layout.sjdq_jxpk_qtjxpk_ztdb_title, null);
		}
		((TextView) convertView.findViewById(R.id.sjdq_jxpk_params_item_name_id))
				.setText(list.get(groupPosition).typename);
		((ImageView) convertView.findViewById(R.id.sjdq_jxpk_qtjxpk_zrdb_title_img_id))
				.setSelected(!isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.phones_infos_item, null);
		}
		TypeInfoBean bean = list.get(groupPosition).paramlist.get(childPosition);
		((TextView) convertView.findViewById(R.id.phone_info_name)).setText(bean.parametername);
		((TextView) convertView.findViewById(R.id.phone_info_value)).setText(bean.parametervalues);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes parameter rows non-selectable, so tapping them has no effect.
		return false;
	}
}
