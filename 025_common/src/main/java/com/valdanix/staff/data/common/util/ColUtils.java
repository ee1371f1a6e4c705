/*
 * Builds per-month collection names for GPS, steps, battery and temperature data by adding
 * DateUtil.getYearMonth of a timestamp to a fixed prefix. It also splits a time range into
 * TimeInMonth pieces, one per month, so a query can be run against each month's collection in
 * turn.
 */
package com.valdanix.staff.data.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.data.domain.Sort;

public class ColUtils {

	public static final String GPS_COLLECTION_PREFIX = "gps_data_";
	public static final String STEPS_COLLECTION_PREFIX = "steps_data_";
	public static final String BATTERY_COLLECTION_PREFIX = "battery_data_";
	public static final String TEMPERATURE_COLLECTION_PREFIX = "temperature_data_";

	public static String getGpsColName(Long time) {
		return GPS_COLLECTION_PREFIX + DateUtil.getYearMonth(time);
	}

	public static String getStepsColName(Long time) {
		return STEPS_COLLECTION_PREFIX + DateUtil.getYearMonth(time);
	}

	public static String getTemperatureColName(Long time) {
		return TEMPERATURE_COLLECTION_PREFIX + DateUtil.getYearMonth(time);
	}

	public static String getBatteryColName(Long time) {
		return BATTERY_COLLECTION_PREFIX + DateUtil.getYearMonth(time);
	}

	/**
	 * @param direction
	 *            sql 查询的排序，如果是跨月查询，需要把结果反转过来，同方向查询需要谁就把谁放在前面
	 */
	public static List<TimeInMonth> splitBetweenMonth(Long startTime, Long endTime, Sort.Direction direction) {
		// Because startTime is unboxed here, a null start throws NullPointerException. The end is
		// moved to the end of endTime's month, and the loop stops once the month after start no
		// longer begins before it.
		long start = startTime;
		long end = DateUtil.getMonthEnd(endTime);

		List<TimeInMonth> timeInMonths = new ArrayList<>();
		while (DateUtil.getNextMonthStart(start) < end) {
			// Each piece except the last runs from its start to the end of its month. Only the
			// first piece keeps the caller's original start; later pieces begin at a month start.
			timeInMonths.add(new TimeInMonth(start, DateUtil.getMonthEnd(start)));
			start = DateUtil.getNextMonthStart(start);
		}
		timeInMonths.add(new TimeInMonth(start, endTime));
		if (timeInMonths.size() <= 1) {
			return timeInMonths;
		}

		// Pieces are built oldest first. DESC reverses them so the newest month comes first.
		switch (direction) {
		case DESC:
			Collections.reverse(timeInMonths);
			break;
		default:
			break;
		}
		return timeInMonths;
	}

	public static class TimeInMonth implements Comparable<TimeInMonth> {
		public TimeInMonth(Long start, Long end) {
			this.start = start;
			this.end = end;
		}

		public Long getStart() {
			return start;
		}

		public void setStart(Long start) {
			this.start = start;
		}

		public Long getEnd() {
			return end;
		}

		public void setEnd(Long end) {
			this.end = end;
		}

		private Long start;
		private Long end;

		@Override
		public int compareTo(TimeInMonth o) {
			return start.compareTo(o.start);
		}
	}
}
