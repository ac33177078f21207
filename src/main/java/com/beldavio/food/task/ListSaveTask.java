/*
 * Fetches data for a list of codes off the main thread: the ArrayList in params[0] is passed to
 * ShakeApi.fetchYaoyao and the reply is stored in result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

import java.util.ArrayList;

public final  class ListSaveTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public ListSaveTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// The raw ArrayList cast does not check element types; an argument that is not an
			// ArrayList throws and the task returns false.
			ArrayList code = (ArrayList) params[0];
			result = dataManager.fetchYaoyao(code);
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
