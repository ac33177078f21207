/*
 * Resumes shake detection when the tip dialog closes. It pairs with the pauseShake call in
 * LocalVendorSuccessTask.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class LocalVendorDismissListener implements DialogInterface.OnDismissListener {

	final LocalVendorSuccessTask task;
	
	LocalVendorDismissListener(LocalVendorSuccessTask vendorSuccessTask) {
		this.task = vendorSuccessTask;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		task.callback.activity.resumeShake();
	}
}
