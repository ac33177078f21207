/*
 * Runs the local-dish request. Success, failure and finish each wrap their work in a Runnable and
 * hand it to loadingDialog.postAfterMinShow instead of acting at once.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;

final class LocalDishCallback extends RequestCallback {

	final LocalDishActivity activity;

	@Override
	public final void onStart() {
		activity.loadingDialog.showDialogRes(R.string.local_dish_loading, true);
	}

	@Override
	public final void onSuccess(Object ob) {
		LocalDishSuccessTask task = new LocalDishSuccessTask(this, ob);
		activity.loadingDialog.postAfterMinShow(task);
	}

	@Override
	public final void onFailure(Throwable ex) {
		LocalDishErrorTask task = new LocalDishErrorTask(this, ex);
		activity.loadingDialog.postAfterMinShow(task);
	}

	@Override
	public final void onFinish() {
		// This hide task is posted alongside the success or error task, and those tasks dismiss
		// the dialog too, so more than one dismiss can happen.
		LocalDishHideLoadingTask task = new LocalDishHideLoadingTask(this);
		activity.loadingDialog.postAfterMinShow(task);
	}

	LocalDishCallback(LocalDishActivity paramLocalDishActivity) {
		this.activity = paramLocalDishActivity;
	}
}
