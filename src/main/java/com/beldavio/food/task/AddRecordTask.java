package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.ContactInfo;

/**
 * Loads a page of the shake top list: params are the category, the dish (or null) and the page.
 */
public final class AddRecordTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public AddRecordTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			// A non-ClientInfo first param throws ClassCastException, which is kept in error and
			// makes the task return false.
			ClientInfo category = (ClientInfo) params[0];
			// params[1] may be null: no dish filter.
			ContactInfo dish = (ContactInfo) params[1];
			// The page is parsed from its text, so Integer 2 and "2" both work; a null page throws
			// NullPointerException.
			int page = Integer.parseInt(params[2].toString());
			result = dataManager.fetchShakeTop(category, dish, page);
			return true;
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
