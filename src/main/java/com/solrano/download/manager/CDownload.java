/*
 * Runs a download manager whose state is all static, mostly kept in DownConfig. initDownLoad loads
 * the in-progress and finished file lists through CDManager, sets up the thread pool and the URL
 * maps, and builds the two list adapters. Every addTask overload ends in one method. That method
 * starts a new or forced download through the in-progress adapter; otherwise it shows a DialogBox
 * that offers to download again or to open DloadMainAct. stopAllDownload reads
 * DownConfig.threadMap, which only initDownLoad creates here, so initDownLoad is expected to run
 * first. isHaveNetwork reports connectivity and sets the two static flags.
 */
package com.solrano.download.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.solrano.download.manager.adapter.dloadedAdapter;
import com.solrano.download.manager.adapter.dloadingAdapter;
import com.solrano.download.manager.bean.CDFile;
import com.solrano.download.manager.db.CDManager;
import com.solrano.download.manager.service.NotificationService;
import com.solrano.download.manager.utils.DownConfig;
import com.solrano.download.manager.utils.Msg;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CDownload
{
	// 是否为wifi环境
	public static boolean isWifi=false;
	// 是否有网,不论是移动还是wifi
	public static boolean haveNet=false;
	public interface AddDownloadListener
	{
		/**
		 * 
		 * @param result
		 *            结果
		 */
		public void onAdd(boolean result);
	}
	public static String SavePath="";
	/**
	 * 下载对象初始化
	 * 
	 * @param app
	 *            作用域
	 * @param pool
	 *            线程池，传null就会新建
	 * @param savepath
	 *            下载文件保存位置
	 */
	public static void initDownLoad(Application app, ExecutorService pool,
			String savepath)
	{
		// Set before the try block, so the save path is kept even if loading the lists fails.
		DownConfig.savePath = savepath;
		try
		{
			//获取正在下载，以及完成下载的列表
			getDownLoadList(app);
			// getDownLoadList runs first, so if it throws, the pool and both maps stay unset.
			DownConfig.pool = pool;
			// The fallback pool has three fixed threads and an unbounded queue. Extra tasks wait
			// in the queue instead of being rejected, so at most three run at once.
			if (DownConfig.pool == null)
				DownConfig.pool = new ThreadPoolExecutor(
						3, 3,
						0L, TimeUnit.MILLISECONDS,
						new LinkedBlockingQueue<Runnable>(),
						new ThreadPoolExecutor.DiscardOldestPolicy());// 开启一个大小合适的线程池
			// 创建一个map用以保存正在下载的thread
			DownConfig.threadMap = new HashMap<>();
			// 下载链接对应的文件名称
			DownConfig.fileNames = new HashMap<String, String>();
			// Adapters are built last so they receive the lists and pool set above.
			// initDownLoadAdapter keeps any adapter that already exists, so calling init again
			// does not rebind it to a new pool.
			initDownLoadAdapter(app);
		} catch (Exception e)
		{
			// Failures are only printed. The method returns normally, so callers cannot tell that
			// init failed.
			e.printStackTrace();
		}

	}


	/**
	 * 停止所有下载
	 */
	public static void stopAllDownload(){
		// Returns quietly when the in-progress adapter or its list has not been created.
		if(DownConfig.dloadingadapter==null || DownConfig.dloadingadapter.list==null)return;
		for(CDFile cfile : DownConfig.dloadingadapter.list){
			// 状态1为正在下载
			if(cfile !=null &&DownConfig.threadMap.get(cfile.fileUrl)!=null &&cfile.state==1){
				Log.v("HXY", "暂停下载,下载地址是:"+cfile.fileUrl);
				DownConfig.threadMap.get(cfile.fileUrl).stopdownload();
			}
		}
	}
	/**
	 * 设置下载链接对应的文件名称
	 * 
	 * @param fielUrl
	 *            下载链接
	 * @param fileName
	 *            文件名称
	 */
	public static void setDownFileName(String fielUrl, String fileName)
	{
		// Creates the map on demand so names can be registered before init. A later initDownLoad
		// replaces it with an empty map, dropping names set earlier.
		if (DownConfig.fileNames == null)
		{
			DownConfig.fileNames = new HashMap<String, String>();
		}
		DownConfig.fileNames.put(fielUrl, fileName);
	}

	/**
	 * 添加下载任务
	 * 
	 * @param app
	 *            app
	 * @param _con
	 *            上下文
	 * @param _fileurl
	 *            连接地址
	 * @return 结果
	 */
	public static boolean addTask(Application app, Context _con,
			String _fileurl)
	{
		// Not forced, and icon ids of 0.
		return addTask(app,_con, _fileurl, false, 0, 0);
	}
	
	/**
	 * 添加下载任务,并传入相应的通知图标
	 * 
	 * @param app
	 *            app
	 * @param _con
	 *            上下文
	 * @param _fileurl
	 *            连接地址
	 * @return 结果
	 */
	public static boolean addTask(Application app, Context _con,
			String _fileurl,int notifyImgRid_small,int notifyImgRid_big)
	{
		// Not forced, with caller-supplied notification icons.
		return addTask(app,_con, _fileurl, false, notifyImgRid_small, notifyImgRid_big);
	}
	
	/**
	 * 添加下载任务
	 * 
	 * @param app
	 *            app
	 * @param _con
	 *            上下文
	 * @param _fileurl
	 *            连接地址
	 * @param force
	 *            是否强制下载(如果已存在该下载是否重新下载)
	 * @return 结果
	 */
	public static boolean addTask(Application app, Context _con,
			String _fileurl, boolean force)
	{
		// Forced or not as given, with icon ids of 0.
		return addTask(app,_con, _fileurl, force, 0, 0);
	}
	
	/**
	 * 添加下载任务，传入相关的通知图标
	 * 
	 * @param app
	 *            app
	 * @param _con
	 *            上下文
	 * @param _fileurl
	 *            连接地址
	 * @param force
	 *            是否强制下载(如果已存在该下载是否重新下载)
	 * @return 结果
	 */
	public static boolean addTask(Application app, Context _con,
			String _fileurl, boolean force,int notifyImgRid_small,int notifyImgRid_big)
	{
		// Copied into finals so the dialog callbacks below can capture them.
		final Application _app = app;
		final Context con = _con;
		try
		{
			// Written to static fields on every call, so an overload that passes 0 also resets the
			// icons used by later notifications.
			NotificationService.notifyImgRid_small=notifyImgRid_small;
			NotificationService.notifyImgRid_big=notifyImgRid_big;
			
			final CDManager cdManager = new CDManager();

			// The decoded URL is used for the existence checks and as the download key; for
			// example "a%20b+c" becomes "a b c".
			final String fileurl = URLDecoder.decode(_fileurl);
			boolean isexist = cdManager.isExistsDownloaded(app, fileurl);
			boolean canDown = false;
			Log.v("lxceshi", "开始");
			// Creates the adapters lazily when init was skipped; they then use whatever lists and
			// pool DownConfig holds, which may be null.
			if (DownConfig.dloadingadapter == null
					|| DownConfig.dloadedadapter == null)
			{
				initDownLoadAdapter(app);
			}
			// If the URL has not been downloaded, a new download starts. If it has and force is
			// set, the download restarts. Otherwise the dialog path below runs.
			if (!isexist)
			{
				DownConfig.dloadingadapter.StartNewDownLoad(fileurl);
				canDown = true;
			} else if (isexist && force)
			{
				DownConfig.dloadingadapter.reDownLoadFile(fileurl);
				canDown = true;
			}
			Log.v("lxceshi", "结束");
			if (canDown)
			{
				// Shows the success message, and this is the only path that returns true.
				Msg.show(con,con.getString(R.string.download_addtask_success));
				return canDown;
			} else
			{
				// isFinish decides the dialog texts. For a finished file the dialog offers
				// "download again" and "open manager"; for one still in progress, OK opens the
				// manager.
				boolean isFinish=cdManager.isFinishDownloaded(app, fileurl);
				String title=con.getString(R.string.download_down_loading);
				if(isFinish)
				title=con.getString(R.string.download_down_again);
				
				String okText=con.getString(R.string.download_down_load_ok_btn);
				if(isFinish)
					okText=con.getString(R.string.download_down_load_again_btn);
			
				String cancelText=con.getString(R.string.download_down_load_cancel_btn);
				if(isFinish)
					cancelText=con.getString(R.string.download_down_load_manager_btn);
					
				
				// Requires con to be an Activity; any other Context throws ClassCastException,
				// which is caught below, so the method returns false. The DialogBox shows itself
				// on construction.
				final DialogBox box = new DialogBox((Activity) con,
						title);
				box.setOkText(okText);				
				box.setCancelText(cancelText);
				box.setListener(new DialogBox.OnDialogBoxButtonClick()
				{
					@Override
					public void onOk()
					{
						// Still downloading: opens DloadMainAct, with NEW_TASK because it starts
						// from the Application context. Finished: calls addTask again with force
						// true, which takes the restart branch.
						if (!isFinish)
						{
							Intent intent = new Intent(_app,
									DloadMainAct.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							_app.startActivity(intent);
							
						}
						else
						{
							//已下载的，重新下载
							addTask(app,con, fileurl, true,NotificationService.notifyImgRid_small,NotificationService.notifyImgRid_big);
						}
						box.dialogMiss();
					}

					@Override
					public void onCancel()
					{
						// Only a finished file opens the manager, with isShowLoadedFinish set;
						// otherwise cancel just closes the dialog.
						if (isFinish)
						{
							Intent intent = new Intent(_app,
								DloadMainAct.class);
							intent.putExtra("isShowLoadedFinish", true);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							_app.startActivity(intent);
						}
						box.dialogMiss();
					}
				});
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Both the dialog path and any caught exception return false.
		return false;
	}

	/**
	 * 初始化两个adapter
	 * 
	 * @param app
	 */
	private static void initDownLoadAdapter(Application app)
	{
		// Each adapter is created only when it is missing, and it shares the current lists and
		// pool.
		if (DownConfig.dloadedadapter == null)
		{
			DownConfig.dloadedadapter = new dloadedAdapter(app,
					DownConfig.listDownloaded, DownConfig.pool);
		}
		if (DownConfig.dloadingadapter == null)
		{
			DownConfig.dloadingadapter = new dloadingAdapter(app,
					DownConfig.listDownloading, DownConfig.pool);
		}
	}

	/**
	 * 初始化所有已下载,以及需要下载的数据 ,获取正在下载，以及完成下载的列表
	 * 
	 * @param app
	 */
	private static void getDownLoadList(Application app)
	{
		// Null lists from CDManager are replaced with empty ones so the adapters never receive
		// null.
		CDManager cdManager = new CDManager();
		Context mainContext = app.getApplicationContext();
		DownConfig.listDownloading = cdManager.getAllDownLoadingFile(app,
				mainContext);// 获取所有的正在下载的列表对象
		DownConfig.listDownloaded = cdManager.getAllDownLoadedFile(app,
				mainContext);// 获取所有的下载完成的列表对象
		if(DownConfig.listDownloaded==null){
			DownConfig.listDownloaded=new ArrayList<CDFile>();
		}
		if(DownConfig.listDownloading==null){
			DownConfig.listDownloading=new ArrayList<CDFile>();
		}
	}
	
	/**
	 * 是否存在网络
	 * @return true则有网,不论是移动还是wifi
	 */
	public static boolean isHaveNetwork(Context context){
		// Starts as true and becomes false only when there is no active, available network.
		boolean isHaveNet=true;
		ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if(activeNetInfo!=null && activeNetInfo.isAvailable()){			
			String netTypeName=activeNetInfo.getTypeName();
			// A type name such as "WIFI" matches after lowercasing. This method only ever sets
			// isWifi and haveNet to true, so they stay true after the network drops.
			if(netTypeName.toLowerCase().contains("wifi")){//wifi
				isWifi=true;
			}
			haveNet=true;
		}
		else
		{
			isHaveNet=false;
		}
			
		return isHaveNet;
	}
	
	
	
}
