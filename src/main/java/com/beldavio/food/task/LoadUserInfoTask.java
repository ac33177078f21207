/*
 * Fetches the current user's profile, saves it through AppUtils and returns it as the task result.
 * It takes no params and has no callback.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Contact;
import com.beldavio.food.util.AppUtils;

/**
 * Loads the user's profile from the server and keeps it as the current user.
 */
public final class LoadUserInfoTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public LoadUserInfoTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			Contact user = dataManager.fetchShakeUser();
			// The user is saved before result is set, so a failed save leaves result unset and the
			// task returns false.
			AppUtils.saveUserInfo(context, user);
			result = user;
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
