/*
 * Small helpers for the login screens: phone masking, base-path lookup through SystemUtil, JPEG
 * saving and random ids.
 */
package com.solrano.login.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrano.download.manager.utils.SystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class StringUtil {

	/** 11位手机号中间四位显示为*，如138****5678；其他原样返回 */
	public static String parsePhone(String phone) {
		if (phone == null || phone.length() != 11)
			return phone;
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** SD卡根目录，不可用时为应用的files目录 */
	public static String getSolranoBasePath(Context context) {
		return SystemUtil.getSolranoBasePath(context);
	}

	/** 以JPEG保存到dir/name */
	public static void savebitmap(Bitmap bitmap, String dir, String name) {
		try {
			new File(dir).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			// Quality 100 is the highest JPEG setting. dir is created first if missing, and
			// failures are printed, not thrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String uuid() {
		// Random type-4 UUID as a 36-character hyphenated string.
		return UUID.randomUUID().toString();
	}
}
