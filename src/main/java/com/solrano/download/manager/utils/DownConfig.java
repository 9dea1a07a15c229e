/*
 * Process-wide static state for the download manager: the assumed screen size, the save path, the
 * lists of running and finished downloads, a thread pool, maps from file names to times and
 * threads, both list adapters and the main activity.
 */
package com.solrano.download.manager.utils;

import com.solrano.download.manager.DLoadThread;
import com.solrano.download.manager.DloadMainAct;
import com.solrano.download.manager.adapter.dloadedAdapter;
import com.solrano.download.manager.adapter.dloadingAdapter;
import com.solrano.download.manager.bean.CDFile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class DownConfig {
	public static int ScreenWith = 720;// 屏幕宽度
	public static int ScreenHeight = 1280;// 屏幕高度

	public static String savePath = "";// sdcard存放路径
	/**
	 * These fields have no initializer, so they stay null until something assigns them.
	 */
	public static List<CDFile> listDownloading;// 正在下载的
	public static List<CDFile> listDownloaded;// 已下载完成的
	public static ExecutorService pool;// 线程池
	public static Map<String, String> fileNames;// 正在下载的文件名对应的时间
	public static Map<String, DLoadThread> threadMap;// 文件对应的线程！
	public static dloadingAdapter dloadingadapter;// 正在下载的适配器的全局变量
	public static dloadedAdapter dloadedadapter;// 完成下载的适配器的全局变量
	public static DloadMainAct act;
}
