/*
 * Downloads an image over HTTP into memory and decodes it scaled down so that its longer side
 * comes near a given pixel limit. Both methods run the same steps: open a connection with 5-second
 * timeouts, read the whole body into a growing ByteBuffer, decode once for bounds only, pick a
 * power-of-two sample size, then decode for real. getHttpBitmapAndBytes also returns a trimmed
 * copy of the raw bytes. I/O errors propagate to the caller, and the connection is disconnected in
 * finally in every case.
 */
package com.solrano.daquan.information.framework.imgload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrano.daquan.information.framework.util.Loger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * 功能描述：辅助http获取图片的类
 * 
 */
public class HttpBitmap {

	/**
	 * 描述：根据url获取网络图片
	 * 
	 * @param url
	 *            网络上图片的url
	 * @param maxSize
	 *            要获取的图片的最大尺寸,单位为像素，为了防止图片过大占用太多的内存这一参数是必须的
	 * @return Bitmap
	 * @throws IOException
	 */
	public static Bitmap getHttpBitmap(String url, int maxSize)
			throws IOException, OutOfMemoryError {
		// A limit below 10 pixels is raised to 10, so the logarithm below always gets a positive
		// ratio.
		if (maxSize < 10) // 如果设置的最大值太小，调整为最小有效值
			maxSize = 10;

		HttpURLConnection conn = null;
		try {
			Loger.d("getHttpBitmap url = " + url);
			URL myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			// Both timeouts are in milliseconds, and a timeout surfaces as an IOException thrown
			// to the caller.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();

			BufferedInputStream is = new BufferedInputStream(
					conn.getInputStream());
			// 通过BufferedInputStream下载原图
			ByteBuffer byteBuff = ByteBuffer.allocate(1024 * 10);
			// 分配10KB的读buff，如果下载的原图大小不够时再重新分配。
			byte[] buff = new byte[1024 * 2];// 这里分配2KB的等待写入buff
			int read;
			while ((read = is.read(buff)) != -1) {
				// Each read returns at most 2 KB, so growing by one 10 KB step is always enough.
				// The old contents up to position are copied first, then the new chunk is
				// appended, and writing continues in the new buffer.
				if (byteBuff.remaining() < read) { // byteBuff中的空闲空间少于buff中刚读到的数据时
					ByteBuffer buffTemp = ByteBuffer.allocate(byteBuff
							.capacity() + 1024 * 10);
					// 分配容量是byteBuff当前容量+10KB
					buffTemp.put(byteBuff.array(), 0, byteBuff.position());
					buffTemp.put(buff, 0, read);
					byteBuff = buffTemp;
				} else {
					byteBuff.put(buff, 0, read);
				}
			}
			// After flip, limit equals the number of bytes downloaded. The backing array from
			// array() is larger and zero-filled past that point, so every decode passes limit as
			// the length.
			byteBuff.flip();
			byte[] data = byteBuff.array();// 下载完成

			BitmapFactory.Options o = new BitmapFactory.Options();
			// Bounds-only decoding fills outWidth and outHeight without allocating pixels. If the
			// bytes are not an image, the sizes stay negative, sampleSize stays 1 and the final
			// decode returns null.
			o.inJustDecodeBounds = true;
			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, byteBuff.limit(),
					o);
			if (bm != null)
				bm.recycle();

			// Find the correct scale value. It should be the power of 2.
			int sampleSize = 1;
			// The exponent is log base 0.5 of maxSize/longest side, rounded to the nearest
			// integer. Example: with maxSize 800 and a 3000x2000 image, 800/3000 gives an exponent
			// of about 1.91, which rounds to 2, so the sample size is 4 and the result is 750x500.
			// With a 1100-pixel side the exponent 0.46 rounds to 0, so the sample size is 1 and
			// the bitmap stays larger than maxSize.
			if (o.outHeight > maxSize || o.outWidth > maxSize) {
				sampleSize = (int) Math.pow(2d, (int) Math.round(Math.log(maxSize
						/ (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5d)));
			}

			Loger.d("getHttpBitmap sampleSize = " + sampleSize
					+ " originalSize = " + byteBuff.limit() + "byte");

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// BitmapFactory divides both width and height by this factor while decoding, so memory
			// drops by its square.
			opts.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
					byteBuff.limit(), opts);

			is.close();
			return bitmap;
		} finally {
			// Runs on success and on any exception, releasing the connection.
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 描述：根据url获取网络图片
	 * 
	 * @param url
	 *            网络上图片的url
	 * @param maxSize
	 *            要获取的图片的最大尺寸,单位为像素，为了防止图片过大占用太多的内存这一参数是必须的
	 * @return Object[] {Bitmap,byte[]}
	 * @throws IOException
	 */
	public static Object[] getHttpBitmapAndBytes(String url, int maxSize)
			throws IOException, OutOfMemoryError {
		// Same download and decode steps as getHttpBitmap, and the same 10-pixel floor; only the
		// returned value differs.
		if (maxSize < 10) // 如果设置的最大值太小，调整为最小有效值
			maxSize = 10;

		HttpURLConnection conn = null;
		try {
			Loger.d("getHttpBitmap url = " + url);
			URL myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();

			BufferedInputStream is = new BufferedInputStream(
					conn.getInputStream());
			// 通过BufferedInputStream下载原图
			ByteBuffer byteBuff = ByteBuffer.allocate(1024 * 10);
			// 分配10KB的读buff，如果下载的原图大小不够时再重新分配。
			byte[] buff = new byte[1024 * 2];// 这里分配2KB的等待写入buff
			int read;
			while ((read = is.read(buff)) != -1) {
				if (byteBuff.remaining() < read) { // byteBuff中的空闲空间少于buff中刚读到的数据时
					ByteBuffer buffTemp = ByteBuffer.allocate(byteBuff
							.capacity() + 1024 * 10);
					// 分配容量是byteBuff当前容量+10KB
					buffTemp.put(byteBuff.array(), 0, byteBuff.position());
					buffTemp.put(buff, 0, read);
					byteBuff = buffTemp;
				} else {
					byteBuff.put(buff, 0, read);
				}
			}
			byteBuff.flip();
			byte[] data = byteBuff.array();// 下载完成

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, byteBuff.limit(),
					o);
			if (bm != null)
				bm.recycle();

			// Find the correct scale value. It should be the power of 2.
			int sampleSize = 1;
			if (o.outHeight > maxSize || o.outWidth > maxSize) {
				sampleSize = (int) Math.pow(2d, (int) Math.round(Math.log(maxSize
						/ (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5d)));
			}

			Loger.d("getHttpBitmap sampleSize = " + sampleSize
					+ " originalSize = " + byteBuff.limit() + "byte");

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
					byteBuff.limit(), opts);

			is.close();
			// Index 0 holds the Bitmap, which can be null when decoding fails, and index 1 holds
			// the byte[].
			Object[] ret = new Object[2];
			ret[0] = bitmap;
			// Only the downloaded bytes, without the zero-filled rest of the buffer.
			ret[1] = java.util.Arrays.copyOf(data, byteBuff.limit());
			return ret;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
