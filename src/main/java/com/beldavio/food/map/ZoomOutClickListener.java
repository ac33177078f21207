/*
 * Zoom-out button handler: a click tells the map's controller to zoom out, and any exception from
 * that is dropped.
 */
package com.beldavio.food.map;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {
	final LeheMapView mapView;

	ZoomOutClickListener(LeheMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			mapView.getController().zoomOut();
		} catch (Exception ex) {

		}
	}
}
