/*
 * Loads the guess-question list off the main thread; it takes no arguments and stores the ShakeApi
 * reply in result, or the exception in error with a false return.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final  class KeyListLoadTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public KeyListLoadTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			// Looked up on the first run, so building the task does not touch ShakeApi.
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			result = dataManager.fetchGuessQuestions();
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
