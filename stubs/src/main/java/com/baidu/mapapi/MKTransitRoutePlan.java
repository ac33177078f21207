// Stand-in for the Baidu map SDK's MKTransitRoutePlan: one public-transport plan, as the route
// it follows.
package com.baidu.mapapi;

public class MKTransitRoutePlan {

    final MKRoute route;

    MKTransitRoutePlan(MKRoute route) {
        this.route = route;
    }
}
