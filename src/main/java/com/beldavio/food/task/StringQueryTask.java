/*
 * Runs a helper search for one value off the main thread, keeping the ShakeApi.searchHelper reply
 * in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class StringQueryTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public StringQueryTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// toString lets callers pass any object, so 5 becomes "5"; a null argument throws and
			// runTask returns false.
			String value = params[0].toString();
			result = dataManager.searchHelper(value);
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
