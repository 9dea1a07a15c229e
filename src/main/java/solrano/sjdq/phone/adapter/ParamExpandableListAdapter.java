/*
 * Feeds an ExpandableListView with phone parameters: each group map gives a header title under the
 * key "title", and the child list at the same index gives rows read from the keys "name", "value"
 * and, in pk mode, "value2". mGroups and mChilds must line up by index, because the group count
 * comes from mGroups while child lookups index mChilds. Rows are inflated once and reused through
 * the view tag. The theme flag is read at construction and again in notifyDataSetChanged, and it
 * picks the color set on each bind. Pk mode, which the short constructor uses by default, selects
 * a row layout with two values.
 */
package solrano.sjdq.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import solrano.sjdq.DQApp;
import solrano.sjdq.R;

/**
 * 手机参数列表
 **/
public class ParamExpandableListAdapter extends BaseExpandableListAdapter {
	Context mContext;
	Resources mRes;
	LayoutInflater mInflater;
	List<HashMap<String, String>> mGroups;
	/**
	 * Indexed in parallel with mGroups; getChildrenCount indexes it directly, so every group
	 * position reported by getGroupCount needs a list here.
	 */
	List<List<HashMap<String, String>>> mChilds;
	boolean mSkinMode;
	boolean mPkMode;	//true:pk  false:normal

	public ParamExpandableListAdapter(Context context, List<HashMap<String, String>> group, List<List<HashMap<String, String>>> childs) {
		// The three-argument form turns pk mode on, so a caller that wants the single-value layout
		// must use the other constructor and pass false.
		this(context, group, childs, true);
	}
	
	public ParamExpandableListAdapter(Context context, List<HashMap<String, String>> group, List<List<HashMap<String, String>>> childs, boolean pkMode) {
		this.mContext = context;
		this.mGroups = group;
		this.mChilds = childs;
		this.mRes = mContext.getResources();
		this.mInflater = LayoutInflater.from(mContext);
		mSkinMode = DQApp.getContext().isLight();
		mPkMode = pkMode;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The theme flag is re-read on each refresh. Colors are applied on every bind, so
		// recycled rows follow a skin change.
		mSkinMode = DQApp.getContext().isLight();
	}
	
	@Override
	public int getGroupCount() {
		// A null group list reports zero groups, so the list shows nothing instead of indexing
		// null.
		return mGroups == null ? 0 : mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChilds.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChilds.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only unique within one group: the first child of every group gets 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv;
		// A group map without "title" gives null, which TextView shows as empty text.
		String title = mGroups.get(groupPosition).get("title");

		if (convertView == null) {
			// Inflating with a null parent leaves the row's layout params to the list when it
			// attaches the row.
			convertView = mInflater.inflate(R.layout.phones_infos_item_title, null);
			tv = (TextView) convertView.findViewById(R.id.phone_info_title);
			// The TextView itself is the tag, so recycled group rows skip findViewById.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		// The theme colors are set on every bind, so recycled rows follow a skin change; the light
		// values are the layout's own.
		if (!mSkinMode) {
			convertView.setBackgroundResource(R.color.itemColorn);
			tv.setTextColor(mRes.getColor(R.color.tertidaryColorn));
		} else {
			convertView.setBackgroundResource(R.color.itemColor);
			tv.setTextColor(mRes.getColor(R.color.tertidaryColor));
		}
		tv.setText(title);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		HashMap<String, String> map = mChilds.get(groupPosition).get(childPosition);
		
		if (convertView == null) {
			// mPkMode never changes after construction, so a recycled row always matches this
			// layout, and text2 is present in the holder exactly when pk mode needs it.
			int resId = mPkMode ? R.layout.phones_pk_item : R.layout.phones_infos_item;
			convertView = mInflater.inflate(resId, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.phone_info_name);
			holder.text1 = (TextView) convertView.findViewById(R.id.phone_info_value);
			if (mPkMode) {
				holder.text2 = (TextView) convertView.findViewById(R.id.phone_info_value2);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (!mSkinMode) {
			// line1 and line2 are looked up on every bind because the holder does not cache them.
			convertView.findViewById(R.id.line1).setBackgroundResource(R.color.dividerColorn);
			int color = mRes.getColor(R.color.primaryColorn);
			holder.text.setTextColor(color);
			holder.text1.setTextColor(color);
			if (mPkMode) {
				holder.text2.setTextColor(color);
				convertView.findViewById(R.id.line2).setBackgroundResource(R.color.dividerColorn);
			}
		} else {
			convertView.findViewById(R.id.line1).setBackgroundResource(R.color.dividerColor);
			int color = mRes.getColor(R.color.primaryColor);
			holder.text.setTextColor(color);
			holder.text1.setTextColor(color);
			if (mPkMode) {
				holder.text2.setTextColor(color);
				convertView.findViewById(R.id.line2).setBackgroundResource(R.color.dividerColor);
			}
		}
		holder.text.setText(map.get("name"));
		holder.text1.setText(map.get("value"));
		// In normal mode text2 stays null, so every access to it stays behind this flag.
		if (mPkMode) {
			holder.text2.setText(map.get("value2"));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes child rows display-only, with no selection or click handling.
		return false;
	}
	
	/**
	 * Caches a child row's views: text shows the parameter name, text1 its value and text2 the
	 * second value in pk mode.
	 */
	class ViewHolder {
		TextView text;
		TextView text1;
		TextView text2;	//备用
	}

}
