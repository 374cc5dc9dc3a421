/*
 * Uses 3 as the threshold: 2 gives High, 4 gives Low and 3 gives Normal. A null priority throws
 * NullPointerException.
 */
package com.welvitor.common.components.mail.model;

/***
 * 邮件优先级,把X-Priority的值(1最高 3普通 5最低)转换为X-MSMail-Priority的文字
 *
 */
public class EmailPriority {

	public static String toStringValue(Integer priority) {
		if (priority.intValue() < 3)
			return "High";
		if (priority.intValue() > 3)
			return "Low";
		return "Normal";
	}
}
