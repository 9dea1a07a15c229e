/*
 * List adapter that builds ItemHintMoreView rows from parallel arrays. The centre texts set the
 * row count, and the optional left icons, right texts and right icons fill the other parts. An
 * icon array with one element gives every row the same image; a longer one is indexed by row
 * position.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ItemHintMoreAdapter extends BaseAdapter {
	protected String[] mInfoCenter;
	protected String[] mInfoRight;
	protected int[] mIconLeftRes;
	protected int[] mIconRightRes;
	protected Context mContext;

	/**
	 * The arrays are kept by reference; mInfoCenter must be non-null because getCount reads its
	 * length.
	 */
	public ItemHintMoreAdapter(Context context , int[] iconLeftRes, String[] infoCenter,
			String[] infoRight, int[] iconRightRes) {
		super();
		this.mIconLeftRes = iconLeftRes;
		this.mInfoCenter = infoCenter;
		this.mInfoRight = infoRight;
		this.mIconRightRes = iconRightRes;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Every other non-null array, except one-element icon arrays, needs at least this many
		// entries.
		return mInfoCenter.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; callers work with the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Setup shared by all rows (hidden parts and single shared icons) runs only for newly
		// inflated views, because a recycled row already carries it.
		ItemHintMoreView holder = ItemHintMoreView.transForm(mContext, convertView);
		if (convertView == null) {
			if (mIconLeftRes == null)
				holder.mIcon.setVisibility(View.GONE);
			else {
				if (1 == mIconLeftRes.length)
					holder.mIcon.setImageResource(mIconLeftRes[0]);
				else
					holder.mIcon.setVisibility(View.VISIBLE);
			}
			if (mIconRightRes == null)
				holder.mIconB.setVisibility(View.GONE);
			else {
				if (1 == mIconRightRes.length)
					holder.mIconB.setImageResource(mIconRightRes[0]);
				else
					holder.mIconB.setVisibility(View.VISIBLE);
			}
			if (mInfoRight == null)
				holder.mInfoB.setVisibility(View.GONE);
		}
		// Per-row values are set on every call; e.g. left icons {a, b, c} show c at position 2,
		// while a one-element array was applied once above.
		if (null != mIconLeftRes && 1 < mIconLeftRes.length)
			holder.mIcon.setImageResource(mIconLeftRes[position]);
		holder.mInfo.setText(mInfoCenter[position]);
		if (null != mInfoRight)
			holder.mInfoB.setText(mInfoRight[position]);
		if (null != mIconRightRes && 1 < mIconRightRes.length)
			holder.mIconB.setImageResource(mIconRightRes[position]);
		return holder;
	}

}
