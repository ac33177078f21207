/*
 * Draws a pin bitmap whose bottom-centre sits on a fixed map point. The two-argument constructor
 * picks a different icon, and the bitmap is decoded on the first draw and then reused.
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
import com.baidu.mapapi.Projection;
import com.beldavio.food.R;

/**
 * 设置地图Pin图标覆盖物
 * 
 * 
 */
public final class PinOverlay extends Overlay {
	/**
	 * 地图点标识符
	 */
	Bitmap pinBitmap;
	/**
	 * 地图点的位
	 */
	private GeoPoint point;
	/**
	 * 图片绑定的id
	 */
	private int pinResId = R.drawable.pin_shopplace;

	/**
	 * constructor
	 * 
	 * @param geoPoint
	 */
	public PinOverlay(GeoPoint geoPoint) {
		super();
		point = geoPoint;
	}

	/**
	 * constructor, uses the ico_set_location icon
	 * 
	 * @param geoPoint
	 * @param pinType not used
	 */
	public PinOverlay(GeoPoint geoPoint, byte pinType) {
		super();
		point = geoPoint;
		pinResId = R.drawable.ico_set_location;
	}

	/**
	 * 画图层
	 */
	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (canvas == null) {
			canvas = new Canvas();
		}

		// translate the GeoPoint to screen pixels
		Projection projection = mapView.getProjection();
		Point screenPts = new Point();
		projection.toPixels(point, screenPts);

		if (pinBitmap == null) {
			pinBitmap = BitmapFactory.decodeResource(mapView.getResources(), pinResId);
		}
		// add the marker
		canvas.drawBitmap(pinBitmap, screenPts.x - pinBitmap.getWidth() / 2, screenPts.y - pinBitmap.getHeight(), new Paint());
		super.draw(canvas, mapView, shadow);
	}

	/**
	 * 响应tap事件
	 */
	@Override
	public final boolean onTap(GeoPoint point, MapView mapView) {
		// Returning false leaves taps on this point unhandled by this overlay.
		return false;
	}
}
