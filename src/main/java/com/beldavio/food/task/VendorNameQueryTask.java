/*
 * Shares one vendor off the main thread: the ShareType and a text argument go to
 * ShakeApi.shareVendor3rd, and its JSON reply is parsed by JsonModelParser.parseAwardResult into
 * result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.JsonModelParser;
import com.beldavio.food.util.ShareType;

public final  class VendorNameQueryTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public VendorNameQueryTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			ShareType itemName = (ShareType)params[0];
			// toString accepts any object, so callers may pass a String or another value; a null
			// argument throws and the task returns false with error set.
			String shareImage = params[1].toString();
			String jsonString = dataManager.shareVendor3rd(itemName, shareImage);
			result = JsonModelParser.parseAwardResult(jsonString);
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
