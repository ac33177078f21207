/*
 * Saves the user's profile off the main thread: the Contact in params[0] is first sent to the
 * server through ShakeApi and then written to local user info.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Contact;
import com.beldavio.food.util.AppUtils;

public final  class EntitySaveTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public EntitySaveTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			Contact contact = (Contact) params[0];
			dataManager.updateShakeUser(contact);
			// Runs only after the server update returns, so a failed update leaves the local copy
			// unchanged and the task returns false with error set.
			AppUtils.saveUserInfo(context, contact);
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
