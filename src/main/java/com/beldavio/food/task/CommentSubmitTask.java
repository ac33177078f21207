/*
 * Submits a dislike for one item off the main thread: runTask reads four arguments, passes them to
 * ShakeApi.dislikeShake, and returns that call's own Boolean instead of storing a result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

public final  class CommentSubmitTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public CommentSubmitTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			String pidString = (String) params[0];
			String codeValue = (String)params[1];
			// parseBoolean works on a Boolean or a string through toString; only "true" in any
			// letter case gives true, so "yes" or "1" gives false.
			boolean isSelf3rd = Boolean.parseBoolean(params[2].toString());
			boolean isClick = Boolean.parseBoolean(params[3].toString());
			return dataManager.dislikeShake(pidString, codeValue, isSelf3rd, isClick);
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
