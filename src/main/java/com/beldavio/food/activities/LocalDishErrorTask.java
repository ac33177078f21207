/*
 * Posted after a failed dish request. It turns the error into a message, falling back to
 * local_dish_load_failed, shows it as a toast and then dismisses the loading dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class LocalDishErrorTask implements Runnable {

	final LocalDishCallback callback;

	final Throwable error;

	LocalDishErrorTask(LocalDishCallback paramLocalDishCallback,
			Throwable paramThrowable) {
		this.callback = paramLocalDishCallback;
		this.error = paramThrowable;
	}

	@Override
	public final void run() {
		String shortMessage = AppUtils.getErrorMessage(callback.activity,
				error, R.string.local_dish_load_failed);
		AppUtils.showToast(callback.activity, shortMessage);
		callback.activity.loadingDialog.dismissDialog();
	}
}
