// Stand-in for the Baidu map SDK's Projection: converts between GeoPoints and a MapView's pixels
// by a plain linear mapping around the map's center, at 256 * 2^zoom pixels per 360 degrees of
// longitude (latitude degrees stretched by 1/cos of the center's latitude, as Mercator does
// near the center).
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {

    private static final double EQUATOR_METERS = 40075016.686;

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    private double pixelsPerDegree() {
        return 256.0 * Math.pow(2, mapView.zoom) / 360.0;
    }

    private double latitudeStretch() {
        return 1 / Math.cos(Math.toRadians(mapView.center.getLatitudeE6() / 1E6));
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        double k = pixelsPerDegree();
        GeoPoint c = mapView.center;
        out.x = (int) Math.round(mapView.getWidth() / 2.0
                + (point.getLongitudeE6() - c.getLongitudeE6()) / 1E6 * k);
        out.y = (int) Math.round(mapView.getHeight() / 2.0
                - (point.getLatitudeE6() - c.getLatitudeE6()) / 1E6 * k * latitudeStretch());
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        double k = pixelsPerDegree();
        GeoPoint c = mapView.center;
        double lon = c.getLongitudeE6() / 1E6 + (x - mapView.getWidth() / 2.0) / k;
        double lat = c.getLatitudeE6() / 1E6 - (y - mapView.getHeight() / 2.0) / (k * latitudeStretch());
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }

    public float metersToEquatorPixels(float meters) {
        return (float) (meters * 256.0 * Math.pow(2, mapView.zoom) / EQUATOR_METERS);
    }
}
