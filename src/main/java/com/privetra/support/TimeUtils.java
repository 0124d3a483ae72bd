/*
 * Static time helpers. They format a millisecond span or a day count as text, build a timestamp
 * string for the current time, look up string resources through the app context, and compute local
 * midnight of the current day.
 */
package com.privetra.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class TimeUtils {

	public static final int DEFAULT = 0;
	/**
	 * All spans are int milliseconds. The largest, WEEK_MS, is 604,800,000, which still fits below
	 * Integer.MAX_VALUE.
	 */
	public static final int MINUTE_MS = 1000 * 60;

	public static final int HOUR_MS = 60 * MINUTE_MS;

	public static final int DAY_MS = 24 * HOUR_MS;

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

	public static final int WEEK_MS = 7 * DAY_MS;

	/**
	 * Formats the time between start and end in human-readable form.
	 */
	public static String formatDuration(long start, long end) {
		// Spans of zero or less return an empty string, which also ends the recursion. Each step
		// emits the largest whole unit and recurses with end reduced by that amount. Example:
		// 3,723,500 ms gives "1h", then 123,500 gives "2min", then 3,500 gives "3s", then "500ms".
		// Days are the largest unit, so weeks never appear.
		long duration = end - start;
		if (duration <= 0) {
			return "";
		} else if (duration < 1000) { // less than 1 second
			return duration + "ms";
		} else if (duration < MINUTE_MS) {
			long sec = duration / 1000;
			return sec + "s" + formatDuration(start, end - sec * 1000);
		} else if (duration < HOUR_MS) {
			long minutes = duration / MINUTE_MS;
			return minutes + "min" + formatDuration(start, end - minutes * MINUTE_MS);
		} else if (duration < DAY_MS) {
			long hour = duration / HOUR_MS;
			return hour + "h" + formatDuration(start, end - hour * HOUR_MS);
		} else {
			long day = duration / DAY_MS;
			return day + "d" + formatDuration(start, end - day * DAY_MS);
		}
	}

	/**
	 * Formats a number of days as years, months and days.
	 */
	public static String formatDays(int day) {
		// Uses 365-day years and 30-day months. Example: 400 gives 1 year with 35 days left, which
		// gives 1 month and 5 days.
		int years = day / 365;
		if (years > 0) {
			day = day % 365;

		}
		int months = day / 30;
		if (months > 0) {
			day = day % 30;
		}

		StringBuilder duration_string = new StringBuilder();
		if (years > 0) {
			duration_string.append(years).append("\u5e74");
		}
		if (months > 0) {
			duration_string.append(months).append("\u4e2a\u6708");
		}

		if (duration_string.toString().isEmpty()) {
			duration_string.append(day).append("\u5929");
		} else if (day >= 0) {
			duration_string.append(day).append("\u5929");
		}
		return duration_string.toString();
	}

	/**
	 * Returns the current time in the format yyyyMMddHHmmssSSS.
	 */
	public static String currentTimestampString() {
		long now = System.currentTimeMillis();
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(now));
	}

	/**
	 * Returns the string resource with the given id.
	 */
	public static String getStringRes(int res_id) {
		return ErrorLogger.appContext.getResources().getString(res_id);
	}

	/**
	 * Returns the epoch millis of today's midnight.
	 */
	public static Long startOfToday() {
		// Calendar.getInstance uses the default time zone and locale, so midnight is local time.
		// The result is boxed as a Long.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
