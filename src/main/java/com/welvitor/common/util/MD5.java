/*
 * Delegates string hashing to the shared MD5Util instance.
 */
package com.welvitor.common.util;

public class MD5 {
	public String getMD5ofStr(String inbuf){
		MD5Util md5 = MD5Util.getInstance();
		return md5.getMD5ofStr(inbuf);
	}
}
