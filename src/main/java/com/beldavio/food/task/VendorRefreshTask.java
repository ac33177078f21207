/*
 * Fetches the favourites list on a worker thread; a non-empty reply replaces
 * LeheApplication.favouriteFoods, is saved through VideoFileStore under FolderType.Favourited, and
 * stamps the refresh date and app version into preferences. An empty or null reply changes none of
 * these but still returns true.
 */
package com.beldavio.food.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.database.FolderType;
import com.beldavio.food.database.VideoFileStore;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.DateUtil;

import java.util.ArrayList;

public final class VendorRefreshTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public VendorRefreshTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			result = dataManager.fetchFavoritePipes();
			// A reply that is not an ArrayList throws ClassCastException here and the task returns
			// false.
			ArrayList ary = (ArrayList) result;
			if (ary != null && ary.size() > 0) {
				synchronized (LeheApplication.favouriteFoods) {
					LeheApplication.favouriteFoods = ary;
					FolderType folderType = FolderType.Favourited;
					// Separate inner catches mean a failed save still lets the preferences be
					// written, and neither failure changes the true return.
					try {
						VideoFileStore.saveVideos(LeheApplication.favouriteFoods, folderType);
						AppUtils.logDebug("SerializableUtils", "addVendorBatch " + folderType + ".size=" + LeheApplication.favouriteFoods.size());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						SharedPreferences.Editor editor = context
								.getSharedPreferences("lehe_rookie", 0).edit();
						editor.putString("refresh_date", DateUtil.now());
						editor.putInt("refresh_version", LeheApplication.versionCode);
						editor.commit();
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	final protected Object doInBackground(Object[] params) {
		return runTask(params);
	}
}
