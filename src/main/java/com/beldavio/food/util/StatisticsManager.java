/*
 * Starts and stops the two statistics calls for a context, skipping both when
 * LeheApplication.debug is set; any exception is printed and swallowed, so it never reaches
 * callers.
 */
package com.beldavio.food.util;

import android.content.Context;

import com.beldavio.food.LeheApplication;

public final class StatisticsManager {

	public static void startStatistics(Context context) {
		try {
			if (!LeheApplication.debug) {
				com.baidu.mobstat.b.b(context);
				com.b.a.a_2.a(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopStatistics(Context context) {
		try {
			if (!LeheApplication.debug) {
				com.baidu.mobstat.b.a(context);
				com.b.a.a_2.b(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
