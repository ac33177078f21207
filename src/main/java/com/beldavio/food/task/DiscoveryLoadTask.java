package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Loads a page of the discovery grid, the photos around: params are the tag (0 for all), the
 * pictures already shown and the pictures a page shows.
 */
public final class DiscoveryLoadTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public DiscoveryLoadTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// The tag is taken as text, so an Integer 0 becomes "0".
			String type = params[0].toString();
			int offset = Integer.parseInt(params[1].toString());
			int count = Integer.parseInt(params[2].toString());
			// The pictures already shown fill whole pages, so the offset gives the page.
			result = dataManager.fetchNearbyPictures(offset / count, count, type);
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
