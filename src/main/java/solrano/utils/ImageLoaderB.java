/*
 * Loads bitmaps for an array of URLs into a caller-owned Bitmap array using one or more
 * AsyncTasks. Each task loops while mIsLetGo is set: it claims the next URL index through getTask,
 * downloads and decodes that URL, and stores the result at offset plus index. It then publishes
 * the index so the listener runs on the UI thread. stop only clears the flag, so a request already
 * in flight still finishes.
 */
package solrano.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * 注意：最好不要放在一级菜单里，因为两个问题static两个问题，（1）会造成内存泄露，
 * （2）绘制过程的异步问题造成重复添加删除异常的问题 最好放在二级以下，同时注意要不要建子线程控制器去自由调控loder的while控制
 */
public class ImageLoaderB {

	protected boolean mIsLetGo;// while的总控开关
	protected Context mContext;
	protected String[] mUrlArray;// 要获取的资源定位器
	protected Bitmap[] mBitmapArray;// 要获得图片数据数组的为位置
	private int mOffset = 0;
	private int mTaskSum = 0;// 任务总数
	protected ImageLoadedListener mImageLoadedListener;
	private volatile int mLocationLoading = 0;// 图片位置
 
	/**
	 * 
	 * @param context
	 * @param resultBitmap
	 *            目标bitmap数组，加载商要开辟空间
	 * @param offset
	 *            bitmap从几开始
	 * @param urlArray
	 *            要加载的url数据,remain的空位要和urlArray一致
	 */
	public ImageLoaderB(Context context, Bitmap []  resultBitmap,
			int offset, String[] urlArray) {
		// 参数不合法时抛出异常
		if (context == null || resultBitmap == null || urlArray == null
				|| offset >= resultBitmap.length
				|| resultBitmap.length-offset < urlArray.length || urlArray.length == 0
				) {
			// Example: a Bitmap array of 5 with offset 2 holds at most 3 URLs; 4 URLs, an offset
			// of 5 or an empty URL array throw.
			throw new IllegalArgumentException();
		}

		mOffset = offset;
		mContext = context;
		mUrlArray = urlArray;
		mBitmapArray = resultBitmap;
	}

	public ImageLoaderB(Context context,Bitmap []  resultBitmap,
			String[] urlArray) {
		this(context,resultBitmap, 0, urlArray);
	}

	public void start() {
		start(1);
	}

	/**
	 * 此方法要确认Bitmap的加载顺序是按照UrlArray的顺序来加载的
	 */
	public void start(int sum) {
		setIsLetGo(true);// 开放总控制
		mTaskSum = sum;
		for (int i = 0; i < sum; i++) {
			new LoadTask("" + i).execute();
		}
	}

	public void stop() {
		setIsLetGo(false);
	}

	public void setIsLetGo(boolean isLetGo) {
		this.mIsLetGo = isLetGo;
	}

	protected Bitmap requestImg(String url) {
		Bitmap resultBitmap = null;
		if (url != null && url.length() > 0) {

			HttpB httpB = new HttpB();
			httpB.get(mContext, url, "");
			// The result stays null when the url is null or empty, or when the stream cannot be
			// decoded.
			resultBitmap = BitmapFactory.decodeStream(httpB.getInputStream());
		}
		return resultBitmap;
	}

	protected int getTask() {

		// A single task claims indexes without locking; several tasks share the counter through
		// the synchronized getSyncTask.
		if (1 == mTaskSum) {
			// Post-increment returns the index before advancing: with 3 URLs, successive calls
			// give 0, 1, 2, then -1. The counter is never reset, so a second start after all URLs
			// were claimed loads nothing.
			return mLocationLoading++ >= mUrlArray.length ? -1
					: mLocationLoading - 1;
		} else {
			return getSyncTask();// 多个任务时需要同步取位置
		}
	}

	protected synchronized int getSyncTask() {
		return mLocationLoading++ >= mUrlArray.length ? -1
				: mLocationLoading - 1;
	}

	class LoadTask extends AsyncTask<Integer, Integer, Integer> {

		private String mTag;

		public LoadTask(String tag) {
			mTag = tag;
		}

		@Override
		protected Integer doInBackground(Integer... number) {
			while (mIsLetGo) {
				int location = getTask();
				if (-1 == location || mBitmapArray == null
						|| mOffset + location >= mBitmapArray.length) {
					break;
				}
				
				//由于是数组结构，所以设置应该用数组方法
				mBitmapArray[mOffset + location] = requestImg(mUrlArray[location]);
				this.publishProgress(location);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if(1 == values.length && mImageLoadedListener != null)
			{
				final int location = values[0];
				// The second argument is the URL count, not the number loaded so far.
				mImageLoadedListener.call(location, mUrlArray.length);
			}
		}
		
		public void setTag(String tag) {
			mTag = tag;
		}

		public String getTag() {
			return mTag;
		}
	}

	public static interface ImageLoadedListener {
		void call(int location, int sum);
	}

	public void setOnImageLoadedListener(ImageLoadedListener ddlistener) {
		this.mImageLoadedListener = ddlistener;
	}

}
