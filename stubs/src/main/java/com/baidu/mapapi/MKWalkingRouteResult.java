// Stand-in for the Baidu map SDK's MKWalkingRouteResult: the plans a walking route search found.
package com.baidu.mapapi;

public class MKWalkingRouteResult {

    private final MKRoutePlan[] plans;

    MKWalkingRouteResult(MKRoutePlan... plans) {
        this.plans = plans;
    }

    public MKRoutePlan getPlan(int index) {
        return plans[index];
    }
}
