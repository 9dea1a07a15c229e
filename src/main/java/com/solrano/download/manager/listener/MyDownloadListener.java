package com.solrano.download.manager.listener;

/**
 * Progress callback carrying bytes loaded, total bytes and a percentage.
 */
public interface MyDownloadListener {
		/**
		 * 下载进度回调
		 * @param loadedByte
		 * @param totalByte
		 * @param persent
		 */
		public void showPersent(long loadedByte,long totalByte,int persent);
	}
