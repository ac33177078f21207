package com.beldavio.food.util;

import android.content.Context;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.ApiResult;

/**
 * Lazy singleton that keeps the first Context it is given; later arguments are ignored. The null
 * check is not synchronized.
 */
public final class AppVersionChecker {
	private static AppVersionChecker instance;
	private Context context;
	private ShakeApi store;

	private AppVersionChecker(Context context) {
		this.context = context;
		store = ShakeApi.getInstance(context);
	}

	public static AppVersionChecker getInstance(Context context) {
		if (instance == null) {
			instance = new AppVersionChecker(context);
		}
		
		return instance;
	}

	/**
	 * A result is newer only if its code is higher than the installed versionCode; null counts as
	 * not newer.
	 */
	public static boolean isNewerVersion(ApiResult version)
	{
		return ((version != null) && (version.code > LeheApplication.versionCode));
	}

	/**
	 * Null, or any code at or below the stored "versioncode" (default 0), counts as ignored.
	 */
	public final boolean isVersionIgnored(ApiResult version)
	{
		return ((version == null) || (version.code <= this.context.getSharedPreferences("lehe", Context.MODE_PRIVATE).getInt(
				"versioncode", 0)));
	}

	/**
	 * Returns null when the fetch throws.
	 */
	public final ApiResult getStoredVersion() {
		ApiResult result = null;
		try {
			result = this.store.fetchReleaseInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
