/*
 * Binds a BllTopic's Topics list to rows inflated from topics_item, each showing an icon, title,
 * short summary and time. Icons come from the GyAdapter base via getBitmap, keyed by each topic's
 * image URL and a cache path built from its topicid. Colours follow mSkinMode, and visited topics
 * get the dimmer secondary colour.
 */
package solrano.sjdq.sjnews.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import solrano.bll.sjnews.BllTopic;
import solrano.config.PathConfig;
import solrano.object.sjnews.Topic;
import solrano.sjdq.R;
import solrano.sjdq.gy.GyAdapter;

public class TopicListAdapter extends GyAdapter<BllTopic> {

	/**
	 * Shared, static cache directory; TopicContentAdapter also reads it to find enlarged images.
	 */
	public static String mImgSaveDir = PathConfig.getExistPath("tmp/img/");// 图片保存路径

	private LayoutInflater mInflater;

	public TopicListAdapter(Context context, BllTopic topic, int maxFileCount, int delCount) {
		super(context, topic, true, true);
		setImageFileCount(mImgSaveDir, maxFileCount, delCount);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void addBll(BllTopic bll) {
	}

	@Override
	public void clearBll() {
	}

	@Override
	public int getCount() {
		return mBll.Topics.size();
	}

	@Override
	public String getItemImgUrl(int position) {
		return mBll.Topics.get(position).getImgUrl();
	}

	@Override
	public String getItemImgLocalPath(int position) {
		// Topic id 7 gives mImgSaveDir + "7.jpg".
		return mImgSaveDir + mBll.Topics.get(position).getTopicid() + ".jpg";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Resources res = mContext.getResources();
		if (convertView == null) {
			// Views are found once per new row and kept in the tag so recycled rows skip
			// findViewById.
			convertView = mInflater.inflate(R.layout.topics_item, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.topics_item_icon);
			viewHolder.top = (TextView) convertView.findViewById(R.id.topics_item_top);
			viewHolder.bottom = (TextView) convertView.findViewById(R.id.topics_item_bottom);
			viewHolder.time = (TextView) convertView.findViewById(R.id.text3);
			convertView.setTag(viewHolder);
		} else viewHolder = (ViewHolder) convertView.getTag();
		if (mSkinMode) {
			viewHolder.bottom.setTextColor(res.getColor(R.color.secondaryColor));
			viewHolder.time.setTextColor(res.getColor(R.color.secondaryColor));
		} else {
			viewHolder.bottom.setTextColor(res.getColor(R.color.secondaryColorn));
			viewHolder.time.setTextColor(res.getColor(R.color.secondaryColorn));
		}
		// A skin-specific placeholder is shown until the base class supplies the bitmap.
		Bitmap photo = getBitmap(position);
		if (photo == null) {
			viewHolder.icon.setImageResource(mSkinMode ? R.drawable.content_def_pic
					: R.drawable.content_def_picn);
		} else {
			viewHolder.icon.setImageBitmap(photo);
		}

		Topic t = mBll.Topics.get(position);
		if (mSkinMode) {
			viewHolder.top.setTextColor(t.isVisited() ? res.getColor(R.color.secondaryColor)
					: res.getColor(R.color.primaryColor));
		} else {
			viewHolder.top.setTextColor(t.isVisited() ? res.getColor(R.color.secondaryColorn)
					: res.getColor(R.color.primaryColorn));
		}
		viewHolder.top.setText(t.getTitle());
		String bottomStr = t.getSummary();
		// Summaries longer than 33 characters are cut to their first 33.
		if (!TextUtils.isEmpty(bottomStr) && bottomStr.length() > 33) {
			bottomStr = bottomStr.substring(0, 33);
		}
		viewHolder.bottom.setText(bottomStr);
		String time = t.getWritetime();
		// Strings over 11 characters keep characters 5 to 9, so "YYYY-MM-DD hh:mm" shows "MM-DD".
		// Shorter or empty values blank the field so a recycled row does not show a stale time.
		if (!TextUtils.isEmpty(time) && time.length() > 11) {
			time = time.subSequence(5, 10).toString();
			viewHolder.time.setText(time);
		} else {
			viewHolder.time.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView top;
		TextView bottom;
		TextView time;
	}

}
