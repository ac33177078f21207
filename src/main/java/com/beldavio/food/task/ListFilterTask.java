/*
 * Builds a filtered request off the main thread: a filter list and a name from params go to
 * ShakeApi.buildRequest, and the reply is kept in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

import java.util.ArrayList;

public final  class ListFilterTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public ListFilterTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}
	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			ArrayList filters = (ArrayList) params[0];
			// String.valueOf turns a null second argument into the text "null" instead of
			// throwing, and a number such as 5 into "5".
			String filename = String.valueOf( params[1]);
			result = dataManager.buildRequest(filters, filename);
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
