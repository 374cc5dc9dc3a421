/*
 * Supplies date strings and date arithmetic built on Calendar, SimpleDateFormat and millisecond
 * offsets. Each instance records its creation moment in trialTime, and getDate, getDate1 and
 * get_Date format that moment through the shared calendar field, so they report construction time
 * rather than call time; getInstance returns a fresh instance each time. getDataAdd1 pads its
 * hyphenated input with getTimeDate, cuts out year, month and day, and passes them to getNextDate,
 * which adds one day and formats the result with formatDateTime. The static getAfter* methods
 * shift a new Calendar by days, months, years or minutes.
 */
package com.drasario.common.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * Reset to trialTime by each instance formatting method before any field is read.
	 */
	protected Calendar calendar = Calendar.getInstance();
	protected Date trialTime = new Date();

	public static final int F_DATE = 1;
	public static final int F_DAY = 9;

	/**
	 * 获得一个新的实例
	 * 
	 * @return 该类的实例
	 */
	public static DateUtil getInstance() {
		return new DateUtil();
	}

	public String getMonth() {
		DateFormat df = new SimpleDateFormat("yyyyMM");
		return df.format(new Date()).toString();
	}

	public String getDate() {

		String time = "";
		String monthtime = "";
		String datetime = "";
		calendar.setTime(trialTime);
		int month = calendar.get(calendar.MONTH);
		// Calendar.MONTH is zero-based, so the pre-increment turns index 2 into month 3, padded to
		// "03"; a day of 5 likewise becomes "05".
		if (++month < 10) {

			monthtime += "0" + month;
		} else {
			monthtime += month;
		}
		int day = calendar.get(calendar.DAY_OF_MONTH);
		if (day < 10) {

			datetime += "0" + day;
		} else {
			datetime += day;
		}
		time = calendar.get(calendar.YEAR) + "-" + monthtime + "-" + datetime;
		return time;
	}

	public String getDate1() {

		String time = "";
		String monthtime = "";
		String datetime = "";
		calendar.setTime(trialTime);
		int month = calendar.get(calendar.MONTH);
		if (++month < 10) {

			monthtime += "0" + month;
		} else {
			monthtime += month;
		}
		int day = calendar.get(calendar.DAY_OF_MONTH);
		if (day < 10) {

			datetime += "0" + day;
		} else {
			datetime += day;
		}
		// Same fields as getDate joined without separators, giving yyyyMMdd.
		time = calendar.get(calendar.YEAR) + monthtime + datetime;
		return time;
	}

	public String getDataAdd1(String currentTime) {

		String returndate = "";

		try {
			// Input is expected as year-month-day with hyphens; null or single-character input
			// returns an empty string.
			if (currentTime != null && currentTime.length() > 1) {
				returndate = getTimeDate(currentTime);
				// Fixed offsets work because getTimeDate has padded month and day, e.g. Y-3-5
				// becomes Y-03-05, so positions 5-7 and 8-10 hold 03 and 05.
				String year = returndate.substring(0, 4);
				String month = returndate.substring(5, 7);
				String day = returndate.substring(8, 10);
				returndate = getNextDate(year, month, day);

			}
		} catch (Exception e) {
			// On an exception the method returns whatever returndate last held, which is "" or the
			// padded input.
			e.printStackTrace();
		}
		return returndate;

	}

	public String getNextDate(String year, String month, String day) {

		String date = "";
		try {
			if (year != null && month != null && day != null) {
				Calendar c1 = Calendar.getInstance();
				// The month is decremented because Calendar months are zero-based; set leaves the
				// current time of day in place.
				c1.set(Integer.parseInt(year), Integer.parseInt(month) - 1,
						Integer.parseInt(day));
				// Adding 86,400,000 ms moves to the next day, rolling over month and year ends.
				long lon = c1.getTime().getTime() + 1000 * 60 * 60 * 24;
				Timestamp ts = new Timestamp(lon);
				String tempTime = "";
				// formatDateTime yields yyyy-MM-dd, and getTimeDate returns that same zero-padded
				// form.
				tempTime = formatDateTime(ts, F_DAY);
				date = getTimeDate(tempTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;

	}

	public String formatDateTime(Timestamp pts, int tag) {
		// Null gives an empty string; otherwise the timestamp is printed as yyyy-MM-dd in the
		// default time zone.
		if (pts == null) {
			return "";
		}

		String dateString = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			dateString = formatter.format(new java.util.Date(pts.getTime()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dateString;
	}

	/**
	 * Produces the same yyyyMMdd string from trialTime as getDate1.
	 */
	public String get_Date() {
		String time = "";
		String monthtime = "";
		String datetime = "";
		calendar.setTime(trialTime);
		int month = calendar.get(calendar.MONTH);
		if (++month < 10) {

			monthtime += "0" + month;
		} else {
			monthtime += month;
		}
		int day = calendar.get(calendar.DAY_OF_MONTH);
		if (day < 10) {

			datetime += "0" + day;
		} else {
			datetime += day;
		}
		time = calendar.get(calendar.YEAR) + monthtime + datetime;
		return time;
	}

	public String getTimeDate(String date) {
		String[] dest;
		String desttime = "";
		if (date != null) {
			// Needs at least three hyphen-separated parts, otherwise dest[1] or dest[2] throws
			// ArrayIndexOutOfBoundsException; each single-digit month or day gains a leading zero.
			dest = date.split("-");
			if (dest[1].length() < 2) {
				dest[1] = "0" + dest[1];
			}
			if (dest[2].length() < 2) {
				dest[2] = "0" + dest[2];
			}
			desttime = dest[0] + "-" + dest[1] + "-" + dest[2];
		}

		return desttime;
	}

	/**
	 * Same padding as getTimeDate but joins the parts without separators, so Y-3-5 becomes Y0305.
	 */
	public String getDateNo1(String date) {
		String[] dest;
		String desttime = "";
		if (date != null) {
			dest = date.split("-");
			if (dest[1].length() < 2) {
				dest[1] = "0" + dest[1];
			}
			if (dest[2].length() < 2) {
				dest[2] = "0" + dest[2];
			}
			desttime = dest[0] + dest[1] + dest[2];
		}

		return desttime;
	}

	/**
	 * The pattern runs down to seconds, giving a 14-character yyyyMMddHHmmss string.
	 */
	public String getDateWithMinutes() {
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(new Date()).toString();
	}

	public String getCurrentTime() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date()).toString();
	}

	public String parsdate(String datestr) {
		if (datestr == null) {
			return "";
		}
		// Expects the 14-digit form from getDateWithMinutes; shorter input throws
		// StringIndexOutOfBoundsException, and two spaces separate date and time in the result.
		String year = datestr.substring(0, 4);
		String month = datestr.substring(4, 6);
		String day = datestr.substring(6, 8);
		String hour = datestr.substring(8, 10);
		String min = datestr.substring(10, 12);
		String sec = datestr.substring(12, 14);
		return year + "-" + month + "-" + day + "  " + hour + ":" + min + ":"
				+ sec;
	}

	public String getLastWeek() {
		Date date = new Date();
		long time = date.getTime();
		// Six days in milliseconds, 518,400,000, still fits in an int; java.sql.Date.toString then
		// prints yyyy-mm-dd.
		long after = 24 * 3600 * 1000 * 6;
		java.sql.Date now = new java.sql.Date(time - after);
		return now.toString();
	}

	public static Date getAfterDay(int after) {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_YEAR);
		// Calendar is lenient by default, so a day-of-year past the year's end or below 1 rolls
		// into the adjacent year; the current time of day is kept.
		calendar.set(Calendar.DAY_OF_YEAR, day + after);
		return calendar.getTime();
	}

	public static Date getAfterYear(int after) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		calendar.set(Calendar.YEAR, year + after);
		return calendar.getTime();
	}

	public static Date getAfterMonth(int after) {
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		// Lenient month arithmetic also rolls the year, e.g. index 11 plus 2 becomes index 1 of
		// the next year.
		calendar.set(Calendar.MONTH, month + after);
		return calendar.getTime();
	}
	
	public static Date getAfterMinutes(Date date,int after) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int min = calendar.get(Calendar.MINUTE);
		// Negative offsets move back in time, and lenient rollover carries into hours and days.
		calendar.set(Calendar.MINUTE, min + after);
		return calendar.getTime();
	}
	
	public static void main(String[] args) {
		// Subtracting 1420 minutes (23 h 40 min) from 15:43 prints 16:03 on the previous day.
		System.out.println(FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", getAfterMinutes(Timestamp.valueOf("2008-07-12 15:43:00"), -1420)));
	}
}
