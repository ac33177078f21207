/*
 * Posted after a failed vendor shake. It shows the error (falling back to
 * shake_shakers_vendors_failed), dismisses the dialog and resumes shaking.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class LocalVendorErrorTask implements Runnable {

	final LocalVendorCallback callback;

	final Throwable error;

	LocalVendorErrorTask(LocalVendorCallback paramLocalVendorCallback,
			Throwable t) {
		this.callback = paramLocalVendorCallback;
		this.error = t;
	}

	@Override
	public final void run() {
		String shortMessage = AppUtils.getErrorMessage(callback.activity,
				error, R.string.shake_shakers_vendors_failed);
		AppUtils.showToast(callback.activity, shortMessage);
		callback.activity.loadingDialog.dismissDialog();
		callback.activity.resumeShake();

		// With loadCount still 0 the activity finishes after the toast; otherwise it stays open
		// with its current content.
		if (callback.activity.loadCount == 0) {
			callback.activity.finish();
		}
	}
}
