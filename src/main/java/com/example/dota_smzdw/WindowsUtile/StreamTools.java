/*
 * Turns an input stream into UTF-8 text in one call.
 */
package com.example.dota_smzdw.WindowsUtile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTools {

	//读取整个流为文本(UTF-8)，流为空时返回null
	public static String readInputStream(InputStream is) {
		if (is == null) {
			return null;
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			// Copies in 1024-byte chunks until read returns -1, so the text is decoded only once,
			// after all bytes are collected; any exception yields null.
			while ((length = is.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
			is.close();
			return baos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
