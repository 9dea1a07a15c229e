/*
 * Supplies the rows of the download list: two group headers whose titles carry counts, and child
 * rows drawn by DownloadInfoShower. Group 0 children come from RecodeInfo's not-finished list and
 * group 1 children from its finished list. Counts and items are read from RecodeInfo each time the
 * list asks for them, so the screen's once-a-second notifyDataSetChanged keeps rows and header
 * counts current.
 */
package solrano.sjdq.download;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import solrano.object.download.DownloadManager;
import solrano.object.download.RecodeInfo;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.DownloadInfoShower;
import solrano.sjdq.coustom.view.ItemHintMoreView;

/**
 * 下载任务列表
 */

public class ExpandableListAdapter extends BaseExpandableListAdapter{
	/**
	 * These are the titles until the first notifyDataSetChanged replaces them with counted ones.
	 * getGroupCount uses the array length, so it must keep exactly two entries.
	 */
	private String[] mGroupsName = {"正在下载", "已下载",};
	private Context mContext;
	private RecodeInfo mRecodeInfo;
	
	public ExpandableListAdapter(Context context) {
		this.mContext = context;
		this.mRecodeInfo=DownloadManager.getInstance().mRecodeInfo;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// For example, two tasks in progress and five finished give the titles "正在下载  ( 2 )" and
		// "已下载  ( 5 )".
		this.setGroupsName(new String[] { "正在下载  ( "+mRecodeInfo.getDealingCount()+" )", "已下载  ( "+mRecodeInfo.getFinishCount()+" )"});
	}
	
	public void setGroupsName(String[] groupsName){
		this.mGroupsName = groupsName;
	}

	
	@Override
	public int getGroupCount() {
		return mGroupsName.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		 // Any group other than 0 or 1 has no children.
		 int count=0;
		 if(groupPosition==0){
			 count= mRecodeInfo.getDealingCount();
		 }else if(1 == groupPosition){
			 count= mRecodeInfo.getFinishCount();
		 }
		 return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupsName[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child data is not served here; getChildView fetches the FileSeed by position instead.
		// The constant ids match hasStableIds returning false.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ItemHintMoreView holder = ItemHintMoreView.transForm(mContext, convertView);
		// Styling is applied only to new views. A recycled header already carries it, so only the
		// text and icons below are reset on each call.
		if (convertView == null) {
			holder.mInfoB.setVisibility(View.GONE);
			holder.mInfo.setTextColor(Color.BLACK);
			holder.mInfo.setTextSize(16.f);
			holder.mInfo.setPadding(8, 0, 0, 3);
			holder.setBackgroundResource(R.drawable.t_down_selector);
		}
		holder.mInfo.setText(mGroupsName[groupPosition]);
		if (groupPosition==0) {
			holder.mIcon.setImageResource(R.drawable.down4);
		}
		if (groupPosition==1) {
			holder.mIcon.setImageResource(R.drawable.download_ok1);
		}
		if (isExpanded) {
			holder.mIconB.setImageResource(R.drawable.arrow_gray_down1);
		}else {
			holder.mIconB.setImageResource(R.drawable.arrow_gray_right1);
		}
		return holder;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DownloadInfoShower downloadInfoShower = null;
		if(convertView==null){
			downloadInfoShower = new DownloadInfoShower(mContext);
		}else{
			// The list recycles child rows apart from group rows, so a non-null convertView here
			// was built by this method and the cast holds.
			downloadInfoShower = (DownloadInfoShower) convertView;
		}
		if(groupPosition==0){
			downloadInfoShower.updata(mRecodeInfo.NotFinishGet(childPosition));
		} else if (1 == groupPosition) {
			downloadInfoShower.updata(mRecodeInfo.FinishGet(childPosition));
		}
		return downloadInfoShower;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
