/*
 * Opens the location-marking screen from the add-vendor screen, passing the activity's current
 * latitude and longitude as the EXTRA_LAT and EXTRA_LON extras.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.view.View;

final class AddVendorLocationListener 
	implements android.view.View.OnClickListener {
	final AddVendorActivity activity;

	AddVendorLocationListener(
			AddVendorActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		/**
		* 启动位置定位页面
		*/
		Intent intent = new Intent(activity, MarkLocationActivity.class);
		intent.putExtra("EXTRA_LAT", this.activity.latitude);
		intent.putExtra("EXTRA_LON", this.activity.longitude);
		// The result comes back to the add-vendor activity tagged with request code 100.
		activity.startActivityForResult(intent, 100);
	}
}
