/*
 * Refreshes the shared vendor list held in a static LeheApplication field; runTask returns true
 * once the fetchNearby reply is stored there.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.api.ShakeApi;

/**
 * Loads nearby data into LeheApplication.vendors, starting from position 0 with an empty second
 * argument.
 */
public final class VendorDataLoadTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public VendorDataLoadTask(Context context) {
		super(null);
		this.context = context;
		// Cleared at construction rather than at run, so the field is null from the moment the
		// task is built, and stays null if the fetch throws.
		LeheApplication.vendors = null;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			LeheApplication.vendors = dataManager.fetchNearby(0, "");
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
