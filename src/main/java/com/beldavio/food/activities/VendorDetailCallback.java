/*
 * Receives the vendor lookup started by VendorDetailClickListener. Success opens the shake-vendor
 * screen with the returned Food, 0 and -1; failure shows a toast, falling back to
 * get_vendor_failed.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

final class VendorDetailCallback extends RequestCallback {

	final VendorDetailClickListener parent;

	@Override
	public final void onSuccess(Object object) {
		// The result must be a Food; any other object throws ClassCastException.
		Food action = (Food) object;
		ActivityLauncher.openShakeVendorForVendor(parent.activity, action, 0, -1);
	}

	@Override
	public final void onFailure(Throwable ex) {
		String shortMessage = AppUtils.getErrorMessage(parent.activity, ex,
				R.string.get_vendor_failed);

		AppUtils.showToast(parent.activity, shortMessage);
	}

	VendorDetailCallback(VendorDetailClickListener paramVendorDetailClickListener) {
		this.parent = paramVendorDetailClickListener;
	}
}
