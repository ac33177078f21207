package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Loads a page of the discovery grid: params are the tag (0 for all), the page and the items per page.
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
			String type = params[0].toString();
			int page = Integer.parseInt(params[1].toString());
			// params[2], the number of items a page shows, is not sent: the server pages by 10.
			result = dataManager.fetchSquare(page, type);
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
