package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.ItemConfig;

/**
 * Sends the like of the dish menu in params[0] (vendor id in its author, menu id in its title).
 */
public final class StoreFoodItemTask extends BaseDataTask {
	private ShakeApi dataManager;
	private Context context;

	public StoreFoodItemTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			if (dataManager == null) {
				dataManager = ShakeApi.getInstance(context);
			}
			ItemConfig menu = (ItemConfig) params[0];
			// The task's outcome is removeDishMenu's boolean; this task sets no result.
			return dataManager.removeDishMenu(menu);
		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}
		return false;
	}
}
