// Stand-in for the Baidu map SDK's CoordinateConvert: shifts a GCJ-02 point into Baidu's BD-09
// coordinates with the published BD-09 formula. The real SDK hands the result back encoded and
// bundleDecode unpacks it; here the point is plain already, so bundleDecode returns it as it is.
package com.baidu.mapapi;

public final class CoordinateConvert {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateConvert() {
    }

    public static GeoPoint fromGcjToBaidu(GeoPoint point) {
        double x = point.getLongitudeE6() / 1E6;
        double y = point.getLatitudeE6() / 1E6;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double lon = z * Math.cos(theta) + 0.0065;
        double lat = z * Math.sin(theta) + 0.006;
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }

    public static GeoPoint bundleDecode(GeoPoint point) {
        return point;
    }
}
