/*
 * Reads an entire stream into a UTF-8 string and always closes the stream, even on error.
 */
package com.solrano.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
	/** 读出全部内容(UTF-8)并关闭流，流为空时返回"" */
	public static String getStreamString(InputStream in) {
		if (in == null)
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] b = new byte[4096];
			int n;
			// Stops at end of stream (-1) and also on a read that returns 0 bytes.
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// A read error yields an empty string, so callers cannot tell it apart from an empty
			// body.
			return "";
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
