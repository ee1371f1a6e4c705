/*
 * Converts epoch milliseconds into yyyyMM or yyyyMMdd text and into month or day boundaries, using
 * Joda-Time in the JVM's default time zone. Each boundary pins day-of-month and then
 * millisecond-of-day to its minimum or maximum, so starts fall on 00:00:00.000 and ends on
 * 23:59:59.999.
 */
package com.valdanix.staff.data.common.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateUtil {
	public static String getYearMonth(Long time) {
		return DateTimeFormat.forPattern("yyyyMM").print(time);
	}

	public static String getDay(Long time) {
		return DateTimeFormat.forPattern("yyyyMMdd").print(time);
	}
	public static Integer getDayInt(Long time) {
		 // Eight-digit yyyyMMdd text fits in an int, so this parses without overflow.
		 return Integer.parseInt(DateTimeFormat.forPattern("yyyyMMdd").print(time));
	}

	public static Long getMonthStart(Long time) {
		DateTime dateTime = new DateTime(time);
		// 当月第一天00:00:00
		return dateTime.dayOfMonth().withMinimumValue().millisOfDay().withMinimumValue().getMillis();
	}

	public static Long getMonthEnd(Long time) {
		DateTime dateTime = new DateTime(time);
		// 当月最后一天23:59:59.999
		return dateTime.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue().getMillis();
	}

	public static Long getNextMonthStart(Long time) {
		DateTime dateTime = new DateTime(time);
		// The last day plus one always lands on the 1st of the next month, whatever the month's
		// length; e.g. day 30 of a 30-day month becomes day 1 of the next.
		return dateTime.dayOfMonth().withMaximumValue().plusDays(1).millisOfDay().withMinimumValue().getMillis();
	}

	public static Long getNextMonthEnd(Long time) {
		DateTime dateTime = new DateTime(time);
		return dateTime.dayOfMonth().withMaximumValue().plusDays(1).dayOfMonth().withMaximumValue().millisOfDay()
				.withMaximumValue().getMillis();
	}

	public static Long getLastMonthStart(Long time) {
		DateTime dateTime = new DateTime(time);
		// One day before the 1st falls in the previous month, whose own 1st is then taken.
		return dateTime.dayOfMonth().withMinimumValue().minusDays(1).dayOfMonth().withMinimumValue().millisOfDay()
				.withMinimumValue().getMillis();
	}

	public static Long getLastMonthEnd(Long time) {
		DateTime dateTime = new DateTime(time);
		return dateTime.dayOfMonth().withMinimumValue().minusDays(1).millisOfDay().withMaximumValue().getMillis();
	}

	public static Long getBeforeMonthStart(Long time, int n) {
		DateTime dateTime = new DateTime(time);
		// n个月前那个月的第一天00:00:00
		return dateTime.minusMonths(n).dayOfMonth().withMinimumValue().millisOfDay().withMinimumValue().getMillis();
	}


	/**
	 * @return long 一天开始的时间
	 * */
	public static Long getDayStart(Long time) {
		DateTime dateTime = new DateTime(time);
		// 当天开始时间时间
		return dateTime.millisOfDay().withMinimumValue().getMillis();
	}

	/**
	 * @return long 一天结束时间
	 * */
	public static Long getDayEnd(Long time) {
		DateTime dateTime = new DateTime(time);
		// 当天结束时间
		return dateTime.millisOfDay().withMaximumValue().getMillis();
	}
	
	/**
	 * @return boolean 是否在同一天
	 * */
	public static boolean isInSameDay(long start, long end) {
		// Both instants are formatted in the default zone, so "same day" follows that zone's
		// calendar, not UTC.
		return DateTimeFormat.forPattern("yyyyMMdd").print(start).equals(DateTimeFormat.forPattern("yyyyMMdd").print(end));
	}

	/**
	 * @return long yyyyMMdd格式日期当天开始的毫秒时间
	 * */
	public static Long getTimeFromDay(int day) {
		// Reverses getDayInt, yielding the start of that day in the default zone.
		return DateTimeFormat.forPattern("yyyyMMdd").parseMillis(String.valueOf(day));
	}
}
