/*
 * Reads connection details. getPreferredApn queries the telephony preferred-APN provider and the
 * default proxy into one shared ApnInfo, and getNetworkType maps the active network to a
 * NetworkType.
 */
package com.beldavio.food.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

public final class NetworkUtils {
	// shared instance, refilled on every call
	static ApnInfo cachedApn;

	private NetworkUtils() {}

	static final Uri PREFERRED_APN_URI = Uri 
	.parse("content://telephony/carriers/preferapn");
	
	
    public static ApnInfo getPreferredApn(Context context) {
		ContentResolver resolver = context.getContentResolver();
		if (cachedApn == null) {
			cachedApn = new ApnInfo(new NetworkUtils());
		}
		ApnInfo apn = cachedApn;
		apn.name = "N/A";
		apn.apn = "N/A";
		Cursor cursor = resolver.query(PREFERRED_APN_URI, new String[] {
				"name", "apn", "proxy", "port" }, null, null, null);
		// name and apn stay "N/A" when the query gives no cursor or no rows. With several rows the
		// last one wins, and null columns become empty strings.
		while (cursor != null && cursor.moveToNext()) {
			if (cursor.getString(0) == null) {
				apn.name = "";
			} else {
				apn.name = cursor.getString(0).trim();
			}

			if (cursor.getString(1) == null) {
				apn.apn = "";
			} else {
				apn.apn = cursor.getString(1).trim();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		apn.proxyHost = !TextUtils.isEmpty(Proxy.getDefaultHost()) ? android.net.Proxy
				.getDefaultHost() : "";
		// The port falls back to 80 when the default port is zero or negative, such as the -1
		// returned when no proxy is set.
		apn.port = Proxy.getDefaultPort() > 0 ? android.net.Proxy
				.getDefaultPort() : 80;
		return apn;
	}

    public static NetworkType getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			// Type 0 is ConnectivityManager.TYPE_MOBILE; every other available type, not only
			// Wi-Fi, is reported as WIFI.
			return info.getType() == 0 ? NetworkType.MOBILE : NetworkType.WIFI;
		} else {
			return NetworkType.NOTHING;
		}
	}

}
