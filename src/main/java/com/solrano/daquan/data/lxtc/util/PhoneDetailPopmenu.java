/*
 * Shows a dropdown popup listing picture categories and hands the user's choice to an
 * ImageDetailFragment. The constructor inflates the list, wires the adapter and click listener to
 * the shared itemList, and builds the PopupWindow, which showAsDropDown then displays. A tap
 * writes the chosen name into the label slot given by menuType, sends the item's pid and classid
 * to the fragment to reload its data, resets the other two slots to their "all" labels, and closes
 * the popup.
 */
package com.solrano.daquan.data.lxtc.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrano.daquan.data.lxtc.bean.PicClassBean;
import com.solrano.daquan.data.lxtc.fragment.ImageDetailFragment;
import com.solrano.daquan.information.lxtc.util.ResMap;
import com.solrano.sjgsparts.R;

import java.util.List;

public class PhoneDetailPopmenu {
	private LayoutInflater mInflater;
	private Context context;
	private PopupWindow popupWindow;
	private List<PicClassBean> itemList;
	private ListView listView;
	private ImageDetailFragment imageFragment;
	private int menuType;
 
	public PhoneDetailPopmenu(Context context, List<PicClassBean> itemList, ImageDetailFragment imageFragment, int menuType) {
		this.context = context;
		this.itemList = itemList;
		this.imageFragment = imageFragment;
		this.menuType = menuType;
		mInflater = LayoutInflater.from(context);
		View listViewLay = mInflater.inflate(R.layout.sjdq_jxdq_sjxq_tupian_tab_list, null);
		listView = (ListView) listViewLay.findViewById(R.id.sjdq_jxdq_tupian_tab_listview_id);
		// The adapter and listener read itemList, imageFragment and menuType, so these fields must
		// be assigned before this call.
		setListView(new PicTypeAdapter(),new ItemClickListener());

		popupWindow = new PopupWindow(listViewLay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
 
		// The layout must be focusable in touch mode to get key events; the listener then closes
		// an open popup on the Menu key and consumes that key.
		listViewLay.setFocusableInTouchMode(true);
		listViewLay.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean rslt = false;
				if (keyCode == KeyEvent.KEYCODE_MENU && isShowing()) {
					dismiss();
					rslt = true;
				}
				return rslt;
			}
		});
		// A fully transparent background drawable lets the PopupWindow handle outside touches
		// while drawing nothing over the layout.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
 
	private void dismiss() {
		if (popupWindow != null)
			popupWindow.dismiss();
	}
 
	private boolean isShowing() {
		return (popupWindow != null) ? popupWindow.isShowing() : false;
	}
 
	public void showAsDropDown(View parent) { 
		// The vertical offset comes from a dimension resource, and the focus and outside-touch
		// flags set after showing take effect through update().
		popupWindow.showAsDropDown(parent,0, ResMap.dimenValue(R.dimen.sjdq_sjzx_con_popmenu_yoff, context));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	private void setListView(BaseAdapter adapter, AdapterView.OnItemClickListener listener) { 
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
 	} 

	class ItemClickListener implements AdapterView.OnItemClickListener{
		 

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView textView =(TextView)view.findViewById(R.id.sjdq_jxdq_sjxq_tupian_tab_item_text);
			String text = textView.getText().toString();
			imageFragment.changeTypeText(menuType,text);
			imageFragment.changeTitleName(text);
			// For an item with pid 3 and classid 12, the fragment gets classid "12" and params
			// {"3", "12", "1"}.
			String classid = itemList.get(position).classid+"";
			String[] params = new String[] { itemList.get(position).pid + "", classid, "1" };
			imageFragment.changeClassid(classid);
			imageFragment.updateData(params);
			
			// Only the slot for this menu keeps the picked text; for example, menuType 1 resets
			// slot 0 and slot 2, and any value outside 0 to 2 resets nothing.
			switch (menuType) {
			case 0:
				imageFragment.changeTypeText(1, "全部类型");
				imageFragment.changeTypeText(2, "全部颜色");
				break;
			case 1:
				imageFragment.changeTypeText(0, "全部场景");
				imageFragment.changeTypeText(2, "全部颜色");
				break;
			case 2:
				imageFragment.changeTypeText(1, "全部类型");
				imageFragment.changeTypeText(0, "全部场景");
				break;

			default:
				break;
			}
			dismiss();
		}
		
	}
	

	private class PicTypeAdapter extends BaseAdapter{

		@Override
		public int getCount() { 
			// A null list is shown as an empty menu rather than throwing.
			return itemList != null ? itemList.size() : 0;
		}

		@Override
		public Object getItem(int position) { 
			return itemList != null ? itemList.get(position) : null;
		}

		@Override
		public long getItemId(int position) { 
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ItemHolder itemHolder = null;
			// New rows store their TextView in an ItemHolder tag, so recycled rows skip the
			// findViewById lookup.
			if (convertView == null) { 
				convertView = mInflater.inflate( (R.layout.sjdq_jxdq_sjxq_tupian_tab_item),null);
				itemHolder = new ItemHolder();
				itemHolder.itemText = (TextView)convertView.findViewById(R.id.sjdq_jxdq_sjxq_tupian_tab_item_text);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder)convertView.getTag();
			}
			
			itemHolder.itemText.setText(itemList.get(position).classname); 
 
			return convertView;
		}
		
		class ItemHolder{
			TextView itemText;
		}
		
	}
}
