/*
 * Runs the vendor shake request. Start pauses shake detection and shows a loading dialog. Both
 * outcomes are posted through postAfterMinShow as tasks that call resumeShake, so shaking stays
 * paused until a result is handled.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;

final class LocalVendorCallback extends RequestCallback {

	final LocalVendorActivity activity;

	@Override
	public final void onStart() {
		activity.loadingDialog.showDialogRes(R.string.shaking, true);
		activity.pauseShake();
	}

	@Override
	public final void onSuccess(Object ob) {
		LocalVendorSuccessTask task = new LocalVendorSuccessTask(this, ob);
		activity.loadingDialog.postAfterMinShow(task);
	}

	@Override
	public final void onFailure(Throwable ex) {
		LocalVendorErrorTask task = new LocalVendorErrorTask(this, ex);
		activity.loadingDialog.postAfterMinShow(task);
	}

	LocalVendorCallback(LocalVendorActivity paramLocalVendorActivity) {
		this.activity = paramLocalVendorActivity;
	}
}
