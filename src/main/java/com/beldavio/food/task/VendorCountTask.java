/*
 * Uploads a shake photo off the main thread: a numeric code from params[0] and a string from
 * params[2] go to ShakeApi.uploadShakePhoto, whose reply is kept in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final  class VendorCountTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public VendorCountTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}
	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			int codeNumber = Integer.parseInt(params[0].toString());
			// params[1] is not used here
			String pidString = (String) params[2];
			result = dataManager.uploadShakePhoto(codeNumber, pidString);
			// Success here means a non-null reply, so a null reply gives false even though no
			// exception was thrown and error is not set.
			return result != null;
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
