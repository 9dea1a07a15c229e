/*
 * Lists hot topics as rows of an id and an HTML-rendered title, reusing inflated rows through a
 * Holder stored in the tag. Every title is drawn at the font size passed to the constructor.
 */
package com.solrano.daquan.information.lxtc.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.daquan.information.lxtc.bean.TopicHotBean;
import com.solrano.sjgsparts.R;

import java.util.List;

public class HotNewsAdapter extends BaseAdapter {
	private List<TopicHotBean> hotBeans;
	private LayoutInflater mInflater;// 视图容器
	private int contentFront; //内容字号
	public HotNewsAdapter(Context context, List<TopicHotBean> beans,int front) {
		this.mInflater = LayoutInflater.from(context);
		this.hotBeans = beans;
		this.contentFront = front;
	}

	@Override
	public int getCount() {
		return hotBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return hotBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	//内部类，用于缓存视图控件
 class Holder{
	  TextView textId;
	  TextView textTitle;
 }
   /**
    * Kept as fields rather than locals; each getView call overwrites both before use, so nothing
    * carries over between rows.
    */
   private Holder holder;
   private TopicHotBean hotBean;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.sjdq_sjzx_content_page_hotlist_item,null);
			holder.textId = (TextView) convertView.findViewById(R.id.hotNewTextid);
			holder.textTitle = (TextView) convertView.findViewById(R.id.hotNewTitle);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		hotBean = hotBeans.get(position);
		// Concatenating with an empty string passes text, not a number, to setText.
		holder.textId.setText(hotBean.getTextid()+"");
		holder.textTitle.setText(Html.fromHtml(hotBean.getTitle()));
		// The plain float overload of setTextSize takes scaled pixels.
		holder.textTitle.setTextSize(contentFront);
		return convertView;
	}
}
