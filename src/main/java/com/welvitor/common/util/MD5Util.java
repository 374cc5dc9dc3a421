/*
 * Eagerly created singleton that hashes a string's bytes, taken in the platform default charset,
 * with MD5. It formats the 16-byte digest as hex.
 */
package com.welvitor.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位大写十六进制字符串
 */
public class MD5Util {
	private static MD5Util singleton = new MD5Util();

	private MD5Util() {
	}

	public static MD5Util getInstance() {
		return singleton;
	}

	public String getMD5ofStr(String inbuf) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(inbuf.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Output is uppercase with two digits per byte; for example, byte 10 gives "0A".
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
