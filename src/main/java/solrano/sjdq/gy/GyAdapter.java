/*
 * Base list adapter that holds a paged data object and serves row bitmaps from an in-memory
 * soft-reference cache backed by image files on disk. Subclasses supply each row's image URL and
 * local path. loadImage finds rows in a range whose local file is missing and passes their URLs to
 * an ImageSaverY. As each image arrives, its callback either refreshes the whole list or, when
 * notifyFlag is false, puts the bitmap straight into FocusNewsListAdapter's shared image views.
 * Skin mode is read from DQApp at construction and again on every notifyDataSetChanged.
 */
package solrano.sjdq.gy;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import solrano.bll.BllData;
import solrano.bll.BllXmlPull;
import solrano.object.OnFinishedListener;
import solrano.sjdq.DQApp;
import solrano.sjdq.sjnews.adapter.FocusNewsListAdapter;
import solrano.utils.FileUtils;
import solrano.utils.ImageSaverY;
import solrano.utils.Util;

/**Adapter基类，获取数据
 */

public abstract class GyAdapter<E extends BllXmlPull> extends BaseAdapter {




	protected Context mContext;

	protected E mBll;
	
	/***
	 * 原位图设置改变
	 */
	
	protected boolean bitChange=false;
	
	
	



	

	/**
	 * Keyed by local absolute path. The garbage collector may clear a soft reference, so a cache
	 * hit needs both the reference and its referent to be non-null.
	 */
	protected HashMap<String, SoftReference<Bitmap>> mIamgeCache = new HashMap<String, SoftReference<Bitmap>>();

	public static final int DEFAULT_POOL_SIZE = 300;
	private Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;

	private boolean mIsImgToFileCache = false;
	private boolean mIsSamllImage = false;

	private String mImagePath = null;
	private int mImageMaxCount = 0;
	private int mImageDelCount = 0;

	private ImageSaverY mImgSaver;

	private OnFinishedListener mOnFinishedListener;

	private boolean notifyFlag=true;


	/**
	 * 皮肤模式，取自 DQApp.isLight()
	 */

	protected boolean mSkinMode;
	

	public GyAdapter(Context context,E bll,boolean isImgToFileCache,boolean isSmallImg) {



		mContext = context;
		mBll = bll;
		mIsImgToFileCache = isImgToFileCache;
		mIsSamllImage = isSmallImg;
		mSkinMode = DQApp.getContext().isLight();

	}

	public GyAdapter(Context context,E bll) {

		this(context, bll,false,false);
	}
	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();

		mSkinMode = DQApp.getContext().isLight();
	}

	

	public abstract void addBll(E bll);

	public abstract void clearBll();

	public boolean hasNextPage() {
		// Returns false when there is no data object or it has no page info.
		return (mBll != null && mBll.Page != null) ? mBll.Page.getIsnextpage() : false;
	}

	public void setImageFileCount(String path,int maxCount,int delCount){
		this.mImagePath = path;
		this.mImageMaxCount = maxCount;
		this.mImageDelCount = delCount;
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, boxed, rather than a data row.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public E getBll() {
		return mBll;
	}

    public void clearCache(){
        mIamgeCache.clear();
    }
	public String getItemImgUrl(int position){
		return null;
	}
	
	public String getItemImgLocalPath(int position){
		return null;
	}
	
	/**
	 * Returns the cached bitmap if present. Otherwise, only when file caching is on and the local
	 * file exists and is non-empty, it decodes the file and caches the result. In every other case
	 * it returns null.
	 */
	public Bitmap getBitmap(int position){
		Bitmap bmp = null;
		
		String absPath = getItemImgLocalPath(position);
		
		SoftReference<Bitmap> refBmp = mIamgeCache.get(absPath);
		if(refBmp != null && refBmp.get() != null){
			bmp = refBmp.get();
		} else if(mIsImgToFileCache){
			File file = new File(absPath);
			if(file.exists() && file.length() > 0){
				bmp = FileUtils.fileToBitmap(absPath);
				mIamgeCache.put(absPath, new SoftReference<Bitmap>(bmp));
			}
		}
		
		return bmp;
	}
	public void loadImage(int from,int to){
		loadImage(from, to, true);
	}
	/**
	 * Runs only with file caching on, and only when the LOAD_IMG setting is off or isFrist is
	 * false. The range is half-open and requires from < to <= getCount().
	 */
	public void loadImage(int from,int to,boolean isFrist){
		if(!mIsImgToFileCache) return;
		if(!BllData.getSetVal(mContext, BllData.LOAD_IMG) || !isFrist) {
	        if(getCount()>=to&&to>from) {
	            // For example, from=3 and to=6 give sizes=3 and check rows 3, 4 and 5. url[i]
	            // stays aligned with urlLocalPath[i], and skipped rows keep a null URL.
	            int sizes = to - from;
				String[] url = new String[sizes];
				String[] urlLocalPath = new String[sizes];
	            int k = 0;
	            for(int i=0;i<sizes;i++) {
	            	urlLocalPath[i] = getItemImgLocalPath(from + i);
	                // Skips rows with no local path and rows whose file is already on disk.
	                if(TextUtils.isEmpty(urlLocalPath[i]) || new File(urlLocalPath[i]).exists()){
	                    continue;
	                }
	                url[i] = getItemImgUrl(from + i);
	                k++;
	            }
	           if(k>0) {
	                loadImageToFile(url, urlLocalPath);
	                // Pruning of the image folder runs only when path, max count and delete count
	                // have all been set to usable values via setImageFileCount.
	                if(mImagePath != null && mImagePath.length() > 0 && mImageMaxCount > 0 && mImageDelCount > 0){

	                	Util.checkFileCount(mImagePath, mImageMaxCount, mImageDelCount);
	                }
	            }
	        }
	    }
	}


	public void stopLoadImg(){
		if(mImgSaver != null){
			mImgSaver.stop();
		}
	}
	
    
    /**
     * The first array carries URLs and the second the local paths. Each call replaces mImgSaver,
     * so stopLoadImg stops only the most recent loader.
     */
    protected void loadImageToFile(final String[] urlLocalPath,final String[] pathArr) {
        mImgSaver = new ImageSaverY(mContext,urlLocalPath, pathArr,bitChange);
        if(mIsSamllImage){
        	// Small-image mode asks the saver to create thumbnails.
        	mImgSaver.setCreadNail(true);
        }
        mImgSaver.setOnLoadedListener(new ImageSaverY.LoadedListener() {
            @Override
            public void call(int index, String url, String absPath, boolean hasNew) {

            	if(!notifyFlag){
                	// The callback index is treated as 1-based: index 1 maps to image view 0 and
                	// getBitmap(0). The size check prevents reading past the shared list.
                	if(FocusNewsListAdapter.imageViews.size()>index-1){
                		FocusNewsListAdapter.imageViews.get(index-1).setBackgroundResource(0);
                		FocusNewsListAdapter.imageViews.get(index-1).setImageBitmap(getBitmap(index-1));
                		FocusNewsListAdapter.imageViews.get(index-1).setScaleType(ImageView.ScaleType.FIT_XY);
                	}

            	}else{

            		notifyDataSetChanged();
            		notifyFlag = true;
            	}

            }
        });
        mImgSaver.start();
    }
   
    public void setFormat(Bitmap.CompressFormat format){
    	mFormat = format;
    }

	public OnFinishedListener getmOnFinishedListener() {
		return mOnFinishedListener;
	}

	public void setmOnFinishedListener(OnFinishedListener mOnFinishedListener) {
		this.mOnFinishedListener = mOnFinishedListener;
	}

	public boolean isNotifyFlag() {
		
		return this.notifyFlag;
	}

	public void setNotifyFlag(boolean flag) {
		this.notifyFlag=flag;
	}

	public boolean isBitChange() {
		return bitChange;
	}

	public void setBitChange(boolean bitChange) {
		this.bitChange = bitChange;
	}


}
