/*
 * Shows a row of web images in a gallery and caches each download as a local file; the cache path
 * for each image is worked out once in the constructor. The constructor builds the views, then
 * binds the adapter, then wires the optional stop/continue button, in that order. downImg starts
 * one bulk download for every uncached image, and getView also starts a one-image download for any
 * position it draws before the file exists. Both routes refresh the adapter when a download
 * finishes. Decoded bitmaps are held in a position-keyed map that is trimmed to the shown item and
 * its neighbours.
 */
package solrano.sjdq.coustom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import solrano.object.Initer;
import solrano.sjdq.R;
import solrano.utils.Convert;
import solrano.utils.FileUtils;
import solrano.utils.ImageSaverY;
import solrano.utils.Util;

//网络图片画廊,图片下载后缓存到本地目录
@SuppressWarnings({"unused", "deprecation","rawtypes","unchecked"})
public class WebImgGallery extends FrameLayout implements Initer{

	private final int mTotal; //总数		
	private ImageSaverY mImgSaver;//图片下载执行者
	private int mImgBackgroundRes = Params.getGalleryItemBackground(getContext());
	private ImageView.ScaleType mGalleryItemScaleType = ImageView.ScaleType.FIT_CENTER;
	private Gallery.LayoutParams mGalleryItemParams;
	private ImageAdapter mImageAdapter;
	// Decoded bitmaps by position; getView reads and fills it, and clearImgCache sets entries
	// outside the kept window to null.
	private Map<Integer,Bitmap> mImgCahceMap=new HashMap<Integer, Bitmap>();
	// Positions for which getView has already started a one-image download. Keys are never
	// removed, so a position is requested at most once this way.
	private Map<Integer, Integer> mDownMap= new HashMap<Integer, Integer>();
	
	private Drawable mGoon;
	private Drawable mPause;
	private TwoTextView mTwoTextView;
	public GalleryNoFling mGallery;
	private Bitmap mBitmapError; //错误 图片
	private Drawable mBitmapLoading; //加载中

	private String mCacheDir; //缓存文件目录
	// 0 prefers the ".s" file next to the cached image, 1 prefers the ".m" file, and any other
	// value uses the cached image itself; see getBitmap.
	private int mImgShowQulity=0;  //默认缩略图
	private int mAimWidth=240; //缩略图 宽
	private int mAimHeight=400;
	private boolean mIsAutoRotate = false;
	

	private String[] mImgUrlArray; //图片url
	private int mFilesTotalSize; //图片总大小
	private String mFilesTotalSizeStr;
	private int[] mFileSizeAray; //图片大小
	private String[] mCacheAbsPathArray;//图片缓存的绝对路径

	public WebImgGallery(Context context, String[] imgUrlArray,int galleryItemWidth,ImageView.ScaleType scaleType, String cacheDir) {
		this(context, imgUrlArray, galleryItemWidth, scaleType,cacheDir, null);
	}

	public WebImgGallery(Context context, String[] imgUrlArray,int galleryItemWidth,ImageView.ScaleType scaleType, String cacheDir, int[] fileSizeArray) 
	{
		super(context);
		if (fileSizeArray != null) 
		{
			mFileSizeAray = fileSizeArray;// 预告知文件大小(没实质功能,只供显示用)
			// Sums the given sizes only for the header label; for example 1024 and 2048 give 3072
			// bytes, which byteToFitFormat turns into display text.
			for (int i = mFileSizeAray.length-1; i >=0 ; i--) 
			{
				mFilesTotalSize += mFileSizeAray[i];// 计算全部文件大小
			}
			mFilesTotalSizeStr = Convert.byteToFitFormat(mFilesTotalSize);

		}
		mImgUrlArray = imgUrlArray;
		// mTotal is fixed here, so setImgUrlArray later does not change the item count or the
		// cache paths.
		mTotal = mImgUrlArray.length;
		mCacheDir = cacheDir;
		mCacheAbsPathArray = new String[mTotal];
		for (int i = 0; i < mTotal; i++) {
			// The file name is joined directly to cacheDir, so cacheDir must end with a path
			// separator.
			mCacheAbsPathArray[i] = mCacheDir+ Convert.urlToFileName(imgUrlArray[i]);
		}
		mGalleryItemParams = new Gallery.LayoutParams(galleryItemWidth,LayoutParams.FILL_PARENT);
		if (scaleType != null) 
		{
			mGalleryItemScaleType = scaleType;
		}
		mCacheDir = cacheDir;
		initView();
		initData();
		initAction();
	}

	@Override
	public void initView() 
	{
		LinearLayout linearMain = creatLinearLayout();
		// Weight 1 lets the gallery take all height left below the optional header.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, 1);
		mPause = getResources().getDrawable(R.drawable.si_pause);
		mPause.setBounds(0, 0, mPause.getIntrinsicWidth(),mPause.getIntrinsicHeight());
		
		mGoon = getResources().getDrawable(R.drawable.si_goon);
		mGoon.setBounds(0, 0, mGoon.getIntrinsicWidth(),mGoon.getIntrinsicHeight());

		// The header bar is built only when sizes were given and add up to more than zero;
		// initAction and downImg then skip it because mTwoTextView stays null.
		if (mFileSizeAray != null && mFilesTotalSize > 0) 
		{
			mTwoTextView = new TwoTextView(getContext());
			mTwoTextView.setBackgroundColor(0xccb2b3b4);
			mTwoTextView.mFirstTv.setText("[共" + mFileSizeAray.length+ "张图片/总大小:" + mFilesTotalSizeStr + "]");
			mTwoTextView.setFocusable(false);
			setShowPause(mTwoTextView.mSecondTv);
			mTwoTextView.mSecondTv.setBackgroundResource(R.drawable.bg_button_p);
			linearMain.addView(mTwoTextView);
		}
		
		mGallery = new GalleryNoFling(getContext());
		mGallery.setLayoutParams(params);
		mGallery.setCallbackDuringFling(false);
		mGallery.setAnimationDuration(90);
		mGallery.setFadingEdgeLength(0);
		linearMain.addView(mGallery);
		addView(linearMain);
		
	}

	@Override
	public void initData() 
	{
		mImageAdapter = new ImageAdapter(getContext());
		mGallery.setAdapter(mImageAdapter);
	}


	
	/*
	 * 初始化事件
	 */
	public void initAction()
	{
		if (mTwoTextView != null) 
		{
			// 停止/继续加载图片按钮触发事件
			mTwoTextView.mSecondTv.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// mImgSaver exists only after downImg has run; before that the button does
					// nothing.
					if (mImgSaver != null) 
					{
						// When isLetGo() is true the click stops the saver and shows the continue
						// label; otherwise it restarts the saver only if it is not running, which
						// keeps a second click from starting a run twice.
						if (mImgSaver.isLetGo())
						{
							mImgSaver.stop();
							setShowGoon(mTwoTextView.mSecondTv);

						} 
						else if(!mImgSaver.isRunning()) //既不是向前也不是运行
						{
							mImgSaver.start();
							setShowPause(mTwoTextView.mSecondTv);
						}
					}
				}
			});
		}
		
	}

	/*
	 * 设置 gallery 内 imageView 缩放类型
	 */
	public void setScaleType(ImageView.ScaleType scaleType)
	{
		mGalleryItemScaleType=scaleType;		
	}

	
	private LinearLayout creatLinearLayout()
	{
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		return linearLayout;
	}
	
	// Falls back to the full cached file when the matching ".s" or ".m" file is missing; every
	// path is decoded through getThumbnailBitmap at mAimWidth by mAimHeight.
	private Bitmap getBitmap(int position) 
	{
		// 优先取对应质量的缩略图缓存(.s / .m),没有则取原图
		String path = mCacheAbsPathArray[position];
		if (getImgShowQulity()==0) 
		{
			String nailPath = path + ".s";
			if (new File(nailPath).exists()) 
			{
				return Util.getThumbnailBitmap(nailPath, mAimWidth, mAimHeight);
			}
		}
		if (getImgShowQulity()==1) 
		{
			String nailPath = path + ".m";
			if (new File(nailPath).exists()) 
			{
				return Util.getThumbnailBitmap(nailPath, mAimWidth, mAimHeight);
			}
		}
		return Util.getThumbnailBitmap(path,mAimWidth, mAimHeight);
	}
	
	public boolean downImg()
	{
		if (mImgUrlArray!=null&&mImgUrlArray.length>=1) 
		{
			// Already-cached entries stay null, while the full path array is still passed in, so
			// each URL index matches its cache path index.
			String[] imgUrl = new String[mTotal];
			for (int i = 0; i < mTotal; i++) 
			{
				if (!new File(mCacheAbsPathArray[i]).exists()) 
				{
					imgUrl[i]=mImgUrlArray[i];
				}
			}

			mImgSaver = new ImageSaverY(getContext(), imgUrl,mCacheAbsPathArray, false);
			mImgSaver.setCreadNail(true);
			mImgSaver.setOnLoadedListener(new ImageSaverY.LoadedListener() 
			{
				@Override
				public void call(int location, String url, String savePath,boolean isWellDone) 
				{
					// A failed image saved while isLetGo() is true becomes an empty file, which
					// getView treats as an error and draws with the error picture instead of
					// downloading it again.
					if (!isWellDone&&mImgSaver.isLetGo()) 
					{
						try {new File(savePath).createNewFile(); } catch (IOException e) {e.printStackTrace(); }
					}
					if (mTwoTextView != null)
					{
						// Reacts only to the callback for the last index; the button is hidden
						// there when isLetGo() is true.
						if ((location+1)==mImgUrlArray.length) //完成或停止时处理
						{
							if (mImgSaver.isLetGo())  //完成
							{
								mTwoTextView.mSecondTv.setVisibility(View.GONE);
							}
						}
					}
					// Redrawing lets getView pick up the file that was just written.
					if (mImageAdapter!=null) 
					{
						mImageAdapter.notifyDataSetChanged();
					}
				}
			});
			mImgSaver.start();
		}
		else 
		{
			return false;
		}
		
		return false;
	}
	
	/*
	 * 停止下载图片
	 */
	public void stopLoadImg()
	{
		if (mImgSaver != null) 
		{
			mImgSaver.stop();
		} 
		// Requests a garbage collection after stopping.
		System.gc();
	}
	
	public Bitmap getBitmapError()//错误 图片
	{
		if (mBitmapError == null) 
		{
			mBitmapError=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pic_error);
		}
		return mBitmapError; 
	}
		
	public Drawable getBitmapLoading() //加载中图片
	{
		if (mBitmapLoading == null) 
		{
			mBitmapLoading = getContext().getResources().getDrawable(R.drawable.pic_loading);
		}
		return mBitmapLoading;
	}
	
	public String getCacheAbsPath(int position) //取图片的绝对路径
	{
		if (position >= 0&& position < mCacheAbsPathArray.length)
		{
			return mCacheAbsPathArray[position];
		}
		return null;
	}
	public String getImgUrl(int position)
	{
		if (position >= 0&& position < mImgUrlArray.length)
		{
			return mImgUrlArray[position];
		}
		return null;		
	}
	public ImageAdapter getImageAdapter()
	{
		return mImageAdapter;
		
	}
	public void setAutoRotate(boolean isAutoRotate) 
	{
		mIsAutoRotate = isAutoRotate;
	}
	
	public boolean isAutoRotate()
	{
		return mIsAutoRotate;
	}
	
	/*
	 * gallery 中 imageview 取图的目标大小(按此尺寸取缩略图,减轻内存压力)
	 */
	public void setAimRect(int aimWidth,int aimHeight)
	{
		mAimWidth= aimWidth;
		mAimHeight=aimHeight;
	}
	
	
	public String[] getImgUrlArray() {
		return mImgUrlArray;
	}

	public void setImgUrlArray(String[] mImgUrlArray) {
		this.mImgUrlArray = mImgUrlArray;
	}

	public int[] getFileSizeAray() {
		return mFileSizeAray;
	}

	public void setFileSizeAray(int[] mFileSizeAray) {
		this.mFileSizeAray = mFileSizeAray;
	}

	/*
	 * -------save start.
	 */

	private void setShowPause(TextView b) {
		b.setText("停止加载图片");
		b.setCompoundDrawables(mPause, null, null, null);
	}

	private void setShowGoon(TextView b) {
		b.setText("继续加载图片");
		b.setCompoundDrawables(mGoon, null, null, null);
	}
	/*
	 * -------save end.
	 */
	
	


	//******inner class. ////******inner class. ////******inner class. ////******inner class. 
	
	
	public class GalleryNoFling extends Gallery 
	{
		public GalleryNoFling(Context context) 
		{
			super(context);
		}
		
		/**
		 * Returning false means a fling does not start the Gallery's own fling scrolling.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
		{
			return false;
		}
	}

	public class ImageAdapter extends BaseAdapter 
	{		
		private Context mContext;
		public ImageAdapter(Context c) 
		{
			mContext = c;
		}
		public int getCount() 
		{
			return mTotal;
		}

		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			WebimgGalleryItem wgi;
			// A new item gets its size, scale type and background only here, so setScaleType and
			// setImgBackgroundRes affect only items created afterwards.
			if (convertView == null) // if it's not recycled, initialize some attributes
			{
				wgi = new WebimgGalleryItem(mContext);
				wgi.setLayoutParams(mGalleryItemParams);
				wgi.mImageView.setScaleType(mGalleryItemScaleType);
				wgi.mImageView.setBackgroundResource(mImgBackgroundRes);
				wgi.mTextView.setTextColor(0xff004986);
				wgi.mTextView.setTextSize(13);
				wgi.mImageView.setFocusable(true);
				wgi.mTextView.setFocusable(false);
			} 
			else 
			{
				wgi = (WebimgGalleryItem) convertView;
				wgi.setFocusable(true);
			}
			
			// The size and format label shows only for positions that have a given size; otherwise
			// the text view is hidden.
			if (mFileSizeAray != null	&& position < mFileSizeAray.length) 
			{
				wgi.mTextView.setText("大小:"+ Convert.byteToFitFormat(mFileSizeAray[position])+ "/格式:"+ FileUtils.getSuffix(mImgUrlArray[position]));
			} 
			else 
			{
				wgi.mTextView.setVisibility(View.GONE);
			}
			if(position<mTotal)
			{
				File file =new File(mCacheAbsPathArray[position]);
				if (!file.exists()) 
				{
					wgi.mImageView.setImageDrawable(getBitmapLoading());
					// The map check keeps repeated redraws of a missing image from starting more
					// downloads; the callback refreshes the whole adapter.
					if (!mDownMap.containsKey(position)) 
					{
						ImageSaverY imgSaver = new ImageSaverY(
								getContext(), new String[] { getImgUrl(position) },
								new String[] { getCacheAbsPath(position) }, false);
						imgSaver.setOnLoadedListener(new ImageSaverY.LoadedListener() {
							@Override
							public void call(int location, String url,String savePath, boolean isWellDone) {
								getImageAdapter().notifyDataSetChanged();
							}
						});
						imgSaver.start();
						mDownMap.put(position, position);
					}

					
				}
				else
				{	
					long length = file.length(); //文件长度为0,表示是错误文件
					// An empty file marks an image that failed earlier.
					if (0==length) 
					{
						wgi.mImageView.setImageBitmap(getBitmapError());
					}
					else 
					{
						// Keeps only this position and one neighbour on each side. For position 5
						// of 10, leftEnd is 4 and rightBegin is 7, so entries 0 to 3 and 7 to 9
						// are set to null and 4 to 6 are kept.
						clearImgCache(position, 1);
						Bitmap bitmap = mImgCahceMap.get(position);
						if (bitmap != null) 
						{
							wgi.mImageView.setImageBitmap(bitmap);
						} 
						else 
						{
							bitmap = getBitmap(position);
							// A file that exists but cannot be decoded shows the error picture and
							// is passed to creatEmptyFile.
							if (bitmap==null) 
							{
								wgi.mImageView.setImageBitmap(getBitmapError());
								FileUtils.creatEmptyFile(file); //错误文件时 才执行
							}
							else 
							{
								if (isAutoRotate()) 
								{
									int width = bitmap.getWidth();
									int height =bitmap.getHeight();
									// Only landscape bitmaps are turned 90 degrees; a 400 by 240
									// bitmap becomes 240 by 400. The unrotated bitmap is recycled
									// once the rotated copy exists.
									if (height<width) 
									{
										Matrix m = new Matrix();  
										m.postRotate(90);
										Bitmap tmp = bitmap;
										bitmap = Bitmap.createBitmap(tmp, 0, 0, width, height, m, true);
										tmp.recycle();
										System.gc();
									}
								}
								// The cache stores the bitmap after rotation, so later redraws
								// reuse it without turning it again.
								mImgCahceMap.put(position, bitmap);
								wgi.mImageView.setImageBitmap(bitmap);
							}
						}
					}
				}
			}

			return wgi;
		}
	}

	/**
	 * 只保留当前位(position)左右 offsetRL 个范围内的缓存图片,其余全部清除,节约内存
	 * @param position 当前位
	 * @param offsetRL 相对位移
	 */
	private void clearImgCache(int position, int offsetRL) 
	{
		// leftEnd and rightBegin are clamped to 0 and mTotal, so positions at either end still
		// give valid loop bounds.
		int leftEnd = Math.max(0, position - offsetRL);
		int rightBegin = Math.min(mTotal, position + offsetRL + 1);

		for (int i = 0; i < leftEnd; i++) { recycleBitmap(i); }
		for (int i = rightBegin; i < mTotal; i++) { recycleBitmap(i); }

		System.gc();

	}

	private void recycleBitmap(int position) 
	{
		Bitmap b = mImgCahceMap.get(position);
		if (b != null) 
		{
			// Only sets the map entry to null; the bitmap object itself is left as it is.
			mImgCahceMap.put(position, null);
		}
	}


	public int getImgBackgroundRes() 
	{
		return mImgBackgroundRes;
	}

	public void setImgBackgroundRes(int imgBackgroundRes) 
	{
		this.mImgBackgroundRes = imgBackgroundRes;
	}

	public void setImgShowQulity(int imgShowQulity) 
	{
		this.mImgShowQulity = imgShowQulity;
	}

	public int getImgShowQulity() 
	{
		return mImgShowQulity;
	}



}
