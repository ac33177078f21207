/*
 * On click, opens the shake-vendor screen for this vendor with 10 and -1. Under "MAP_LOCK" it then
 * removes and re-adds the item view so it draws above the other overlays, and brings the map
 * buttons forward again.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class VendorOrderClickListener implements View.OnClickListener {

	final EaterResultMapActivity activity;
	
	final Food vendor;
	
	final View itemView;

	VendorOrderClickListener(final EaterResultMapActivity activity, final Food vendor,
			View itemView) {
		this.activity = activity;
		this.vendor = vendor;
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openShakeVendorForVendor(activity, vendor, 10, -1);
		synchronized ("MAP_LOCK") {
			activity.mapView.removeView(itemView);
			activity.mapView.addView(itemView);
			activity.mapView.bringButtonsToFront();
		}
	}
}
