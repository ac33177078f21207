// Stand-in for the Baidu location SDK's location record (BDLocation, named a_2 as the app calls
// it): a() latitude, b() longitude, c() altitude, d() accuracy radius in meters, e() the result
// code (61 a GPS fix, 161 a network fix, 62 no fix).
package com.baidu.location;

public class a_2 {

    private final double latitude;
    private final double longitude;
    private double altitude;
    private float radius;
    private int locType;

    public a_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    a_2(double latitude, double longitude, double altitude, float radius, int locType) {
        this(latitude, longitude);
        this.altitude = altitude;
        this.radius = radius;
        this.locType = locType;
    }

    public double a() {
        return latitude;
    }

    public double b() {
        return longitude;
    }

    public double c() {
        return altitude;
    }

    public float d() {
        return radius;
    }

    public int e() {
        return locType;
    }

    @Override
    public String toString() {
        return "BDLocation[" + locType + " " + latitude + "," + longitude + " r=" + radius + "]";
    }
}
