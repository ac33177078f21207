// Stand-in for the Baidu map SDK's MKRoute: one route, as the points it passes through.
package com.baidu.mapapi;

public class MKRoute {

    final GeoPoint[] points;

    MKRoute(GeoPoint... points) {
        this.points = points;
    }
}
