/*
 * Turns bytes into uppercase hex, and wraps the JDK GZIP streams to compress and decompress
 * strings and byte arrays in memory. The GZIP methods read and write only ByteArray streams, so
 * nothing touches disk. They swallow their exceptions and return null in place of a result.
 */
package com.rennevex.appsdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtils {

	public final static String GZIP_ENCODE_UTF_8 = "UTF-8";

	/**
	 * bytes 转十六进制
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuffer hexBuffer = new StringBuffer(src.length);
		for (int i = 0; i < src.length; i++) {
			// Masking turns the signed byte into 0–255 before formatting, so byte -1 gives "ff"
			// rather than "ffffffff"; a single digit, such as "a" for 10, is padded to "0A".
			String hv = Integer.toHexString(src[i] & 0xFF);// byte & 0xFF
			if (hv.length() < 2) {
				hexBuffer.append(0);
			}
			hexBuffer.append(hv.toUpperCase());
		}
		return hexBuffer.toString();
	}

	/**
	 * 使用gzip进行压缩
	 */
	public static byte[] compress(String str) {
		return compress(str, GZIP_ENCODE_UTF_8);
	}

	/**
	 * 使用gzip进行压缩
	 */
	public static byte[] compress(String primStr, String encoding) {
		// Null or empty input returns null rather than an empty GZIP stream; an unsupported
		// encoding raises an IOException, which also ends in null.
		if (primStr == null || primStr.length() == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip;
		try {
			gzip = new GZIPOutputStream(out);
			gzip.write(primStr.getBytes(encoding));
			// finish() writes the GZIP trailer into out, so the bytes read below form a complete
			// stream.
			gzip.finish();
			gzip.close();
			byte[] bytes = out.toByteArray();
			out.close();
			return bytes;
		} catch (IOException e) {
		}
		return null;
	}
	
	/**
	 * 解压缩
	 */
	public static byte[] unZip(byte[] data){
		byte[] b = null;
		// Null data, or bytes without a GZIP header, throw inside this block, and the method then
		// returns null.
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			GZIPInputStream gis = new GZIPInputStream(bais);
			byte[] buf = new byte[1024];
			int num = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while((num = gis.read(buf, 0, buf.length)) != -1){
				baos.write(buf,0,num);
			}
			b = baos.toByteArray();
			baos.flush();
			baos.close();
			gis.close();
			bais.close();
		} catch (Exception e) {
		}
		return b;
	}
	
	/**
	 * 压缩
	 */
	public static byte[] zip(byte[] data){
		byte[] b = null;
		try {
			if (data == null || data.length == 0) {
				return b;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(baos);
			gzip.write(data);
			gzip.finish();
			gzip.close();
			b = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
		}
		
		return b;
	}

}
