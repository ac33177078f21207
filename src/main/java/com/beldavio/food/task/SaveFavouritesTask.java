/*
 * Ignores its params and fetches the user's friend list from the server, storing it in result. If
 * the fetch throws, the task returns false with error set.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Loads the user's friends from the server; takes no params.
 */
public final class SaveFavouritesTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public SaveFavouritesTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			result = dataManager.fetchShakeFriends();
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
