/*
 * When a vendor marker is clicked, shows that vendor's group and moves the marker view above the
 * other map overlays.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;

import java.util.List;

final class MapVendorClickListener implements View.OnClickListener {

	final EaterResultMapActivity activity;
	
	final Food vendor;

	final List vendors;

	final View itemView;

	MapVendorClickListener(
			EaterResultMapActivity activity, 
			Food vendor, final List vendors,
			View itemView) {
		this.activity = activity;
		this.vendor = vendor;
		this.vendors = vendors;
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		// showVendorGroup runs outside the lock; only the mapView reordering shares "MAP_LOCK"
		// with EaterResultMapCallback's overlay redraw.
		activity.showVendorGroup(vendor, vendors);
		// Re-add the view so it is drawn above the other overlays
		synchronized ("MAP_LOCK") {
			activity.mapView.removeView(itemView);
			activity.mapView.addView(itemView);
			// Buttons are brought forward after the re-add, so the raised marker does not cover
			// the map controls.
			activity.mapView.bringButtonsToFront();
		}
	}
}
