/*
 * Static helpers for external-storage paths, file and directory creation, copying and deletion,
 * stream and string conversion, Bitmap encoding and decoding, and HTTP downloads. Every method
 * reports failure through its return value (false, null, -1 or a count) rather than by throwing,
 * and most print the caught exception's stack trace. The bitmap writers call openOrCreatDir first
 * so the parent directory exists, and the two-argument bitmapToFile picks a format and then
 * delegates to the three-argument overload.
 */
package com.solrano.daquan.information.lxtc.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

/**
 * 
 * 文件操作帮助类
 */
public class AgoFileUtils {

	/**
	 * 获取sdcard目录
	 * 
	 * @return
	 */
	public static String getExCardPath() {
		return Environment.getExternalStorageDirectory().toString();
	}
	
	/**
     * 判断外部存储是否存在
     * @return
     */
    public static boolean isExCardExist(){
        return android.os.Environment.getExternalStorageDirectory().exists();
    }
	
    	/**
	 * 检测文件或目录是否存在
	 * 
	 * @param absPath
	 *            绝对路径
	 * @return 存在：true 不存在:false
	 */
	public static boolean isFileExists(String absPath) {
		return new File(absPath).exists();
	}

	/**
	 * 删除某路径下的某一类文件
	 * 
	 * @param path
	 * @param sufixs
	 * @return
	 */
	public static int removeFile(String path, String sufixs) {
		// Deletes only entries whose names start with sufixs, for example "cache_" matches
		// "cache_1.dat". The child path is built as path + name, so path must end with a
		// separator. Subdirectories are skipped, and the count includes files even if delete()
		// returned false.
		int removenum=0;
		File oldfile = new File(path);
		if (oldfile != null && oldfile.exists() && oldfile.isDirectory()) {
			String[] filename = oldfile.list();
			for (String name : filename) {
				if (name.startsWith(sufixs)) {
					File file = new File(path + name);
					if (file.isFile()) {
						file.delete();
						removenum++;
					}
				}
			}
		}
		return removenum;
	}

	/**
	 * 创建或打开目录
	 * 
	 * @param path
	 * @return 创建或者打开成功：true 失败：false
	 */
	public static boolean openOrCreatDir(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
		}
		// Returns true whenever something already exists at path, whether a directory or a file;
		// otherwise the result is whatever mkdirs returns.
		if (!dir.exists())
			return dir.mkdirs();
		return true;
	}

	/**
	 * 复制源文件到目标路径
	 * 
	 * @param is
	 *            源文件流
	 * @param destination
	 *            目标文件
	 * @return 复制成功：true 失败：false
	 */
	public static boolean saveFile(InputStream is, File destination) {
		boolean isSaveSuccess = false;
		try {
			OutputStream out = new FileOutputStream(destination);
			// Copies in 4096-byte chunks until read returns -1. The input stream is not closed
			// here, so the caller keeps ownership of it.
			byte[] buff = new byte[1024 * 4];
			int count;
			while ((count = is.read(buff)) != -1) {
				out.write(buff, 0, count);
			}
			out.flush();
			out.close();
			isSaveSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSaveSuccess;
	}

	/**
	 * 将bitmap写入指定文件
	 * 
	 * @param bitmap
	 *            要写入的bitmap对象
	 * @param absPath
	 *            目标文件路径
	 * @param format
	 *            目标图片格式
	 * @return 写入成功：true 失败：false
	 */
	public static boolean bitmapToFile(Bitmap bitmap, String absPath,
			CompressFormat format) {
		boolean isSaveSuccess = false;
		if (bitmap != null && absPath != null) {
			File imgFile = new File(absPath);
			String parentPath = imgFile.getParent();
			// A null parent means a bare file name with no directory part, so there is nothing to
			// create.
			if (parentPath == null || openOrCreatDir(parentPath)) {// 无父目录或父目录创建成功
				try {// 创建文件
					// createNewFile returns false when the file already exists, so an existing
					// image is never overwritten and the method returns false.
					boolean isCreatSuccess = imgFile.createNewFile();
					if (isCreatSuccess) {
						FileOutputStream fOut = new FileOutputStream(imgFile);
						// The quality value 80 applies to JPEG; Android ignores the quality for
						// PNG.
						bitmap.compress(format, 80, fOut);
						fOut.flush();
						fOut.close();
						isSaveSuccess = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSaveSuccess;
	}

	/**
	 * 将bitmap写入指定文件
	 * 
	 * @param bitmap
	 *            要写入的bitmap对象
	 * @param absPath
	 *            目标文件路径
	 * @return 写入成功：true 失败：false
	 */
	public static boolean bitmapToFile(Bitmap bitmap, String absPath) {
		CompressFormat fm = CompressFormat.JPEG;
		// absPath must be non-null here, because it is lowercased before the null check in the
		// three-argument overload. For example, "img/A.PNG" becomes "img/a.png", ends with ".png"
		// and selects PNG; any other ending stays JPEG.
		String endWith = absPath.toLowerCase();
		// judge the format of image according to path's name
		if (endWith.endsWith(".png") || endWith.endsWith(".p")) {
			fm = CompressFormat.PNG;
		}
		return bitmapToFile(bitmap, absPath, fm);
	}
	
	/**
	 * 将字符串转换成流
	 * @param str
	 * @return
	 */
	public static InputStream ToStream(String str) {
		
		// getBytes() encodes with the platform default charset.
		ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());
		return stream;
	}
	
	public static String ToString(InputStream is) {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		try {
			// readLine strips line terminators and the lines are appended with nothing between
			// them, so "a\nb" becomes "ab".
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
		} catch (IOException e) {
		e.printStackTrace();
		}
		return buffer.toString();
	}
	
	public static void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				// Children are deleted first and depth-first, because File.delete fails on a
				// non-empty directory; the delete after the branch then removes the now-empty
				// directory itself.
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * 将源文件复制到目标文件并重命名
	 * 
	 * @param srcFile
	 *            源文件
	 * @param destDir
	 *            目标目录
	 * @param newFileName
	 *            新文件名
	 * @return 返回文件大小，失败返回-1
	 */
	public static long copyFile(File srcFile, File destDir, String newFileName) {
		long copySizes = 0;
		// Returns the source size on success. If an exception is caught, it returns the value set
		// before the try: -1 when this check failed, otherwise 0.
		if (!srcFile.exists() || !destDir.exists() || newFileName == null) {
			copySizes = -1;
		}
		try {
			FileInputStream fis = new FileInputStream(srcFile);
			FileChannel fcin = fis.getChannel();
			FileOutputStream fos = new FileOutputStream(new File(destDir,
					newFileName));
			FileChannel fcout = fos.getChannel();
			long size = fcin.size();
			fcin.transferTo(0, fcin.size(), fcout);

			fcin.close();
			fcout.close();
			copySizes = size;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copySizes;
	}

	/**
	 * 创建空文件
	 * 
	 * @param targetFile
	 *            空文件路径
	 * @return 创建成功 ： true| 失败：false
	 */
	public static boolean creatEmptyFile(File targetFile) {
		boolean isSuccess = true;
		// An already existing file counts as success.
		if (!targetFile.exists()) {
			try {
				isSuccess = targetFile.createNewFile();
			} catch (IOException e) {
				isSuccess = false;
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * 把文件转化为bitmap
	 * 
	 * @param absPath
	 *            指定文件的绝对路径
	 * @return bitmap 对象
	 */
	public static Bitmap fileToBitmap(String absPath) {
		Bitmap bitmap = null;
		if (isFileExists(absPath)) {
			// decodeFile returns null for content it cannot decode, so callers must handle null
			// both for a missing file and for an unreadable image.
			bitmap = BitmapFactory.decodeFile(absPath);
		}
		return bitmap;
	}
	
	/**
	 * 将bitmap保存为指定名称的文件
	 * 
	 * @param bitmap
	 *            要保存的图片对象
	 * @param path
	 *            要保存的文件路径
	 * @param name
	 *            要保存文件名
	 * @return 保存成功返回true,否则返回false
	 */
	public static boolean bitmapToFile(Bitmap bitmap, String path, String name) {
		boolean result = false;
		if (openOrCreatDir(path)) {
			// The target is path + name, so path must end with a separator. Unlike the other
			// overloads, this one always writes lossless PNG (quality 100) and overwrites any
			// existing file.
			File imgFile = new File(path + name);

			try {
				FileOutputStream fOut = new FileOutputStream(imgFile);
				bitmap.compress(CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 通过url下载文件到指定位置
	 * 
	 * @param url
	 *            服务器端文件路径
	 * @param absPath
	 *            本地目标文件路径
	 * @return 下载成功返回true, 失败返回false
	 */
	public static boolean downFile(String url, String absPath) {
		boolean result = false;
		// The body goes to absPath with "t" appended, for example "/sd/a.apk" becomes
		// "/sd/a.apkt". Only a 200 response renames it to absPath, so a partial or failed download
		// never appears under the final name.
		File middleFile = new File(absPath + "t");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			InputStream ipStream = conn.getInputStream();

			byte[] bytes = new byte[4 * 1024];
			int count = 0;
			OutputStream op = new FileOutputStream(middleFile);
			while ((count = ipStream.read(bytes)) != -1) {
				op.write(bytes, 0, count);
			}
			op.flush();
			op.close();
			// The status is read after the body has been consumed. A failure response that makes
			// getInputStream throw lands in the catch block and yields false.
			int resCode = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == resCode) {
				middleFile.renameTo(new File(absPath));
			}else{
				middleFile.delete();
			}
			conn.disconnect();
			result = HttpURLConnection.HTTP_OK == resCode;
		} catch (Exception e) {
			Log.e("llf", url);
			e.printStackTrace();
		}
		return result;
	}

	public static String getSuffix(String absPath) {
		String suffix = null;
		if (absPath != null) {
			// Takes the text after the last dot: "a.tar.gz" gives "gz", while "a." (dot last) and
			// ".hidden" (dot first) give null, as does a path without any dot.
			int indexPoint = absPath.lastIndexOf(".");
			// 检测是否存在“.”
			if (-1 != indexPoint)
				// 最后一位是不是“.”
				if (absPath.length() - 1 != indexPoint)
					// 第一位是不是“.”，这里考虑不含后缀名的隐藏文件
					if (indexPoint != 0)
						suffix = absPath.substring(indexPoint + 1);
		}
		return suffix;
	}
}
