/*
 * Zoom-in button handler: a click tells the map's controller to zoom in, and any exception from
 * that is dropped.
 */
package com.beldavio.food.map;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
	final LeheMapView mapView;

	ZoomInClickListener(LeheMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			mapView.getController().zoomIn();
		} catch (Exception ex) {

		}
	}
}
