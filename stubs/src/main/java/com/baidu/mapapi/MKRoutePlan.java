// Stand-in for the Baidu map SDK's MKRoutePlan: one driving or walking plan, made of routes.
package com.baidu.mapapi;

public class MKRoutePlan {

    private final MKRoute[] routes;

    MKRoutePlan(MKRoute... routes) {
        this.routes = routes;
    }

    public MKRoute getRoute(int index) {
        return routes[index];
    }
}
