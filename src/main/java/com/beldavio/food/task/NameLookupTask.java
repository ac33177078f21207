/*
 * Fetches data for one city off the main thread: params[0] is turned into text, passed to
 * ShakeApi.fetchTuangou, and the reply is kept in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class NameLookupTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public NameLookupTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// A null first argument throws here and runTask returns false.
			String city = params[0].toString();
			result = dataManager.fetchTuangou(city);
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
