/*
 * Shows a ranked list of phones from a BllPhone in ItemHintMoreView2 rows with an icon, a title
 * line and a detail line. mType decides whether the title is numbered and includes ppname. mSort
 * decides whether the detail line shows price and add time, or a colored star level with a
 * reference price. Image URLs and local paths built from imgurl and pid feed the inherited image
 * handling in GyAdapter, and a placeholder shows while no bitmap is available.
 */
package solrano.sjdq.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import solrano.bll.phone.BllPhone;
import solrano.config.PathConfig;
import solrano.object.phone.Phone;
import solrano.sjdq.R;
import solrano.sjdq.coustom.view.ItemHintMoreView2;
import solrano.sjdq.gy.GyAdapter;

public class TopPhoneAdapter extends GyAdapter<BllPhone> {
	private static String mImgSaveDir = PathConfig.getExistPath("tmp/img/");
	/**
	 * One builder is reused across binds for the detail text, and it is cleared before each use.
	 */
	private StringBuilder sb;
	private int mSort;
	private int mType;

	public TopPhoneAdapter(Context mContext, BllPhone mBllPhone, int sort, int type, int maxCount, int delCount) {
		super(mContext, mBllPhone, true, false);
		// maxCount and delCount go to the inherited file-count setting for the shared image
		// directory.
		setImageFileCount(mImgSaveDir, maxCount, delCount);
		mSort = sort;
		mType = type;	//1：有品牌
		sb = new StringBuilder();
	}

	@Override
	public int getCount() {
		return mBll.Phones.size();
	}

	@Override
	public void addBll(BllPhone bll) {
	}

	@Override
	public void clearBll() {
	}

	@Override
	public String getItemImgUrl(int position) {
		// Positions at or past the count return null instead of throwing.
		if (position >= getCount()) {
            return null;
        }
		return mBll.Phones.get(position).getImgurl();
	}

	@Override
	public String getItemImgLocalPath(int position) {
		if (position >= getCount()) {
            return null;
        }
		return mImgSaveDir + mBll.Phones.get(position).getPid() + ".jpg";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes a recycled view is an ItemHintMoreView2; this adapter only ever returns
		// that type.
		ItemHintMoreView2 itemView = (ItemHintMoreView2) convertView;
		Phone phone = mBll.Phones.get(position);
		if (convertView == null) {
			itemView = new ItemHintMoreView2(mContext);
			// These settings are applied only when the row is created and stay on recycled rows.
			itemView.mInfo_bottom.setLines(1);
			itemView.mInfo_bottom.setTextSize(15);
			itemView.mInfoB.setVisibility(View.GONE);
		}

		Resources res = mContext.getResources();
		if(mSkinMode){
			itemView.mInfo_top.setTextColor(res.getColor(R.color.primaryColor));
			itemView.mInfo_bottom.setTextColor(res.getColor(R.color.secondaryColor));
		}else{
			itemView.mInfo_top.setTextColor(res.getColor(R.color.primaryColorn));
			itemView.mInfo_bottom.setTextColor(res.getColor(R.color.secondaryColorn));
		}

		Bitmap icon = getBitmap(position);
		if (icon == null) {
			itemView.mIcon.setImageResource(R.drawable.no_phone2);
		} else {
			itemView.mIcon.setImageBitmap(icon);
		}

		if (mType == 1) {
			// With mType 1, position 0, ppname A and phonename B, the title reads "1.AB", with no
			// space between the two names.
			itemView.mInfo_top.setText((position + 1) + "." + phone.getPpname() + phone.getPhonename());
		} else {
			itemView.mInfo_top.setText(phone.getPhonename());
		}
		String mStarLevel = phone.getmStarLevel();
		if (mSort == 1) {
			// sb is a field, so it must be cleared here or the previous row's text would remain.
			sb.delete(0, sb.length());
			sb.append("价格:");
			if (TextUtils.isEmpty(phone.getPrice())) {
				sb.append("暂无");
			} else {
				sb.append(phone.getPrice());
			}
			sb.append("      ").append("时间:");
			// TextUtils.isEmpty also covers null, so a missing add time shows 暂无.
			if (TextUtils.isEmpty(phone.getAddTime())) {
				sb.append("暂无");
			} else {
				sb.append(phone.getAddTime());
			}

			itemView.mInfo_bottom.setText(sb.toString());
		} else {
			String mPrice = phone.getPrice();
			// Only the exact empty string is replaced here, unlike the TextUtils check in the
			// other branch.
			if ("".equals(mPrice)) {
				mPrice = "暂无";
			}
			mPrice = "参考价格: " + mPrice;
			// Only the star part sits inside the font tag, so only it takes the tag's color; for 4
			// stars and price 1999 it reads "(4星)参考价格: 1999".
			itemView.mInfo_bottom.setText(Html.fromHtml("<font color='#FFA500'>(" + mStarLevel + "星)</FONT>" + mPrice));
		}

		return itemView;
	}

}
