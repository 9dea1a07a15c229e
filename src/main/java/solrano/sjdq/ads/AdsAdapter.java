/*
 * Adapts a BllAds result to a list of ItemSoftBrief rows, one per AdInfo in mBll.mAdInfoList.
 * GyAdapter supplies the icon through getBitmap(position). It locates the image through
 * getItemImgUrl and the cache file through getItemImgLocalPath, both overridden here.
 */
package solrano.sjdq.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import solrano.config.PathConfig;
import solrano.sjdq.R;
import solrano.sjdq.gy.GyAdapter;
import solrano.utils.Global;

public class AdsAdapter extends GyAdapter<BllAds>
{
	private static String mImgSaveDir = PathConfig.getExistPath("tmp/ads/");
	String mSuffixLoadCount;
	String mSuffixSorceAward;
	String mIsFree;
	String mIsChange;
	int mWidth;
	public AdsAdapter(Context context,BllAds bll,boolean isImgToFileCache,boolean isSmallImg) 
	{
		super(context, bll, isImgToFileCache,false);
		mSuffixLoadCount = context.getString(R.string.suffix_load);
		mSuffixSorceAward = context.getString(R.string.sorce_award);
		mIsFree = context.getString(R.string.free);
		mIsChange = context.getString(R.string.charge);
		
		bitChange = true;
		mWidth = Global.getWidthPixels(context);
	}
	@Override
	public int getCount() 
	{
		return mBll.getSize();
	}
	@Override
	public void addBll(BllAds bll) 
	{
		
	}
	@Override
	public void clearBll() 
	{
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ItemSoftBrief isb;
		if(convertView != null)
			isb = (ItemSoftBrief) convertView;
		else
		{
			isb = new ItemSoftBrief(mContext);
			// Square icon at one sixth of the screen width; a 720 px wide screen gives 120 px.
			int dimen = mWidth/6;
			isb.mIconIv.getLayoutParams().height = dimen;
			isb.mIconIv.getLayoutParams().width = dimen;
			// This list never shows the award field.
			isb.mSorceAwardTv.setVisibility(View.GONE);
			
			// The listener is attached once, when the row is created. It reads the AdInfo from the
			// view's tag, which every bind refreshes, so a recycled row acts on its current entry.
			isb.mChargeTv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					AdInfo ads = (AdInfo) v.getTag();
					if(ads != null)
						AdsListAct.adsLoad(mContext, ads);
				}
				
			});
		}
		AdInfo ai = mBll.mAdInfoList.get(position);
		isb.mNameTv.setText(ai.getTitle());
		isb.mIconIv.setImageBitmap(getBitmap(position));
		isb.mChargeTv.setTag(ai);
		isb.mLoadCountTv.setText(ai.getDownCount() + mSuffixLoadCount);
		isb.mRatingBarA.mRatingBar.setRating(ai.getScore());
		// The file size string is shown as received, followed by a literal "MB", with no unit
		// conversion.
		isb.mSizeTv.setText(ai.getFileSize()+"MB");
		return isb;
	}
	@Override
	public String getItemImgUrl(int postion) {
		AdInfo ai = mBll.mAdInfoList.get(postion);
		return ai.getPic();
	}
	@Override
	public String getItemImgLocalPath(int position) {
		AdInfo ai = mBll.mAdInfoList.get(position);
		// The cache file name comes from the icon URL's hash code, matching AdPicAdapter's naming
		// in the same tmp/ads/ directory.
		return mImgSaveDir + ai.getPic().hashCode();
	}

}
