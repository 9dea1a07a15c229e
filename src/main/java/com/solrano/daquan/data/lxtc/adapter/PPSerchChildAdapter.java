/*
 * Backs a single-column list of brand child entries: each row shows the entry's ppname, and the
 * row whose position equals the static HotPhoneAct.ppchildlistcilked is drawn selected. Rows are
 * inflated once and reused through a holder kept in the view tag, and a null list counts as empty.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.PhonePPChlidBean;
import com.solrano.daquan.data.lxtc.view.HotPhoneAct;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;

public class PPSerchChildAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<PhonePPChlidBean> pp_child_list;
	public   PPSerchChildAdapter(Context context,ArrayList<PhonePPChlidBean> pp_child_list){
		this.pp_child_list=pp_child_list;
		mInflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		return  pp_child_list!=null? pp_child_list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return  pp_child_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PPChildViewHolder holder;
		if(convertView == null){
			holder = new PPChildViewHolder();
			convertView = mInflater.inflate(
					R.layout.sjdq_jxdq_tab_listright_item, null);
			holder.textv = (TextView) convertView
					.findViewById(R.id.sjdq_jxdq_listright_item_text_id);
			holder.item_view01 = convertView
					.findViewById(R.id.sjdq_jxdq_listright_item_view01_id);
			holder.listright_item = (FrameLayout) convertView
					.findViewById(R.id.sjdq_jxdq_listright_item_flyt_id);
			
			convertView.setTag(holder);
		}else{
			holder=(PPChildViewHolder) convertView.getTag();
			
		}
		// The selected state is set on every bind, in both directions, because a reused row may
		// still carry the state of the position it showed before.
		if(HotPhoneAct.ppchildlistcilked==position){
			holder.textv.setSelected(true);
		}else{
			holder.textv.setSelected(false);
		}
		// A position outside the list keeps the text and bean from the row's earlier use.
		if(pp_child_list!=null&&position<pp_child_list.size()){
			holder.textv.setText(pp_child_list.get(position).ppname);
			holder.pp_child=pp_child_list.get(position);
		}
		return convertView;
	}

	
	 public  class PPChildViewHolder{
		 public TextView textv;
		 /**
		  * Entry last bound to this row, replaced on each getView.
		  */
		 public PhonePPChlidBean pp_child;
		 public FrameLayout listright_item;
		 public View item_view01;
	 }
}
