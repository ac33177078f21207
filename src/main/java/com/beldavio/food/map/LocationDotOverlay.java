/*
 * Draws a location-dot bitmap centred on a point. The point is taken from the application's
 * current location on the first draw that finds one. The bitmap is decoded once and then reused.
 */
package com.beldavio.food.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;

/**
 * 当前位置覆盖物
 * 
 * 
 */
public final class LocationDotOverlay extends Overlay {
	/**
	 * 设置图标
	 */
	Bitmap dotBitmap;

	public LocationDotOverlay() {

	}

	GeoPoint location;

	/**
	 * 画地图
	 */
	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (location == null) {
			// Once set, the point is kept, so later changes to the application's location are not
			// seen by this overlay.
			location = LeheApplication.getCurrentLocation();
		}
		if (location == null) {
			return;
		}
		if (canvas == null) {
			canvas = new Canvas();
		}
		// translate the GeoPoint to screen pixels
		Point screenPts = mapView.getProjection().toPixels(location, null);
		if (dotBitmap == null) {
			dotBitmap = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.ico_loction_dot);
		}
		// add the marker
		canvas.drawBitmap(dotBitmap, screenPts.x - dotBitmap.getWidth() / 2, screenPts.y - dotBitmap.getHeight() / 2, new Paint());
		super.draw(canvas, mapView, shadow);
	}
}
