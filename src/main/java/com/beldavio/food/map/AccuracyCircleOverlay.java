/*
 * Draws a shaded circle of a set radius around a map point, as an outline plus a translucent fill,
 * before the base overlay draws. Nothing is drawn without a center, or when the radius given to
 * the constructor was not above zero.
 */
package com.beldavio.food.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

/**
 * 百度图层范围类
 * 
 * 
 */
public final class AccuracyCircleOverlay extends Overlay {

	public GeoPoint center;
	public int radius = 0;
	boolean showCircle = false;

	public AccuracyCircleOverlay(GeoPoint center, int radius) {
		this.center = center;
		this.radius = radius;
		// showCircle is decided only here, so changing radius later through the public field does
		// not turn drawing on or off.
		if (this.radius > 0) {
			showCircle = true;
		}
	}

	/**
	 * 绘图
	 */
	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean point) {
		if (center == null) {
			return;
		}
		if (canvas == null) {
			canvas = new Canvas();
		}
		if (showCircle) {
			Point screenCoords = new Point();
			mapView.getProjection().toPixels(center, screenCoords);
			double level = 23 - mapView.getZoomLevel();

			// Example: at zoom 18, level is 5, so a radius of 100 becomes 100*480/(10*32) = 150
			// px. The product radius*480 is computed as an int.
			int accuracyRadius = (int) (radius * 480 / (10 * Math.pow(2, level)));

			int equatorRadius = (int) (mapView.getProjection().metersToEquatorPixels(radius));
			int sz = (accuracyRadius + equatorRadius) / 2;

			// Paint setAntiAlias smooths out edges
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(0.2f);
			paint.setColor(0xff6666ff);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(screenCoords.x, screenCoords.y, sz, paint);
			paint.setColor(0x186666ff);
			paint.setStyle(Paint.Style.FILL);
			// setAlpha(50) replaces the alpha of the fill colour set just above.
			paint.setAlpha(50);
			canvas.drawCircle(screenCoords.x, screenCoords.y, sz, paint);
		}
		super.draw(canvas, mapView, point);
	}

}
