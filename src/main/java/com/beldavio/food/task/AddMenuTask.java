/*
 * Saves one dish menu in the task's background step. params[0] must be an ItemConfig, and the
 * task's result is whatever updateDishMenu returns.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.ItemConfig;

/**
 * Saves the dish menu in params[0] (vendor id in its author, dishes in its description).
 */
public final class AddMenuTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public AddMenuTask(Context context, RequestCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			ItemConfig menu = (ItemConfig) params[0];
			return dataManager.updateDishMenu(menu);
		} catch (Exception e) {
			// Any failure, including a params value of the wrong type, is kept in error and the
			// task reports false.
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
