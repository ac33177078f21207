/*
 * Posted after a successful vendor shake. It shows the vendor list, dismisses the loading dialog
 * and resumes shaking, then shows a tip dialog if there is tip text.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;

import java.util.ArrayList;

final class LocalVendorSuccessTask implements Runnable {

	final LocalVendorCallback callback;

	final Object result;

	LocalVendorSuccessTask(LocalVendorCallback paramLocalVendorCallback,
			Object paramObject) {
		this.callback = paramLocalVendorCallback;
		this.result = paramObject;
	}

	@Override
	public final void run() {
		// The result must be an ArrayList or null; any other type throws ClassCastException here.
		ArrayList<?> vendors = (ArrayList<?>) this.result;

		LocalVendorActivity.showVendors(callback.activity, vendors);
		callback.activity.loadingDialog.dismissDialog();
		// With no tip text, shaking stays on from this point.
		callback.activity.resumeShake();
		if (!TextUtils.isEmpty(callback.activity.tipText)) {
			// Shaking stays paused while the tip is shown
			callback.activity.pauseShake();
			// The dismiss listener resumes shaking when this dialog closes.
			LocalVendorActivity.showTipDialog(callback.activity,
					new LocalVendorDismissListener(this));
		}
	}
}
