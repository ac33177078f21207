/*
 * Loads the user's uploads off the main thread: runTask reads two arguments but passes only the
 * second, parsed as an int, to ShakeApi.fetchMyUploads, and stores the reply in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final  class IndexQueryTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public IndexQueryTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			String contactName = params[0].toString();
			// params[1] may be an Integer or a numeric string; "20" gives 20, while a non-numeric
			// value throws NumberFormatException and sets error.
			int pageSize = Integer.parseInt(params[1].toString());
			result = dataManager.fetchMyUploads(pageSize);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			this.error=e;
		}
		return false;
	}

	@Override
	final protected Object doInBackground(Object[] params) {
		return runTask(params);
	}
}
