/*
 * Static file helpers for the external storage root, directory creation, recursive and
 * prefix-based deletion, stream and bitmap persistence, HTTP downloads and cache lookups.
 * Downloads stream into a sibling file named with an extra "t" and rename it to the requested name
 * only after an HTTP 200. Cache lookups go through getExistPath, which checks the external folder
 * from PathConfig before the internal one. Most methods report failure through a boolean, null or
 * a count, and print the stack trace instead of throwing.
 */
package solrano.utils;

import android.content.Context;
import android.graphics.Bitmap;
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

import solrano.config.PathConfig;

/**
 * 
 * @class 文件操作类
 * @function 提供文件操作的所有方法,请务必将那种内容写入文本什么的,这种放到另一个类去
 */
public class FileUtils {
	/**
	 * 得到手机内储卡的绝对路径(得到的是/mnt/sdcard/的样子)
	 * 
	 * @return
	 */
	public static String getExCardPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * 判断sd卡是否存在
	 */
	public static boolean isExCardExist() {
		return Environment.getExternalStorageDirectory().exists();
	}

	/**
	 * 判断文件目录是否存在
	 * 
	 * @param strFile
	 * @return
	 */
	public static boolean isFileExists(String strFile) {
		return new File(strFile).exists();
	}

	/**
	 * 删除指定目录下的文件名称(绝对路径)前包含strExp的所有文件
	 * 
	 * @param strPath
	 * @param strExp
	 * @return 删除文件的个数
	 */
	public static int removeFile(String strPath, String strExp) {
		File file = new File(strPath);
		String[] filename = null;
		int fileNumber = 0;
		// Names from list() are joined to strPath without a separator, so strPath must end with
		// one. Only regular files whose name starts with strExp are deleted and counted, and the
		// count includes files whose delete returned false.
		if (file.exists() == true && file.isDirectory()) {
			filename = file.list();
			for (String tmpStr : filename) {
				if (tmpStr.startsWith(strExp)) {
					File tmpFile = new File(strPath + tmpStr);
					if (tmpFile.isFile() == true) {
						tmpFile.delete();
						fileNumber++;
					}
				}
			}
		}
		return fileNumber;
	}

	/**
	 * 打开或创建文件目录
	 * 
	 * @param strPath
	 *            文件目录的路径(必须为文件夹)
	 * @return true表示文件存在,false不存在
	 */
	public static boolean openOrCreatDir(String strPath) {
		File tmpFile = new File(strPath);
		// Returns true when anything already exists at the path, even a regular file; otherwise it
		// returns the result of mkdirs.
		if (tmpFile.exists() == false) {
			// 由于此时文件不存在，创建目录
			return tmpFile.mkdirs();
		} else {
			// 文件存在
			return true;
		}
	}

	/**
	 * 将流中的数据写入到本地文件中
	 * 
	 * @function
	 * @param streamIn
	 *            要写入的数据流
	 * @param fileObj
	 *            数据在本地存放的文件
	 * @return
	 */
	public static boolean saveFile(InputStream streamIn, File fileObj) {
		try {
			// Copies in 4 KB chunks until read returns -1; streamIn is left open for the caller to
			// close.
			OutputStream outputStream = new FileOutputStream(fileObj);

			int temp = 0;
			byte[] buf = new byte[4096];
			while ((temp = streamIn.read(buf)) != -1) {
				outputStream.write(buf, 0, temp);
			}
			outputStream.flush();
			outputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public static boolean bitmapToFile(Bitmap bitmap, String strFile,
			Bitmap.CompressFormat format) {
		// A null bitmap or path returns false without touching the disk.
		if (bitmap == null || strFile == null) {
			return false;
		}

		boolean bRet = false;
		String strPath = null;

		File file = null;
		FileOutputStream ooStream = null;

		file = new File(strFile);
		strPath = file.getParent();
		// 创建文件目录
		if (strPath != null && !openOrCreatDir(strPath)) {
			// 父目录不存在且创建失败，则表示文件创建失败
			return bRet;
		}

		try {
			// createNewFile returns false when the file already exists, so this overload reports
			// false rather than overwriting an existing file.
			if (!file.createNewFile()) {
				return bRet;
			}
		} catch (IOException e1) {
			// 文件创建失败
			e1.printStackTrace();
			return bRet;
		}

		try {
			ooStream = new FileOutputStream(file);

			// Quality 80 matters only for JPEG; PNG is lossless and ignores it.
			bitmap.compress(format, 80, ooStream); // 把位图输出到指定的文件中
			ooStream.flush();
			ooStream.close();
			bRet = true;
		} catch (IOException exception) {
			exception.printStackTrace();
		}

		return bRet;
	}

	public static boolean bitmapToFile(Bitmap bitmap, String strFile) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

		String tmp = strFile.toLowerCase();
		// Names ending in .png or .p are written as PNG and everything else as JPEG. A null
		// strFile throws here, before the null check in the overload.
		if (tmp.endsWith(".png") || tmp.endsWith(".p"))
			format = Bitmap.CompressFormat.PNG;

		return bitmapToFile(bitmap, strFile, format);
	}

	/*
	 * 将字符串转为为输入流
	 */
	public static InputStream ToStream(String strInput) {
		// Uses the platform default charset.
		InputStream input = new ByteArrayInputStream(strInput.getBytes());
		return input;
	}

	/*
	 * 将输入流转为字符串
	 */
	public static String ToString(InputStream stream) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		StringBuffer buffer = new StringBuffer();
		String str = "";
		try {
			// readLine strips line terminators, so "a\nb" comes back as "ab".
			while ((str = reader.readLine()) != null) {
				buffer.append(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/**
	 * 查找下，是否存在相应的缓存文件(先在外存缓存，然后在内存缓存)
	 * 
	 * @function
	 * @param strFolder
	 *            文件夹
	 * @param strFileName
	 *            文件名
	 * @return 存在时返回完整目录，不存在返回null，*自定义目录的时候要先建目录*
	 */
	public static String getExistPath(String strFolder, String strFileName) {
		String strResDir = PathConfig
				.getOuternalPath(strFolder);
		// strResDir is concatenated directly with the file name, so PathConfig's paths must end
		// with a separator for the lookup to find anything.
		String strDest = strResDir + strFileName;
		File fileObj = new File(strDest);
		if (!fileObj.exists()) {
			strResDir = PathConfig
					.getInternalPath(strFolder);
			strDest = strResDir + strFileName;
			fileObj = new File(strDest);

			if (!fileObj.exists()) {
				strDest = null;
			}
		}
		return strDest;
	}

	/**
	 * 查找下，是否存在相应的缓存文件(先在外存缓存，然后在内存缓存)
	 * 
	 * @function
	 * @param strFolder
	 *            文件夹名称
	 * @param strFileName
	 *            文件名称
	 * @return 存在时返回bitmap，不存在返回null，*自定义目录的时候要先建目录*
	 */
	public static Bitmap getCacheBitmap(String strFolder, String strFileName) {
		String strDest = getExistPath(strFolder, strFileName);
		Bitmap objBitmap = null;
		if (strDest != null) {
			objBitmap = BitmapFactory.decodeFile(strDest);
		}
		return objBitmap;
	}

	/**
	 * 根据网络地址和根目录下载，得到网络文件
	 * 
	 * @param context
	 * @param strPath
	 *            网络地址
	 * @param strFileRoute
	 *            指定的文件路径（oxygenos/）
	 * @return
	 */
	public static boolean downFile(Context context, String strPath,
			String strFileRoute) {
		boolean bRet = false;

		File fileObj = new File(strFileRoute + "t");
		InputStream streamIn = null;
		OutputStream streamOut = null;
		HttpURLConnection conn = null;
		// Creates the parent directory of the temp file first. Its result is ignored, so a failure
		// surfaces as an IOException from FileOutputStream.
		openOrCreatDir(fileObj.getParent());
		try {
			Http http = new Http();
			// A null connection from Http.getHttpURLConnection skips the transfer and returns
			// false.
			conn = Http.getHttpURLConnection(context, strPath, http, false);
			if (conn != null) {
				streamIn = conn.getInputStream();

				int temp = 0;
				byte[] buf = new byte[4096];
				streamOut = new FileOutputStream(fileObj);
				while ((temp = streamIn.read(buf)) != -1) {
					streamOut.write(buf, 0, temp);
				}
				streamOut.flush();
				streamOut.close();
				// The response code is read after the body has been copied, and a non-200 code
				// deletes the temp file. bRet reflects only that the body was copied, not the
				// status code; the URL-only overload returns the status check instead.
				int iCode = conn.getResponseCode();
				if (HttpURLConnection.HTTP_OK == iCode) {
					fileObj.renameTo(new File(strFileRoute));
				} else {
					fileObj.delete();
				}
				conn.disconnect();
				bRet = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * Depth-first: a directory's children are deleted before the directory itself, whose own
	 * delete would fail while it still had entries.
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			// 判断文件是否存在
			if (file.isFile()) {
				// 判断是否是文件
				file.delete();
				// 删除文件
			} else if (file.isDirectory()) {
				// 否则如果它是一个目录
				File[] files = file.listFiles();
				// 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) {
					// 遍历目录下所有的文件
					deleteFile(files[i]);
					// 把每个文件用这个方法进行迭代
				}
			}
			file.delete();
			// 删除文件夹
		}
	}

	/**
	 * 复制个文件
	 * 
	 * @param srcFile
	 *            源文件
	 * @param dstDir目标文件目录
	 * @param newFileName
	 *            新文件名
	 * @return 如果复制成功将复制的字节数返回
	 */
	public static long copyFile(File srcFile, File dstDir, String newFileName) {
		long copySizes = 0;
		// Returns -1 when a precondition fails, 0 when an IOException occurs, and otherwise the
		// source size in bytes.
		if (!srcFile.exists() || !dstDir.exists() || newFileName == null)
			return -1;

		FileChannel fcin;
		try {
			fcin = new FileInputStream(srcFile).getChannel();
			FileChannel fcout = new FileOutputStream(new File(dstDir,
					newFileName)).getChannel();
			long size = fcin.size();
			// Copies with a single transferTo call from position 0 over the whole source size.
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
	 * @param file
	 * @return
	 */
	public static boolean creatEmptyFile(File file) {
		boolean isSucess = true;
		// An already existing file counts as success.
		if (!file.exists())
			try {
				isSucess = file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				isSucess = false;
			}
		return isSucess;
	}

	public static Bitmap fileToBitmap(String strFileName) {
		Bitmap bitmap = null;
		if (isFileExists(strFileName)) {
			bitmap = BitmapFactory.decodeFile(strFileName);
		}
		return bitmap;
	}

	public static boolean bitmapToFile(Bitmap bitmap, String strPath,
			String strFileName) {
		if (openOrCreatDir(strPath)) {
			// strPath and strFileName are concatenated directly, so strPath needs a trailing
			// separator. Unlike the CompressFormat overload, this one overwrites an existing file
			// and always writes PNG at quality 100.
			File file = new File((strPath + strFileName));
			FileOutputStream ooStream = null;
			try {
				ooStream = new FileOutputStream(file);

				bitmap.compress(Bitmap.CompressFormat.PNG, 100, ooStream); // 把位图输出到指定的文件中
				ooStream.flush();
				ooStream.close();
			} catch (IOException exception) {
				exception.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 通过连接获得图片，通过FileOutputStream写入本地文件
	 * 
	 * @param strPath
	 *            网络图片地址
	 * @param strFileRoute
	 *            指定的文件(加后缀)
	 * @return
	 */
	public static boolean downFile(String strPath, String strFileRoute) {
		boolean bRet = false;
		File fileObj = new File(strFileRoute + "t");
		InputStream streamIn = null;
		HttpURLConnection conn = null;
		try {
			URL uri = new URL(strPath);
			conn = (HttpURLConnection) uri.openConnection();
			streamIn = conn.getInputStream();

			OutputStream streamOut = null;
			int temp = 0;
			byte[] buf = new byte[4096];

			streamOut = new FileOutputStream(fileObj);
			while ((temp = streamIn.read(buf)) != -1) {
				streamOut.write(buf, 0, temp);
			}
			streamOut.flush();
			streamOut.close();
			// Uses the same temp-then-rename scheme as the Context overload, but the result is
			// true only for HTTP 200. Any exception, including a malformed URL, is logged with the
			// URL and returns false.
			int iCode = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == iCode) {
				fileObj.renameTo(new File(strFileRoute));
			} else {
				fileObj.delete();
			}
			conn.disconnect();
			bRet = HttpURLConnection.HTTP_OK == iCode;
		} catch (Exception ex) {
			Log.e("llf", strPath);
			ex.printStackTrace();
		}
		return bRet;
	}

	/**
	 * 获取文件后缀
	 * 
	 * @param strFileName
	 *            文件名的全称
	 * @return 文件的后缀名, 如果不存在后缀名则返回null
	 */
	public static String getSuffix(String strFileName) {
		String strSuffix = null;
		if (strFileName != null) {
			// Example: "a.jpg" gives "jpg"; "a", "a." and ".hidden" give null because the dot is
			// missing, last or first.
			int iSplit = strFileName.lastIndexOf(".");
			if (-1 != iSplit && strFileName.length() - 1 != iSplit
					&& 0 != iSplit) {
				strSuffix = strFileName.substring(iSplit + 1);
			}
		}
		return strSuffix;
	}
}
