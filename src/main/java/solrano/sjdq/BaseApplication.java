/*
 * Sets up the application at startup. It applies the day or night theme, prepares the download
 * folders and configures the image loader. It then fills the global IMEI, soft id, version and
 * channel values, and installs the crash handler last, whose constructor reads those globals. A
 * background thread waits fifteen seconds, then starts the notification service when it isn't
 * running and the stored flag allows.
 */
package solrano.sjdq;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.solrano.common.com.Phone;
import com.solrano.common.config.BaseGlobal;
import com.solrano.daquan.data.lxtc.util.SystemUtil;
import com.solrano.daquan.information.lxtc.Constants;
import com.solrano.daquan.information.lxtc.util.FileUtils;
import com.solrano.daquan.information.lxtc.util.ServiceUtils;
import com.solrano.sjgsparts.DaquanApplication;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zenritro.statistics.android.utils.StatisticsUtils;

import java.io.File;
import java.io.IOException;

public class BaseApplication extends DaquanApplication {

	/** 统计功能的方法类 */
	private StatisticsUtils statisticsUtils;

	@Override
	public void onCreate() {
		// The theme comes from the stored day/night preference and is applied before the
		// superclass setup runs.
		setAppTheme();
		super.onCreate();
		//初始化文件夹
		FileUtils.initDownLoad();
		//手机离线数据推送服务
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If the sleep is interrupted, the trace is printed and the service check runs
					// at once.
					Thread.sleep(15000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!ServiceUtils.isServiceRunning(
						BaseApplication.getApp(),
						"com.solrano.daquan.data.lxtc.service.InformationNotifyService")) {
					// The service starts only when no instance is running and the if_send_info
					// preference, which defaults to true, hasn't been turned off.
					if (ifSendInformation()) {
						Intent intent = new Intent(
								"com.solrano.information.send.service");
						// Setting the package limits the action-only intent to this app.
						intent.setPackage(getPackageName());
						BaseApplication.getApp().startService(intent);
					}
				}
			}
		}).start();
		initImageLoader(getApplicationContext());
		Phone.IMEI = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		// getDeviceId can return null, so it is stored as an empty string.
		if (Phone.IMEI == null)
			Phone.IMEI = "";
		int sid = SystemUtil.getSid(getApplicationContext());
		// A sid of zero or less falls back to 878.
		if (sid <= 0) {
			sid = 878;
		}
		BaseGlobal.setSoftId(sid + "");
		BaseGlobal.setmVersionCode(SystemUtil.getVersionCode(this) + "");
		BaseGlobal.setVersion(SystemUtil.getVersionName(this));
		BaseGlobal.setChannelKey(SystemUtil.getChannelid(this) + "");
		//初始化统计Util
		statisticsUtils = StatisticsUtils.getInstance(this, Constants.SOLRANO_JXDQ,
				"SJDQ.db", 1);
		//初始化捕捉异常类
		Thread.setDefaultUncaughtExceptionHandler(MessageExceptionHandler
				.getInstance(getApplicationContext()));
	}

	public StatisticsUtils getStatisticsUtils() {
		return statisticsUtils;
	}

	public void setAppTheme() {
		if (FileUtils.getDayOrNight(this)) {
			// day
			setTheme(R.style.Theme_light);
		} else {
			// night
			setTheme(R.style.Theme_dark);
		}
	}

	/**
	 * Reads the stored if_send_info flag; it is true when the flag was never written.
	 */
	public boolean ifSendInformation() {
		return FileUtils.getBoolean(this, "if_send_info", true);
	}

	/**
	 * Any failure while building the configuration is caught and printed, and ImageLoader is then
	 * left uninitialized.
	 */
	public static void initImageLoader(Context context) {
		try {
			//获取本地缓存文件夹
			File cacheDir = new File(FileUtils.getSaveDirectory("/SolraNoDQ/Cache/Image/"));
			DiskCache diskCache = null;
			// If the 100 MB LRU cache can't be created, only the trace is printed, and diskCache
			// stays null when it is handed to the builder.
			try {
				//定义图片缓存大小(100M)
				diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(),100*1024*1024);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// LIFO order loads the most recently requested images first. Cached bitmaps in memory
			// are capped at 320x480.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					//设置线程优先级
					.threadPriority(6)
					//禁止在内存中缓存多张不同大小图片
					.denyCacheImageMultipleSizesInMemory()
					//设置文件命名
					.diskCacheFileNameGenerator(
							new Md5FileNameGenerator())
					//设置本地缓存目录
					.diskCache(diskCache)
					//设置本地缓存大小(50M)
					.diskCacheSize(50 * 1024 * 1024)
					 .memoryCacheExtraOptions(320, 480)// 设置缩略图宽高
					.defaultDisplayImageOptions(
							DaquanApplication.getDefaultImageOptions())
					//设置线程执行顺序
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			//初始化
			ImageLoader.getInstance().init(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
