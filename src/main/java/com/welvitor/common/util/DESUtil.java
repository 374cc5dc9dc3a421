/*
 * Encrypts strings to lowercase hex and decrypts hex back to strings, using a DES key read from
 * ConfigUtil once when the class loads. Both directions build a new Cipher on every call and wrap
 * any failure, including null input, in IllegalArgumentException.
 */
package com.welvitor.common.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密解密，密文为十六进制字符串(如邮箱密码、链接中的编号)
 */
public class DESUtil {
	private static final String KEY = ConfigUtil.getInstance().getDESKey();

	private static Cipher getCipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}

	public static String doEncrypt(String str) {
		try {
			byte[] bytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// The mask keeps each byte unsigned. For example, byte -1 becomes 255 and prints
				// as "ff", always two digits per byte.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String doDecrypt(String str) {
		try {
			// Each byte comes from two hex digits, so "0aff" gives the bytes 10 and -1.
			byte[] bytes = new byte[str.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
