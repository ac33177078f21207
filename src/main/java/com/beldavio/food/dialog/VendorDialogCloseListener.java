/*
 * Click listener on VendorListDialog's base window view; a tap there dismisses the dialog.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class VendorDialogCloseListener implements View.OnClickListener {

	final VendorListDialog owner;

	VendorDialogCloseListener(VendorListDialog vendorlistdialog) {
		owner = vendorlistdialog;
	}

	@Override
	public final void onClick(View view) {
		owner.dismiss();
	}
}
