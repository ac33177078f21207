/*
 * Builds diagnostic text about the device, the app and the network, and a short network type
 * label, reading Build constants, LeheApplication static fields and the ConnectivityManager's
 * active network.
 */
package com.beldavio.food.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldavio.food.LeheApplication;

public final class DeviceInfoUtils {
	private static String TAG = "StatisticsUtils";

	public static String getDeviceInfo(Context context) {
		// The output is one Build line and one Appication line, each ending in a newline, followed
		// by the literal tbh and then the network info in brackets.
		StringBuilder deviceInfo = new StringBuilder();
		StringBuilder itemInfo = new StringBuilder();
		itemInfo.append("Build");
		itemInfo.append("  Model=" + android.os.Build.MODEL);
		itemInfo.append("  Device=" + android.os.Build.DEVICE);
		itemInfo.append("  Product=" + android.os.Build.PRODUCT);
		itemInfo.append("  Sdk=" + android.os.Build.VERSION.SDK);
		itemInfo.append("  Release=" + android.os.Build.VERSION.RELEASE)
				.append("\n");
		deviceInfo.append(itemInfo.toString());
		itemInfo = new StringBuilder();
		itemInfo.append("Appication");
		itemInfo.append("  UUID=" + LeheApplication.uuid);
		itemInfo.append("  UA=" + LeheApplication.userAgent);
		itemInfo.append("  V_NAME=" + LeheApplication.version);
		itemInfo.append("  V_CODE=" + LeheApplication.versionCode);
		itemInfo.append("  A_NAME=" + LeheApplication.appName);

		// CITY is left out when no city is set.
		if (LeheApplication.currentCity != null) {
			itemInfo.append("  CITY=" + LeheApplication.currentCity.getName());
		}
		itemInfo.append("  NUM=" + LeheApplication.num).append("\n");

		deviceInfo.append(itemInfo.toString());
		deviceInfo.append("tbh");
		// With no active network, string concatenation prints null inside the brackets.
		deviceInfo.append("ActiveNetworkInfo[\n"
				+ ((ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()
				+ "]\n");
		return deviceInfo.toString();
	}

	public static String getNetworkType(Context context) {
		String netType = "UNKNOWN";
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		// Without an active network the label stays UNKNOWN; otherwise type and subtype are joined
		// by a bar and upper-cased after logging, so type mobile with subtype LTE gives
		// MOBILE|LTE.
		if (info != null) {
			netType = info.getTypeName();
			netType += "|" + info.getSubtypeName();
		}
		AppUtils.logDebug(TAG, netType);
		return netType.toUpperCase();
	}
}
