/*
 * Fetches the vendors for a transaction id and a sort type, keeping the answer in result. The task
 * returns false if the fetch throws.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Loads the vendors around the selected location for a transaction id (params[0]) and a sort type (params[1]).
 */
public final class NearbyVendorTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public NearbyVendorTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// Both params are read as Number, so an Integer or a Long works; for example, 42
			// becomes 42L. A String or null throws, and the task ends in false.
			long transId = ((Number) params[0]).longValue();
			int sortType = ((Number) params[1]).intValue();
			result = dataManager.fetchShakeByTransaction(transId, sortType);
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
