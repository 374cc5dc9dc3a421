/*
 * Static helpers for formatting dates, shortening strings, testing membership in a comma-separated
 * list and printing doubles with a fixed number of decimals.
 */
package com.drasario.common.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化类
 */
public class FormatUtil {

	/**
	 * 格式化日期
	 */
	public static String formatDate(String format, Date time) {
		DateFormat formater = new SimpleDateFormat(format, Locale.CHINA);
		return formater.format(time);
	}

	public static String formatString(String formatstr, int length) {
		if (formatstr.length() > length) {

			// Keeps length-2 characters plus three dots, so the result is one longer than length:
			// a 12-character string with length 10 gives 8 characters and "...", 11 in all.
			return formatstr.substring(0, length - 2) + "...";
		} else {
			return formatstr;
		}

	}

	public static boolean hasContains(String key, String sender) {
		String[] senders = sender.split(",");
		boolean ishas = false;
		for (int i = 0; i < senders.length; i++) {
			// Matches whole entries only, so "al" is not found in "alice,bob".
			if (key == senders[i] || key.equals(senders[i])) {
				ishas = true;
				break;
			}
		}
		return ishas;
	}

	public static String formatDouble(double data, int minnum) {
		NumberFormat numberFormat = new DecimalFormat("####0");
		// Raising the minimum also raises the maximum, so exactly minnum decimals appear with
		// half-even rounding: 3.14159 with 2 gives 3.14, and 2.5 with 0 gives 2.
		numberFormat.setMinimumFractionDigits(minnum);
		return numberFormat.format(data);
	}

	public static void main(String[] args) {
		String key = "alice";
		String sender = "alice,bob,sdfsdf";
		String[] senders = sender.split(",");
		for (int i = 0; i < senders.length; i++) {
			if (key == senders[i] || key.equals(senders[i])) {
				System.out.println("yes");
			}
		}
	}

}
