/*
 * Feeds a list of SerchBean entries into a ListView, choosing between two row layouts by each
 * entry's parentid. Rows whose parentid is 6 get a colour swatch whose colour comes from the
 * static colors table, which every constructor call refills from resources. Which row is
 * highlighted is decided by the static HotPhoneAct.clicked array: getView picks the slot of that
 * array to compare with the row position by looking at the name of the list's first entry. Nothing
 * is cached between calls, so a change to clicked shows the next time rows are rebuilt.
 */
package com.solrano.daquan.data.lxtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.SerchBean;
import com.solrano.daquan.data.lxtc.view.HotPhoneAct;
import com.solrano.sjgsparts.R;

import java.util.ArrayList;

public class ChildAdapter extends BaseAdapter{
	
	/**
	 * Shared by all instances; indexes 0 to 9 line up with colour entries whose pmid runs from 55
	 * to 64.
	 */
	public static int[] colors = new int[10];
	
	private ArrayList<SerchBean>  child_list;
	private LayoutInflater mInflater;
	private Context context;
	public ChildAdapter(Context mContext,ArrayList<SerchBean> slist) {
		this.child_list = slist;
		this.context = mContext;
		mInflater = LayoutInflater.from(mContext);
		colors[0] = getColor(R.color.black);
		colors[1] = getColor(R.color.yinhuise);
		colors[2] = getColor(R.color.kafeise);
		colors[3] = getColor(R.color.hongse);
		colors[4] = getColor(R.color.jinse);
		colors[5] = getColor(R.color.lanse);
		colors[6] = getColor(R.color.chengse);
		colors[7] = getColor(R.color.huangse);
		colors[8] = getColor(R.color.zise);
		colors[9] = getColor(R.color.lvse);
	}

	private int getColor(int id) {
		return context.getResources().getColor(id);
	}

	@Override
	public int getCount() {
		return child_list!=null ? child_list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return  child_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return  position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    MoreChildViewHolder holder ;
		
		// Each call inflates a new row and does not reuse convertView; parentid 6 selects the
		// swatch layout, any other value the plain one.
		if(child_list.get(position).parentid == 6){
			
			holder = new MoreChildViewHolder();
			convertView = mInflater.inflate(R.layout.sjdq_jxdq_tab_listright_item01, null);
			holder.textv = (TextView) convertView.findViewById(R.id.sjdq_jxdq_listright_item_text_id);
			holder.item_view01 = convertView.findViewById(R.id.sjdq_jxdq_listright_item_view01_id);
			holder.sekuai = convertView.findViewById(R.id.sjdq_jxdq_listright_item01_sekuai_id);
			holder.listright_item = (FrameLayout) convertView.findViewById(R.id.sjdq_jxdq_listright_item01_flyt_id);
			convertView.setTag(holder);		
			// 颜色项的pmid从55开始，对应colors下标
			int d = child_list.get(position).pmid - 55;
			// The first colour row uses a fixed drawable instead of colors; other rows need pmid
			// in 55..64, e.g. pmid 58 gives d = 3 and the hongse colour, while a pmid outside that
			// range throws ArrayIndexOutOfBoundsException.
			if(position == 0){
				holder.sekuai.setBackgroundResource(R.drawable.sjdq_jxdq_tab_listright_dr_item01_baisekuai);
			}else{
				holder.sekuai.setBackgroundColor(colors[d]);
			}	
		}
		
		else {
			holder = new MoreChildViewHolder();
			convertView = mInflater.inflate(R.layout.sjdq_jxdq_tab_listright_item, null);
			holder.textv = (TextView) convertView.findViewById(R.id.sjdq_jxdq_listright_item_text_id);
			holder.item_view01 = convertView.findViewById(R.id.sjdq_jxdq_listright_item_view01_id);
			holder.listright_item = (FrameLayout) convertView.findViewById(R.id.sjdq_jxdq_listright_item_flyt_id);
			convertView.setTag(holder);
		}
		holder.textv.setText(child_list.get(position).pmname);
		holder.more_child = child_list.get(position); 
		
		// The first entry's name tells which filter list is shown: "默认" compares against
		// clicked[13], "500元以下" against clicked[0], and any other list against the slot given by
		// the row's own parentid; child_list must not be empty here.
		if(child_list.get(0).pmname.equals("默认")){
			if(position == HotPhoneAct.clicked[13]){
				holder.textv.setSelected(true);
			}else {
				holder.textv.setSelected(false);
			}		
			
		}else if(child_list.get(0).pmname.equals("500元以下")){
			
			if(position == HotPhoneAct.clicked[0]){
				holder.textv.setSelected(true);
			}else {
				holder.textv.setSelected(false);
			}	
		}		
		
		else{			
			// Example: a row at position 2 with parentid 4 is selected only when clicked[4] == 2.
			if( HotPhoneAct.clicked[child_list.get(position).parentid] == position){
				holder.textv.setSelected(true);
			}else {
				holder.textv.setSelected(false);
			}			  
		}				
		return convertView;
	}
	
		public  class MoreChildViewHolder{
			public TextView  textv;
			public SerchBean  more_child;
			public View  item_view01;
			public View  sekuai;
			public FrameLayout  listright_item;
		}
}
