/*
 * Shows phone reviews from a BllPhoneComment, one phones_comment_item row per entry in
 * mPhoneComments, with nick, star rating, floor number, merits and flaws. The row's TextViews are
 * found once and kept in a ViewHolder stored as the view tag. The theme flag is taken at
 * construction and refreshed by notifyDataSetChanged, and each bind uses it to choose between the
 * two color sets, with a separate score color for the star text.
 */
package solrano.sjdq.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import solrano.bll.phone.BllPhoneComment;
import solrano.object.phone.PhoneComment;
import solrano.sjdq.DQApp;
import solrano.sjdq.R;

/**
 * 机型点评Adapter
 *
 */
public class PhoneCommentAdapter extends BaseAdapter {
	/**
	 * Read on every getCount and getView call, so changes to it or to its list appear after
	 * notifyDataSetChanged.
	 */
	public BllPhoneComment mBllComment;
	Context mContext;
	boolean mSkinMode;
	private LayoutInflater mInflater;

	public PhoneCommentAdapter(Context context, BllPhoneComment bll) {
		this.mBllComment = bll;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mSkinMode = DQApp.getContext().isLight();
	}
	/** 切换主题后刷新 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mSkinMode = DQApp.getContext().isLight();
	}

	@Override
	public int getCount() {
		// A null source gives zero rows, so getView's null return is not reached through a normal
		// list.
		return mBllComment == null ? 0 : mBllComment.mPhoneComments.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mBllComment == null) {
			return null;
		}

		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent leaves the layout params to the list.
			convertView = mInflater.inflate(R.layout.phones_comment_item, null);
			holder = new ViewHolder();
			holder.nick = (TextView) convertView.findViewById(R.id.phone_comment_nick);
			holder.star = (TextView) convertView.findViewById(R.id.phone_comment_star);
			holder.floor = (TextView) convertView.findViewById(R.id.phone_comment_floor);
			holder.merit = (TextView) convertView.findViewById(R.id.phone_comment_merit);
			holder.flaw = (TextView) convertView.findViewById(R.id.phone_comment_flaw);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Colors are applied on every bind, so recycled rows follow a skin change.
		if (!mSkinMode) {
			Resources res = mContext.getResources();
			holder.nick.setTextColor(res.getColor(R.color.primaryColorn));
			holder.star.setTextColor(res.getColor(R.color.scoreColorn));
			holder.floor.setTextColor(res.getColor(R.color.secondaryColorn));
			holder.merit.setTextColor(res.getColor(R.color.secondaryColorn));
			holder.flaw.setTextColor(res.getColor(R.color.secondaryColorn));
		} else {
			Resources res = mContext.getResources();
			holder.nick.setTextColor(res.getColor(R.color.primaryColor));
			holder.star.setTextColor(res.getColor(R.color.scoreColor));
			holder.floor.setTextColor(res.getColor(R.color.secondaryColor));
			holder.merit.setTextColor(res.getColor(R.color.secondaryColor));
			holder.flaw.setTextColor(res.getColor(R.color.secondaryColor));
		}

		// The comment is fetched after colors are set; position must be below
		// mPhoneComments.size(), which getCount guarantees for list calls.
		PhoneComment phoneComment = mBllComment.mPhoneComments.get(position);

		holder.nick.setText(phoneComment.getNick());
		// For a star value of 4 the label reads "(4星)"; the value is concatenated exactly as the
		// getter returns it.
		holder.star.setText("(" + phoneComment.getStar() + "星)");
		// The floor becomes text before the 楼 suffix, so a floor of 12 shows "12楼".
		holder.floor.setText(String.valueOf(phoneComment.getFloor()) + "楼");
		holder.merit.setText(phoneComment.getMerit());
		holder.flaw.setText(phoneComment.getFlaw());

		return convertView;
	}

	/**
	 * Holds the five TextViews of a review row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView nick;
		TextView star;
		TextView floor;
		TextView merit;
		TextView flaw;
	}

}
