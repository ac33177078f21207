// Stand-in for the Baidu map SDK's TransitOverlay: draws a public-transport plan as a line
// through its points.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;

public class TransitOverlay extends Overlay {

    private static final int LINE_COLOR = 0xCC22AA55;

    private MKTransitRoutePlan plan;

    public TransitOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKTransitRoutePlan plan) {
        this.plan = plan;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (plan != null) {
            RouteOverlay.drawLine(canvas, mapView, plan.route.points, LINE_COLOR);
        }
    }
}
