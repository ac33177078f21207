/*
 * Submits a guess off the main thread: the string in params[0] goes to ShakeApi.submitGuess and
 * the reply is kept in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final class StringLookupTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public StringLookupTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			// ShakeApi is looked up on first use rather than in the constructor.
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// A non-String argument throws here, setting error and returning false.
			String uploadImage = (String)params[0];
			result = dataManager.submitGuess(uploadImage);
			return true;
		} catch (Exception e) {
			this.error=e;
			e.printStackTrace();
		}
		return false;
	}

	@Override
	final protected Object doInBackground(Object[] params) {
		return runTask(params);
	}
}
