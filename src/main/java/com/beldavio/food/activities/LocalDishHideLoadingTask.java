/*
 * Dismisses the dish screen's loading dialog; LocalDishCallback.onFinish posts it.
 */
package com.beldavio.food.activities;

final class LocalDishHideLoadingTask implements Runnable {

	final LocalDishCallback callback;

	LocalDishHideLoadingTask(LocalDishCallback paramLocalDishCallback) {
		this.callback = paramLocalDishCallback;
	}

	@Override
	public final void run() {
		callback.activity.loadingDialog.dismissDialog();
	}
}
