/*
 * Appends crash records as JSON lines and creates the directory when it is missing. Failures are
 * printed and swallowed, so callers never see an exception.
 */
package com.solrano.frame.reporterror;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ErrorUtil {
	/** 把一条崩溃信息以一行json追加到 dir/name */
	public static void save(String dir, String name, ErrorBean bean) {
		FileOutputStream out = null;
		try {
			File d = new File(dir);
			if (!d.exists())
				d.mkdirs();
			// Append mode keeps earlier records, so the file grows by one line per save.
			out = new FileOutputStream(new File(d, name), true);
			out.write((new Gson().toJson(bean) + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
