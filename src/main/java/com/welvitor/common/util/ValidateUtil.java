/*
 * Static string checks built on trim and regular expressions. Null counts as empty for isNull and
 * as invalid for isInteger and isNumeric.
 */
package com.welvitor.common.util;

/**
 * 输入校验工具类
 */
public class ValidateUtil {

	/**
	 * 是否为空(null或只有空白)
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 是否为整数(可带负号)
	 */
	public static boolean isInteger(String str) {
		return str != null && str.matches("-?\\d+");
	}

	/**
	 * 是否只由数字组成
	 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	/**
	 * IP是否在允许的范围内，范围如192.168.1.*，*表示任意一段
	 * 
	 * @param ipParas 允许的IP范围
	 * @param ip 访问的IP
	 */
	public static boolean isIpAccessable(String[] ipParas, String ip) {
		for (String para : ipParas) {
			String regex = para.trim().replace(".", "\\.").replace("*", ".*");
			if (ip.matches(regex)) {
				return true;
			}
		}
		return false;
	}
}
