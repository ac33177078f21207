/*
 * Sends one vendor-add request off the main thread: doInBackground passes its arguments to
 * runTask, which posts the Food in params[0] through ShakeApi and keeps the reply in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Food;

public final  class AddVendorTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public AddVendorTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}
	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// A missing or non-Food first argument throws here, so error is set and false is
			// returned before any request is made.
			Food item = (Food)params[0];
			result = dataManager.addVendor(item);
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
