/*
 * Reformats date strings and maps a parsed date to its Chinese weekday name; every method catches
 * errors and returns a fallback instead of throwing.
 */
package com.veltetor.util;

import android.annotation.SuppressLint;

import com.veltetor.utils.L;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	public static String parseToFormat(String format, String date) {
		// Starts as the input, so a failed parse or format returns the date string unchanged.
		String newDate = date;
		try {
			newDate = new SimpleDateFormat(format).format(new Date(date));
		} catch (Exception e) {
			L.e(DateUtil.class.toString(),e);
		}
		return newDate;
	}
	
	public static String parseToFormat(String newFormat, String oldFormat, String date) {
		String newDate = date;
		try {
			newDate = new SimpleDateFormat(newFormat).format(new SimpleDateFormat(
					oldFormat).parse(date));
		} catch (Exception e) {
			L.e(DateUtil.class.toString(),e);
		}
		return newDate;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getFullDateWeekTime(final String formater, final String dateStr) {
		// Stays empty when the format or the date cannot be parsed.
		String rtstr = "";
		try {
			final String weeks[] = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
			final SimpleDateFormat sdfInput = new SimpleDateFormat(formater);
			final Calendar calendar = Calendar.getInstance();
			Date ts = sdfInput.parse(dateStr);
			calendar.setTime(ts);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weeks
			// directly; e.g. a Monday gives 2, then index 1.
			int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (week < 0) {
				week = 0;
			}

			rtstr = weeks[week];

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return rtstr;
	}
}
