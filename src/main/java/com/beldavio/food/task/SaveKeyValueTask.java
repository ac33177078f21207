/*
 * Uploads the address book text in params[1] with its digest in params[0]. The server call's
 * boolean becomes the task's result.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;

/**
 * Uploads the address book (params[1]) with its digest (params[0]).
 */
public final class SaveKeyValueTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public SaveKeyValueTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			String md5 = (String) params[0];
			String contacts = (String) params[1];
			// A failed cast or call is caught below, so the task then reports false with error
			// set.
			return dataManager.uploadAddressBook(md5, contacts);
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
