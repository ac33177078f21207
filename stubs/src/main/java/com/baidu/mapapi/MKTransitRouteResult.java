// Stand-in for the Baidu map SDK's MKTransitRouteResult: the plans a public-transport route search found.
package com.baidu.mapapi;

public class MKTransitRouteResult {

    private final MKTransitRoutePlan[] plans;

    MKTransitRouteResult(MKTransitRoutePlan... plans) {
        this.plans = plans;
    }

    public MKTransitRoutePlan getPlan(int index) {
        return plans[index];
    }
}
