/*
 * Percent-decodes a string into bytes and turns those bytes into text with a hand-written UTF-8
 * decoder. decode returns null if anything throws, such as a '%' without two hex digits after it.
 */
package solrano.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class URLDecoder {

	public static String decode(String content) {
		char[] chars = content.toCharArray();
		int cursor = 0, curr = -1;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(baos);
			while (cursor < chars.length) {
				// Chars other than '%' are written with writeByte, which keeps only their low 8
				// bits; '+' stays a plus sign.
				curr = chars[cursor++];
				if (curr == '%') {
					StringBuffer tmp = new StringBuffer();
					tmp.append(chars[cursor++]).append(chars[cursor++]);
					curr = Integer.valueOf(tmp.toString(), 16);
				}
				dos.writeByte(curr);
			}
			dos.flush();
			baos.flush();
			byte[] data = baos.toByteArray();
			return UTF8.decode(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	public static class UTF8 {
		public static String decode(byte[] in, int offset, int length) {
			StringBuffer buff = new StringBuffer();
			int max = offset + length;
			for (int index = offset; index < max; index++) {
				char c = 0;
				if ((in[index] & 0x80) == 0) {
					c = (char) in[index];
				} else if ((in[index] & 0xE0) == 0xC0) {
					c |= (in[index] & 0x1F) << 6;
					c |= (in[++index] & 0x3F) << 0;
				} else if ((in[index] & 0xF0) == 0xE0) {
					// Example: bytes E4 B8 AD give (0x4 << 12) | (0x38 << 6) | 0x2D = 0x4E2D.
					c |= (in[index] & 0x0F) << 12;
					c |= (in[++index] & 0x3F) << 6;
					c |= (in[++index] & 0x3F) << 0;
				} else if ((in[index] & 0xF8) == 0xF0) {
					c |= (in[index] & 0x07) << 18;
					c |= (in[++index] & 0x3F) << 12;
					c |= (in[++index] & 0x3F) << 6;
					c |= (in[++index] & 0x3F) << 0;
				} else {
					// Stray continuation bytes (10xxxxxx) and lead bytes 0xF8 and above become
					// '?'.
					c = '?';
				}
				buff.append(c);
			}
			return buff.toString();
		}
	}
}
