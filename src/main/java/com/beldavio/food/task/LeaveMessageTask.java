/*
 * Posts a message-board entry off the main thread: the two strings in params[0] and params[1] go
 * to ShakeApi.postBoardContent, whose Boolean becomes the task's outcome directly, with no result
 * stored.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final  class LeaveMessageTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public LeaveMessageTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// A non-String argument throws ClassCastException here; a null one passes the cast and
			// is handed on as null.
			String trigName = (String)params[0];
			String trigContact = (String)params[1];
			return dataManager.postBoardContent(trigName, trigContact);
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
