/*
 * Gallery adapter that shows ad screenshots from a file cache under tmp/ads/, with each file named
 * by the hash code of its image string. It never downloads anything. getView shows the default
 * picture and replaces it only when the cached file already exists.
 */
package solrano.sjdq.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import solrano.config.PathConfig;
import solrano.sjdq.R;
import solrano.utils.Util;

public class AdPicAdapter extends BaseAdapter
{
	private Context mContext;
	public static String mImgSaveDir = PathConfig.getExistPath("tmp/ads/");
	private ArrayList<String> mList;
	public AdPicAdapter(Context context)
	{
		mContext = context;
	}
	@Override
	public int getCount() 
	{
		// Never reports fewer than one item, so the gallery still shows one placeholder: a null or
		// empty list gives 1, and three entries give 3.
		return Math.max(1, mList == null ? 0 : mList.size());
	}
	@Override
	public Object getItem(int position) 
	{
		return position;
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	public void setData(ArrayList<String> list)
	{
		this.mList = list;
		notifyDataSetChanged();
	}
	/**
	 * Returns null for a null or empty string. A hash code can be negative, which gives a file
	 * name with a leading minus. AdsAdapter names its cached icons the same way in the same
	 * directory.
	 */
	public String getItemLocalPath(String str)
	{
		String path = null;
		if( !TextUtils.isEmpty(str))
			path = mImgSaveDir + str.hashCode();
		return path;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	    ImageView iv;
	    if (convertView == null) 
	    {
	        iv = new ImageView(mContext);
	        int width = Util.dip2px(mContext, 130);
	    		// Height is five thirds of the width, so a 130dp-wide cell is about 216dp tall.
	    		int height = (int) (width * 1.6666666f);
	        iv.setLayoutParams(new Gallery.LayoutParams(width, height));
	        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        iv.setAdjustViewBounds(true);
	    } 
	    else 
	        iv = (ImageView) convertView;
        
	    // Resets to the default first because a recycled view may still hold the previous item's
	    // bitmap.
	    iv.setImageResource(R.drawable.pic_default);
	    // This check matters because getCount reports 1 for an empty list, and get(0) would
	    // otherwise throw.
	    if(mList != null && mList.size() != 0)
	    {
	    		String itemp = getItemLocalPath(mList.get(position));
	    		if( !TextUtils.isEmpty(itemp))
	    		{
	    			File fp = new File(itemp);
	    			if(fp.exists())
				    	iv.setImageBitmap(BitmapFactory.decodeFile(itemp));
	    		}
	    }

	    return iv;
	}
}
