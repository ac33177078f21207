/*
 * Runs a picture share for one order off the main thread: the ShareType and OrderRecord in params
 * go to ShakeApi.sharePicture3rd, whose JSON reply JsonModelParser.parseAwardResult turns into the
 * object kept in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.JsonModelParser;
import com.beldavio.food.util.ShareType;

public final  class ReviewLoadTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public ReviewLoadTask(Context context, RequestCallback callback) {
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
			OrderRecord orderRecord = (OrderRecord) params[1];
		    String jsonString = dataManager.sharePicture3rd(itemName, orderRecord);
			// Parsing sits in the same try as the request, so a parse failure is handled like a
			// failed call: error is set, false is returned and result is not assigned.
			result = JsonModelParser.parseAwardResult(jsonString);
			return true ;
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
