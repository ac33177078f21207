package com.beldavio.food.task;

import android.content.Context;
import android.location.Location;

import com.beldavio.food.api.ShakeApi;

/**
 * Sends a new location to the server, which answers with the ad logos for it.
 */
public final class SaveLocationTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public SaveLocationTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			Location location = (Location) params[0];
			// Nothing from fetchTipsAd is kept in result; true means only that the call did not
			// throw.
			dataManager.fetchTipsAd(location);
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
