/*
 * Keeps date state in static fields shared by all callers, and passes formatting and parsing on to
 * the library DateUtil.
 */
package com.valtavik.dentist.view.calendar.calendar.date;

import java.util.Calendar;
import java.util.Date;

import valtavik.beizhi.lib.tools.DateUtil;

/**
 * 时间工具类
 */
public class DateUtils {
	/**
	 * Set once when the class loads; refreshToday does not update it, so getTodayDayOfMonth keeps
	 * reporting the load-time day.
	 */
	public static Date today = new Date(System.currentTimeMillis());// 当前日期
	/**
	 * Stays -1 until refreshToday first runs.
	 */
	public static int todayDayOfMonth = -1;// 当前日
	public static int justYear = 0;
	public static int offset = 0;

	/**
	 * 获取当前的月中的日
	 */
	public static int getTodayDayOfMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	public static void refreshToday() {
		// Reads the clock afresh, so after midnight todayDayOfMonth can differ from the day
		// computed from today.
		long dateTaken = System.currentTimeMillis();// 返回当前时间毫秒数
		Date date = new Date(dateTaken);
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setTime(date);
		todayDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

	}

	public static String formatDate(String pattern, Date date) {
		return DateUtil.formatDate(pattern, date);
	}

	public static long parseMillis(String pattern, String text) {
		// Returns the long that DateUtil.formatDate produces for a pattern and a text string.
		return DateUtil.formatDate(pattern, text);
	}

	public static String formatMillis(String pattern, long millis) {
		return DateUtil.formatDate(pattern, millis);
	}
}
