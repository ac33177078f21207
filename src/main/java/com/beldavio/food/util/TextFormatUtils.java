/*
 * Static helpers that turn raw values into display text: badge counts, distances in metres,
 * timestamp strings relative to now, punctuation stripping, and rewriting image URLs between size
 * folders. Date parsing and arithmetic are delegated to DateUtil, and wording comes from string
 * resources through the given Context. On a parse error the time helpers print the trace and
 * return either an empty string or the input unchanged.
 */
package com.beldavio.food.util;

import android.content.Context;
import android.text.TextUtils;

import com.beldavio.food.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 格式化数字、文本等的工具类 */
public final class TextFormatUtils {

    /** 格式化Badge数字显示 */
    public static String formatBadgeNumber(int badgeNumber) {
        // Clamps to one character: negatives show "0" and 10 or more show "N", so 12 gives "N" and
        // 7 gives "7".
        if (badgeNumber < 0)
            return String.valueOf("0");
        else if (badgeNumber > 9)
            return String.valueOf("N");
        else
            return String.valueOf(badgeNumber);
    }
    
    /** 格式化"距离"显示 */
    public static String formatDistance(Context context, int distance) {
		// Up to 1000 shows metres; above that, values map into km bands, e.g. 1200 gives 1.5, 1800
		// gives 2, 3000 gives 3 and 9800 gives 10, while beyond 10000 integer division truncates,
		// so 12345 gives 12.
		if (distance <= 1000)
			return context.getString(R.string.format_distance_meter, distance);
		else if (distance <= 1500)
			return context.getString(R.string.format_distance_km, 1.5);
		else if (distance <= 2000)
			return context.getString(R.string.format_distance_km, 2);
		else if (distance <= 2500)// 2~3
			return context.getString(R.string.format_distance_km, distance >= 2000 ? 2 : 0);
		else if (distance <= 3500)// 3~4
			return context.getString(R.string.format_distance_km, distance >= 2500 ? 3 : 0);
		else if (distance <= 4500)// 4~5
			return context.getString(R.string.format_distance_km, distance >= 3500 ? 4 : 0);
		else if (distance <= 5500)// 5~6
			return context.getString(R.string.format_distance_km, distance >= 4500 ? 5 : 0);
		else if (distance <= 6500)// 6~7
			return context.getString(R.string.format_distance_km, distance >= 5500 ? 6 : 0);
		else if (distance <= 7500)// 7~8
			return context.getString(R.string.format_distance_km, distance >= 6500 ? 7 : 0);
		else if (distance <= 8500)// 8~9
			return context.getString(R.string.format_distance_km, distance >= 7500 ? 8 : 0);
		else if (distance <= 9500)// 9~10
			return context.getString(R.string.format_distance_km, distance >= 8500 ? 9 : 0);
		else if (distance <= 10000)// 10
			return context.getString(R.string.format_distance_km, 10);
		else
			return context.getString(R.string.format_distance_km, (distance / 1000));
	}
    
    /** 格式化最近更新时间  */
	public static String formatRecentTime(Context context, String lastUpdateTime) {
		if (TextUtils.isEmpty(lastUpdateTime)) {
			return "";
	    } else {
			// SimpleDateFormat is not thread-safe, so this per-call instance is never shared.
			SimpleDateFormat formatter = new SimpleDateFormat(DateUtil.dateTimeFormat);
			try {
				Date dt = formatter.parse(lastUpdateTime);
				int minutes = DateUtil.minutesBetween(new Date(), dt);
				// Bands on DateUtil.minutesBetween: up to 30 gives the just-now text, up to 60
				// half an hour, and 61 to 119 one hour; 120 or more falls through to an empty
				// string.
				if (minutes <= 30)
					return context.getString(R.string.format_time_just);
				if (minutes <= 60)
					return context.getString(R.string.format_half_hour);
				if (minutes > 60 && minutes < 120)
					return context.getString(R.string.format_a_hour);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}
	}
	
	/** 过滤文本中间的标点符号 */
	private static String IGNORE_PUNCTUATION_REGEXP = "[ ,\\.?!，。！？　'\":;]";
	/**
	 * Removes every character in the class (ASCII and full-width punctuation plus space), trims,
	 * then drops ideographic spaces and line breaks anywhere, so "a, b！" becomes "ab"; null passes
	 * through.
	 */
	public static String stripPunctuation(String text) {
		return text != null ? text.replaceAll(IGNORE_PUNCTUATION_REGEXP, "").trim()
				.replaceAll("　", "").replaceAll("\n", "").replaceAll("\r", "")
				: text;
	}
	
	/** 格式化日期标题，如“今天”、“昨天” */
	public static String formatDayLabel(Context context, String lastUpdateTime) {
		try {
			// Counts days between today's date and the parsed date: 0 or less gives today, 1 gives
			// yesterday and larger values fall back to month-day; any exception returns the input
			// as given.
			Date dt = DateUtil.parseDate(lastUpdateTime);
			String today = DateUtil.now();
			int day = DateUtil.daysBetween(DateUtil.parseDate(today), dt);
			if (day <= 0)
				return context.getString(R.string.format_today);
			else if (day <= 1)
				return context.getString(R.string.format_yesterday);
			else
				return DateUtil.formatMonthDay(lastUpdateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastUpdateTime;
	}
	
	/** 转换成 normal url **/
	public static String toNormalImageUrl(String imgUrl) {
		// The patterns hold no regex metacharacters, so replaceAll acts as plain substring
		// replacement; null or empty URLs come back unchanged, as in the two sibling methods.
		return !TextUtils.isEmpty(imgUrl) ? imgUrl.replaceAll("/large/", "/normal/").replaceAll("/small/", "/normal/") : imgUrl;
	}
	
	/** 转换成 small url **/
	public static String toSmallImageUrl(String imgUrl) {
		return !TextUtils.isEmpty(imgUrl) ? imgUrl.replaceAll("/large/", "/small/").replaceAll("/normal/", "/small/") : imgUrl;
	}
	
	/** 转换成 large url **/
	public static String toLargeImageUrl(String imgUrl) {
		return !TextUtils.isEmpty(imgUrl) ? imgUrl.replaceAll("/small/", "/large/").replaceAll("/normal/", "/large/") : imgUrl;
	}
	
	/** 多少时间之前 **/
	public static String formatTimeAgo(Context context, String lastUpdateTime) {
		// Empty input counts as just now.
		if (TextUtils.isEmpty(lastUpdateTime))
			return context.getString(R.string.format_time_just);
		else {
			try {
				Date dt = DateUtil.parseDate(lastUpdateTime);
				String today = DateUtil.now();
				int day = DateUtil.daysBetween(DateUtil.parseDate(today), dt);
				// A same-day time shows whole hours since it was set, where 0 or fewer hours means
				// just now; an earlier day shows hour and minute from formatHourMinute.
				if (day <= 0) {
					int hours = DateUtil.hoursBetween(new Date(), DateUtil.parseDateTime(lastUpdateTime));
					if (hours <= 0)
						return context.getString(R.string.format_time_just);
					else
						return context.getString(R.string.format_hour, hours);
				} else
					return DateUtil.formatHourMinute(lastUpdateTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return lastUpdateTime;
		}
	}
}
