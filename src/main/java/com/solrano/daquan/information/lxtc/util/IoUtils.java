/*
 * Creates a file along with its parent folders, totals a folder's size recursively, and removes
 * the oldest file directly inside a folder. FileUtils combines the last two to cap its cache
 * folders.
 */
package com.solrano.daquan.information.lxtc.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件与目录的辅助操作
 */
public class IoUtils {

	/** 创建文件(及其上级目录) */
	public static boolean createFile(File file) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 目录(含子目录)中所有文件的字节数 */
	public static long getFileDirectorySize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFileDirectorySize(f) : f.length();
			}
		}
		return size;
	}

	/** 删除目录中最早修改的文件 */
	public static void deleteEarliestFile(File dir) {
		File earliest = null;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Only files directly in the folder are considered and subfolders are skipped.
				// When timestamps are equal, the first file listed wins.
				if (f.isFile() && (earliest == null || f.lastModified() < earliest.lastModified())) {
					earliest = f;
				}
			}
		}
		if (earliest != null) {
			earliest.delete();
		}
	}
}
