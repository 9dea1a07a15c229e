/*
 * Downloads a list of image URLs one at a time on an AsyncTask and writes each one to its matching
 * file path. Each file is saved either as raw bytes or as a decoded bitmap, which may be shrunk
 * first. start() raises two run flags and launches LoadTask. Its background loop advances
 * mWhichLoading through the URL array and calls DownLoadToFile.load, retrying once on failure. It
 * reports each result to LoadedListener on the UI thread, and calls OnFinishedListener when the
 * loop ends. stop() clears both flags, so the loop ends and any byte copy in progress breaks off.
 */
package solrano.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import solrano.object.OnFinishedListener;

/*
 * 图片下载带缓存需要用到的类
 */
public class ImageSaverY {
	private String[] mUrlArray;// 图片地址数组
	private String[] mSavePathArray;// 图片保存路径数组
	private Context mContext;// 上下文对象
	private boolean mIsRunning = false;// 线程是否在运行
	private boolean mIsLetGo;// 是否继续运行
	/**
	 * Never reset, so after stop() a new start() resumes at the next URL, and after a full pass a
	 * new start() loads nothing but still fires onFinishedListener.
	 */
	private int mWhichLoading = 0;// 当前要下载的图片索引下标
	private LoadedListener mLoadedListener;// 下载后的监听对象容器
	private DownLoadToFile mDownLoadToFile = new DownLoadToFile();
	/**
	 * Read by DownLoadToFile.load: false copies the response bytes straight to the file, true
	 * decodes a Bitmap and writes it through FileUtils.bitmapToFile.
	 */
	private boolean mIsCreadNail = false;// 是否需要创建缩略图
	private OnFinishedListener onFinishedListener;// 下载结束监听器
	private boolean mBitChange = false;// 为true时不生成缩略图,直接保存原图

	/**
	 * 带缓存下载图片的构造方法
	 * @param context上下文对象
	 * @param urlArray图片地址数组
	 * @param saveAbsDir图片缓存路径
	 */
	public ImageSaverY(Context context, String[] urlArray, String saveAbsDir) {
		mContext = context;
		mUrlArray = urlArray;
		// Each save path is saveAbsDir joined with Convert.urlToFileName of the URL at the same
		// index, so both arrays always have equal length.
		mSavePathArray = new String[urlArray.length];
		for (int i = urlArray.length - 1; i >= 0; i--) {
			mSavePathArray[i] = new File(saveAbsDir,
					Convert.urlToFileName(urlArray[i])).getPath();
		}
	}

	/**
	 * 创建一个ImageSaverY对象
	 * @param context 上下文对象
	 * @param sourceUrlArray图片地址数组
	 * @param imgPath图片保存路径
	 * @param bitChange为true时不生成缩略图,直接保存原图
	 */
	public ImageSaverY(Context context, String[] sourceUrlArray,
			String[] imgPath, boolean bitChange) {
		mContext = context;
		mUrlArray = sourceUrlArray;
		// The array is used as given and indexed with the same counter as sourceUrlArray, so it
		// must have at least as many entries.
		mSavePathArray = imgPath;
		mBitChange = bitChange;
	}

	// 停止下载
	public void stop() {
		setLetGo(false);
		// Clearing the inner flag too breaks off a raw byte copy in the middle of a file, and
		// load() then deletes that partial file.
		mDownLoadToFile.setLetGo(false);
	}

	/**
	 * 设置是否运行的标志
	 * @param isLetGo true表示继续执行,false表示停止执行
	 */
	public void setLetGo(boolean isLetGo) {
		mIsLetGo = isLetGo;
	}

	/**
	 * 返回是否执行的标志
	 * @return true表示继续执行,false表示停止执行
	 */
	public boolean isLetGo() {
		return mIsLetGo;
	}

	/**
	 * 设置是否正在运行的标志
	 * @param isRunning 是否正在运行
	 */
	public void setIsRunning(boolean isRunning) {
		mIsRunning = isRunning;
	}

	/**
	 * 判断是否正在运行的标志状态
	 * @return true表示正在运行,false表示未运行
	 */
	public boolean isRunning() {
		return mIsRunning;
	}

	/**
	 * 设置下载监听
	 * @param loadedListener下载监听
	 */
	public void setOnLoadedListener(LoadedListener loadedListener) {
		mLoadedListener = loadedListener;
	}

	/**
	 * 获取当前的下载监听
	 * @return 下载监听
	 */
	public LoadedListener getLoadedListener() {
		return mLoadedListener;
	}

	/**
	 * 开始下载图片
	 */
	public void start() {
		setLetGo(true);
		// Must be raised again because an earlier stop() left it false, which would end every copy
		// before its first read and delete the file.
		mDownLoadToFile.setLetGo(true);
		new LoadTask("").execute();
	}

	/**
	 * 设置创建缩略图标志
	 * @param isCreadNail
	 */
	public void setCreadNail(boolean isCreadNail) {
		mIsCreadNail = isCreadNail;
	}

	/**
	 * 判断是否要创建缩略图的标志值
	 * @return true表示需要创建缩略图,false表示不需要创建缩略图
	 */
	public boolean isCreadNail() {
		return mIsCreadNail;
	}

	/**
	 * 获取当前下载结束监听
	 * @return 下载结束监听
	 */
	public OnFinishedListener getOnFinishedListener() {
		return onFinishedListener;
	}

	/**
	 * 设置当前下载结束监听
	 * @param onFinishedListener 
	 */
	public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
		this.onFinishedListener = onFinishedListener;
	}

	/**
	 * 将下载的图片文件进行保存的类
	 */
	public class DownLoadToFile {
		/**
		 * Kept apart from the outer mIsLetGo so stop() can interrupt the file in progress; checked
		 * before each 4096-byte read.
		 */
		private boolean mIsLetGo = true;

		public void setLetGo(boolean isLetGo) {
			mIsLetGo = isLetGo;
		}

		public boolean isLetGo() {
			return mIsLetGo;
		}

		/**
		 * 下载文件方法
		 * @param context上下文对象
		 * @param urlStr图片资源地址
		 * @param absPath保存绝对路径
		 * @return 取得连接并完成读取返回true,否则返回false
		 */
		@SuppressWarnings("resource")
		public boolean load(Context context, String urlStr, String absPath) {
			// Returns true whenever a connection was obtained and no error occurred, even
			// when the response was not 200 or the file was deleted.
			boolean isloaded = false;
			File myFilePath = new File(absPath);
			int size = 0;
			String path = myFilePath.getParent();
			FileUtils.openOrCreatDir(path);
			try {
				Http http = new Http();
				HttpURLConnection urlConn = Http.getHttpURLConnection(context,
						urlStr, http, false);
				if (null == urlConn) {
					isloaded = false;
				} else {
					InputStream is = urlConn.getInputStream();
					if (!mIsCreadNail) {
						byte[] temp = new byte[4096];
						FileOutputStream output = new FileOutputStream(
								myFilePath);
						int n = 0;
						while (isLetGo() && (n = is.read(temp)) != -1) {
							output.write(temp, 0, n);
							size += n;
						}
						output.flush();
						output.close();
					} else {
						try {
							// Decoding reads the whole stream into memory; an OutOfMemoryError or
							// any exception deletes the target and returns false, which makes
							// LoadTask retry once.
							Bitmap bit = BitmapFactory.decodeStream(is);
							Bitmap distBit = null;
							if (!mBitChange) {
								distBit = Util.getThumbnailBitmap(bit,
										100.0F,
										80.0F);
							} else {
								distBit = bit;
							}
							FileUtils.bitmapToFile(distBit, absPath);
						} catch (OutOfMemoryError e) {
							urlConn.disconnect();
							myFilePath.delete();
							return false;
						} catch (Exception e) {
							urlConn.disconnect();
							myFilePath.delete();
							return false;
						}
					}
					// The code is read only after the body has been consumed; a stopped copy or a
					// code other than 200 removes the file.
					int responseCode = urlConn.getResponseCode();
					urlConn.disconnect();
					if (!isLetGo()) {
						myFilePath.delete();
					} else if (200 != responseCode) {
						myFilePath.delete();
					}
					isloaded = true;
				}
			} catch (IOException e1) {
				myFilePath.delete();
				isloaded = false;
			}
			return isloaded;
		}
	}

	class LoadTask extends AsyncTask<Integer, String, Integer> {
		private String mTag;

		public LoadTask(String tag) {
			mTag = tag;
		}

		protected Integer doInBackground(Integer... params) {
			setIsRunning(true);
			while (isLetGo() && mWhichLoading < mUrlArray.length) {
				String url = mUrlArray[mWhichLoading];
				String filePath = mSavePathArray[mWhichLoading];
				boolean isOk = false;
				// A null URL, a URL of four chars or fewer, or a null path is skipped without a
				// request but still reported with isOk false.
				if (null != url && url.length() > 4
						&& null != filePath) {
					isOk = mDownLoadToFile.load(mContext, url, filePath);
					// 失败时重试一次
					if (!isOk) {
						isOk = mDownLoadToFile.load(mContext, url, filePath);
					}
				}
				mWhichLoading++;
				// Sent after the increment, so the index is 1-based: the first URL is reported as
				// 1. The flag travels as the string 1 or 0 because progress values are strings.
				publishProgress(mWhichLoading + "", url, filePath, isOk ? "1"
						: "0");
			}
			setIsRunning(false);
			return null;
		}

		protected void onProgressUpdate(String... msg) {
			if (null != mLoadedListener) {
				mLoadedListener.call(Convert.ToInt(msg[0]), msg[1], msg[2],
						msg[3].endsWith("1"));
			}
		}

		protected void onPostExecute(Integer result) {
			if (null != onFinishedListener) {
				onFinishedListener.finish(2);
			}
		}

		public void setTag(String mTag) {
			this.mTag = mTag;
		}

		public String getTag() {
			return this.mTag;
		}
	}

	public interface LoadedListener {
		void call(int index, String url, String path, boolean isOk);
	}
}
