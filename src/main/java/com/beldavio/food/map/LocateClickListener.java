package com.beldavio.food.map;

import android.view.View;

/**
 * Locate button handler; a click signals onLocateClick to the map's listener if one is set.
 */
final class LocateClickListener implements View.OnClickListener {
	final LeheMapView mapView;

	LocateClickListener(LeheMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public final void onClick(View arg0) {
		if (mapView.listener != null) {
			mapView.listener.onLocateClick();
		}
	}
}
