/*
 * Fetches one record by numeric code off the main thread and keeps the ShakeApi.fetchShake3rd
 * reply in result for the caller.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final  class IdQueryTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public IdQueryTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// Any argument type works since it goes through toString; "42" becomes 42, while "4a"
			// or a null argument throws, so error is set and false returned.
			String codeValue = params[0].toString();
			result = dataManager.fetchShake3rd(Integer.parseInt(codeValue));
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
