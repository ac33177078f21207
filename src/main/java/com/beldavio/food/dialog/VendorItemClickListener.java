/*
 * Click listener for one vendor row. It calls ActivityLauncher.openShakeVendorForVendor with the
 * dialog's activity, that row's Food, 10 and -1, and leaves the dialog open.
 */
package com.beldavio.food.dialog;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class VendorItemClickListener implements View.OnClickListener {

	final VendorListDialog dialog;
	final Food vendor;

	VendorItemClickListener(VendorListDialog vendorlistdialog, Food vendor) {
		dialog = vendorlistdialog;
		this.vendor = vendor;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openShakeVendorForVendor(dialog.activity, vendor,
				10, -1);
	}
}
