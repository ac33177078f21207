/*
 * Uploads a share photo off the main thread: a ShareType, a string and an image string from params
 * go to ShakeApi.uploadSharePhoto, and the reply is kept in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.ShareType;

public final  class VendorDataSaveTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public VendorDataSaveTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			ShareType shareImage = (ShareType)params[0];
			String shake = (String)params[1];
			// All three arguments must be present and of the cast types; a ClassCastException or a
			// too-short array is caught, stored in error and turned into false.
			String base64Image = (String)params[2];
			result = dataManager.uploadSharePhoto(shareImage, shake, base64Image);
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
