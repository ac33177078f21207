/*
 * Uploads a picture message off the main thread: the Message2 in params[0] goes to
 * ShakeApi.uploadAsynPic and the reply is kept in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Message2;

public final  class UploadPhotoTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public UploadPhotoTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}
	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// A missing or wrongly typed argument throws here, so error is set and false returned
			// before any upload starts.
			Message2 message = (Message2)params[0];
			result = dataManager.uploadAsynPic(message);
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
