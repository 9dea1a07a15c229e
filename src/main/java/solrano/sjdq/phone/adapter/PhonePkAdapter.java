/*
 * Lists phone comparison pairs from a BllPhonePk. Each entry of Phones is an array of two phones:
 * index 0 fills the left panel and index 1 the right. Images are stored as files named by phone
 * pid in a shared temp directory. loadImage sends for download only the images whose files are
 * missing, and getBitmap reads a file through the inherited soft-reference cache keyed by path,
 * falling back to a placeholder until the file exists. Text colors, the pk icon and the panel
 * backgrounds come from the inherited mSkinMode on each bind.
 */
package solrano.sjdq.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.SoftReference;

import solrano.bll.phone.BllPhonePk;
import solrano.config.PathConfig;
import solrano.object.phone.Phone;
import solrano.sjdq.R;
import solrano.sjdq.gy.GyAdapter;
import solrano.utils.FileUtils;

public class PhonePkAdapter extends GyAdapter<BllPhonePk> {
	/**
	 * Static, so all instances share one directory, resolved once when the class loads.
	 */
	private static String mImgSaveDir = PathConfig.getExistPath("tmp/img/");

	public PhonePkAdapter(Context mContext, BllPhonePk mBll) {
		super(mContext, mBll);
	}

	@Override
	public void addBll(BllPhonePk bll) {
	}

	@Override
	public int getCount() {
		// Counts without a null check, so mBll and its Phones list must exist before the list
		// first asks for a count.
		return mBll.Phones.size();
	}

	@Override
	public Object getItem(int position) {
		// Each entry is a Phone array; getItemImgUrl and getItemImgLocalPath index it by side.
		return (Phone[])mBll.Phones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public BllPhonePk getBll() {
		return mBll;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if (convertView == null) {
			viewholder = new Viewholder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pk, null);
			viewholder.leftText1 = (TextView) convertView.findViewById(R.id.item1);
			viewholder.leftText2 = (TextView) convertView.findViewById(R.id.item3);
			viewholder.leftImg = (ImageView) convertView.findViewById(R.id.item_img1);
			viewholder.rightText1 = (TextView) convertView.findViewById(R.id.item2);
			viewholder.rightText2 = (TextView) convertView.findViewById(R.id.item4);
			viewholder.rightImg = (ImageView) convertView.findViewById(R.id.item_img2);

			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		Resources res = mContext.getResources();
		// Both theme branches set text colors, the pk icon and the two panel backgrounds on every
		// bind, so recycled rows follow a skin change. The light values are item_pk's own.
		if(!mSkinMode){
			((ImageView) convertView.findViewById(R.id.pkicon)).setImageResource(R.drawable.sel_btn_01n);
			{
				convertView.findViewById(R.id.pklo1).setBackgroundResource(R.drawable.bg_pk_itemn);
				convertView.findViewById(R.id.pklo2).setBackgroundResource(R.drawable.bg_pk_itemn);
				int color = res.getColor(R.color.primaryColorn);
				viewholder.leftText1.setTextColor(color);
				viewholder.leftText2.setTextColor(color);
				viewholder.rightText1.setTextColor(color);
				viewholder.rightText2.setTextColor(color);
			}
		}else{
			((ImageView) convertView.findViewById(R.id.pkicon)).setImageResource(R.drawable.sel_btn_01);
			convertView.findViewById(R.id.pklo1).setBackgroundResource(R.drawable.bg_pk_item);
			convertView.findViewById(R.id.pklo2).setBackgroundResource(R.drawable.bg_pk_item);
			int color = res.getColor(R.color.primaryColor);
			viewholder.leftText1.setTextColor(color);
			viewholder.leftText2.setTextColor(color);
			viewholder.rightText1.setTextColor(color);
			viewholder.rightText2.setTextColor(color);
		}

		Phone[] groups = mBll.Phones.get(position);
		// Each pair needs at least two phones: index 0 fills the left texts (ppname in text1,
		// phonename in text2) and index 1 fills the right texts.
		viewholder.leftText2.setText(groups[0].getPhonename());
		viewholder.leftText1.setText(groups[0].getPpname());
		viewholder.rightText2.setText(groups[1].getPhonename());
		viewholder.rightText1.setText(groups[1].getPpname());

		// A null bitmap means no file, an empty file or no decode. The placeholder is also needed
		// so a recycled row does not keep the previous pair's image.
		Bitmap tmp = getBitmap(position, 0);
		if (tmp != null) {
			viewholder.leftImg.setImageBitmap(tmp);
		} else {
			viewholder.leftImg.setImageResource(R.drawable.no_phone2);
		}
		tmp = getBitmap(position, 1);
		if (tmp != null) {
			viewholder.rightImg.setImageBitmap(tmp);
		} else {
			viewholder.rightImg.setImageResource(R.drawable.no_phone2);
		}
		return convertView;
	}

	@Override
	public void loadImage(int start, int end, boolean checkSetting) {
		// Skips ranges that run past the list or are empty. With 10 pairs, start 8 and end 11
		// loads nothing, while start 8 and end 10 checks two pairs.
		if (getCount() < end || end <= start) {
			return;
		}
		int size = (end - start);
		// Two slots per pair: slot i*2 is the left phone and i*2+1 the right, so pair start+1 uses
		// slots 2 and 3. Every path slot is filled, but a URL is set only where the file is
		// missing, so images already on disk have null URLs.
		String[] urlArray = new String[size * 2];
		String[] pathArray = new String[size * 2];
		int sumNeedToLoad = 0;
		for (int i = 0; i < size; i++) {
			pathArray[i*2] = getItemImgLocalPath(start + i, 0);
			pathArray[i*2+1] = getItemImgLocalPath(start + i, 1);
			if(!new File(pathArray[i*2]).exists()){
				urlArray[i*2] = getItemImgUrl(start+i, 0);
				sumNeedToLoad ++;
			}
			if(!new File(pathArray[i*2+1]).exists()){
				urlArray[i*2+1] = getItemImgUrl(start+i, 1);
				sumNeedToLoad ++;
			}
		}
		// When every file already exists, nothing is passed to loadImageToFile.
		if (sumNeedToLoad > 0) {
			loadImageToFile(urlArray, pathArray);
		}
	}
	/**
	 * left is the side within the pair: 0 for the left phone, 1 for the right.
	 */
	public String getItemImgUrl(int position, int left) {
		return (((Phone[]) getItem(position)))[left].getImgurl();
	}

	public String getItemImgLocalPath(int position, int left) {
		// The path is the shared directory plus the pid and ".jpg". loadImage and getBitmap
		// therefore name the same file, and a phone that appears in several pairs uses one file.
		return mImgSaveDir + (((Phone[]) getItem(position)))[left].getPid() + ".jpg";
	}

	public Bitmap getBitmap(int position, int left) {
		String absPath = getItemImgLocalPath(position, left);
		SoftReference<Bitmap> refBmp = mIamgeCache.get(absPath);
		Bitmap bmp = null;

		// A cached entry whose bitmap has been reclaimed falls through to reading the file again.
		if (refBmp != null && refBmp.get() != null) {
			bmp = refBmp.get();
		} else {
			File file = new File(absPath);
			// A zero-length file is skipped like a missing one, and bmp stays null.
			if (file.exists() && file.length() > 0) {
				bmp = FileUtils.fileToBitmap(absPath);
                // The result is cached even when fileToBitmap returns null. Such an entry fails
                // the get() != null test above, so the file is read again next time.
                mIamgeCache.put(absPath, new SoftReference<Bitmap>(bmp));
			}
		}

		return bmp;
	}


	/**
	 * Caches the image and the two texts for each side of a comparison row.
	 */
	class Viewholder {
		ImageView leftImg;
		TextView leftText1;
		TextView leftText2;
		ImageView rightImg;
		TextView rightText1;
		TextView rightText2;
	}

	@Override
	public void clearBll() {
	}

}
