/*
 * Converts between address strings and javax.mail Address arrays, and decodes MIME-encoded header
 * text. The two conversions are not exact inverses: parsing accepts semicolons, while formatting
 * always joins with commas.
 */
package com.welvitor.common.components.mail;

import com.welvitor.common.util.ValidateUtil;

import java.io.UnsupportedEncodingException;

import javax.mail.Address;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeUtility;

/***
 * 邮件工具类,负责邮件地址与字符串的转换及编码字符串的解码
 *
 */
public class MailTools {

	/***
	 * 把以逗号或分号分隔的地址字符串转换为地址数组,为空时返回null
	 */
	public static Address[] stringToAddressArray(String str) throws AddressException {
		if (ValidateUtil.isNull(str))
			return null;
		return InternetAddress.parse(str.replace(';', ','));
	}

	/***
	 * 把地址数组转换为以逗号分隔的字符串,为空时返回null
	 */
	public static String addressArrToString(Address[] addresses) {
		if (addresses == null)
			return null;
		// An empty array gives an empty string here, not null.
		StringBuilder sb = new StringBuilder();
		for (Address address : addresses) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append(address instanceof InternetAddress ? ((InternetAddress) address).toUnicodeString() : address.toString());
		}
		return sb.toString();
	}

	/***
	 * 解码邮件头中的编码字符串(如=?utf-8?B?...?=)
	 */
	public static String decodeString(String str) throws UnsupportedEncodingException {
		return MimeUtility.decodeText(str);
	}
}
