/*
 * Creates fixed-size thread pools and stops them.
 */
package com.solrano.daquan.information.lxtc.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程的一个设置关闭
 */
public class ThreadUtils {

		//关闭线程
		public static void stopThreadPool(ExecutorService _pool){
				try {
					Log.d("lx", "关闭所有线程detailgallery");
						if(_pool!=null){
							// shutdown refuses new tasks, then shutdownNow interrupts running
							// tasks and removes queued ones; any exception is only logged.
							_pool.shutdown();
							_pool.shutdownNow();
						}
				} catch (Exception e) {
					Log.d("lx", e.toString());
				}
		}

		//初始化线程池
		public static ExecutorService initThreadPool(int num){
			// Keeps exactly num threads that never time out, with an unbounded queue, so tasks are
			// rejected only after shutdown, and DiscardOldestPolicy then drops them without
			// throwing. A num below 1 throws IllegalArgumentException.
			return new ThreadPoolExecutor(num, num,0L,TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>(),
					new ThreadPoolExecutor.DiscardOldestPolicy());
		}
}
