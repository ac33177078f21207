/*
 * Static helpers that parse strings in the "yyyy-MM-dd HH:mm:ss" pattern and format them for
 * display, give a weekday name, and count whole days, hours or minutes between two Dates. Each
 * string method first runs its input through parseDateTime, so every input must match
 * dateTimeFormat. A new SimpleDateFormat is built on each call, so no formatter instance is
 * shared.
 */
package com.beldavio.food.util;

import android.content.Context;
import android.text.TextUtils;

import com.beldavio.food.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil
{
	/**
	 * Loaded once from R.array.week on the first weekdayOf call, then reused; Date.getDay indexes
	 * it from 0 (Sunday) to 6.
	 */
	public static String[] weekNames;
	/**
	 * The pattern used to read every input string; the pattern fields are public and non-final, so
	 * reassigning one changes every method that uses it.
	 */
	public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

	public static String timeFormat = "HH:mm:ss";

	public static String monthDayTimeFormat = "MM-dd HH:mm";

	public static String monthDayFormat = "MM-dd";
	public static String dateFormat = "yyyy-MM-dd";
	public static String chineseMonthDayFormat = "M\u6708d";
	public static String hourMinuteFormat = "HH:mm";

	/**
	 * Whole days by which start is later than end, truncated: start 2 days 5 hours after end gives
	 * 2, while null or a start at or before end gives 0.
	 */
	public static int daysBetween(Date start, Date end)
	{
		int timeSpan = 0;
		if ((start == null) || (end == null))
		{
			return timeSpan;
		}

		long time = start.getTime() - end.getTime();

		if (time > 0)
		{
			timeSpan = (int) (time / 1000 / 60 / 60 / 24);
		}
		return timeSpan;
	}

	/**
	 * Returns "" for null or empty input; otherwise the input must be in dateTimeFormat.
	 */
	public static String weekdayOf(Context paramContext, String paramString)
	{
		String str = "";
		if (TextUtils.isEmpty(paramString))
		{
			return str;
		}
		if (weekNames == null)
		{
			weekNames = paramContext.getResources().getStringArray(R.array.week);
		}
		Date localDate = parseDateTime(paramString);
		str = weekNames[localDate.getDay()];
		return str;
	}

	/**
	 * Same rule in hours: start 90 minutes after end gives 1.
	 */
	public static int hoursBetween(Date start, Date end)
	{
		int timeSpan = 0;
		if ((start == null) || (end == null))
		{
			return timeSpan;
		}

		long time = start.getTime() - end.getTime();

		if (time > 0)
		{
			timeSpan = (int) (time / 1000 / 60 / 60);
		}
		return timeSpan;
	}

	/**
	 * Same rule in minutes: start 90 seconds after end gives 1.
	 */
	public static int minutesBetween(Date start, Date end)
	{
		int timeSpan = 0;
		if ((start == null) || (end == null))
		{
			return timeSpan;
		}

		long time = start.getTime() - end.getTime();

		if (time > 0)
		{
			timeSpan = (int) (time / 1000 / 60);
		}
		return timeSpan;
	}

	public static String formatTimestamp(long paramLong)
	{
		String str = new SimpleDateFormat(dateTimeFormat).format(new Date(paramLong));
		return str;
	}

	public static String formatDate(Date paramDate)
	{
		String str = formatTimestamp(paramDate.getTime());
		return str;
	}

	public static String formatMonthDay(String paramString)
	{
		String str = "";
		if (TextUtils.isEmpty(paramString))
		{
			return str;
		}

		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(monthDayFormat);
		Date localDate = parseDateTime(paramString);
		str = localSimpleDateFormat.format(localDate);
		return str;
	}

	public static String formatMonthDayTime(String paramString)
	{
		String str = "";
		if (TextUtils.isEmpty(paramString))
		{
			return str;
		}

		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(monthDayTimeFormat);
		Date localDate = parseDateTime(paramString);
		str = localSimpleDateFormat.format(localDate);
		return str;
	}

	/**
	 * A time part of 14:05:30 gives "14:05"; null or empty input gives "".
	 */
	public static String formatHourMinute(String paramString)
	{
		String str = "";
		if (TextUtils.isEmpty(paramString))
		{
			return str;
		}

		SimpleDateFormat localSimpleDateFormat = null;
		Date localDate = null;
		localSimpleDateFormat = new SimpleDateFormat(hourMinuteFormat);
		localDate = parseDateTime(paramString);
		str = localSimpleDateFormat.format(localDate);
		return str;
	}

	public static String now()
	{
		String str = new SimpleDateFormat(dateTimeFormat).format(new Date());
		return str;
	}

	/**
	 * Prints the stack trace and returns null when the string does not match dateTimeFormat.
	 */
	public static Date parseDateTime(String paramString)
	{
		Date localDate = null;
		try
		{
			localDate = new SimpleDateFormat(dateTimeFormat).parse(paramString);
		} catch (ParseException localParseException)
		{
			localParseException.printStackTrace();
		}
		return localDate;
	}

	public static Date parseDate(String paramString)
	{
		Date localDate = null;
		try
		{
			localDate = new SimpleDateFormat(dateFormat).parse(paramString);
		} catch (ParseException localParseException)
		{
			localParseException.printStackTrace();
		}
		return localDate;
	}

	/**
	 * Keeps the first 10 characters, the yyyy-MM-dd part; null or empty input comes back
	 * unchanged, and a shorter non-empty string makes substring throw.
	 */
	public static String dateOnly(String paramString)
	{
		String str = paramString;
		if (TextUtils.isEmpty(str))
		{
			return str;
		}
		str = paramString.substring(0, 10);
		return str;
	}

	/**
	 * True when the parsed time is at or before now; an unparsable string leaves a null Date whose
	 * getTime throws inside the try, so the result is false.
	 */
	public static boolean isNotAfterNow(String paramString)
	{
		boolean bool = false;
		try
		{
			Date localDate1 = parseDateTime(paramString);
			Date localDate2 = new Date();
			long l1 = localDate2.getTime();
			long l2 = localDate1.getTime();
			if (l1 >= l2)
			{
				bool = true;
			}
			return bool;
		} catch (Exception localException)
		{
		}
		return false;
	}
}
