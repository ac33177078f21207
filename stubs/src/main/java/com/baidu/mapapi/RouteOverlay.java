// Stand-in for the Baidu map SDK's RouteOverlay: draws a route as a line through its points,
// with a dot at each end.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/**
 * Once setData gives a route, draw strokes a 6-pixel line through its projected points and rings
 * every point, not only the ends, with an 8-pixel circle.
 */
public class RouteOverlay extends Overlay {

    private static final int LINE_COLOR = 0xCC3377DD;

    private MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
        this.route = route;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (route != null) {
            drawLine(canvas, mapView, route.points, LINE_COLOR);
        }
    }

    static void drawLine(Canvas canvas, MapView mapView, GeoPoint[] points, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int i = 0; i < points.length; i++) {
            Point p = mapView.getProjection().toPixels(points[i], null);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
        canvas.drawPath(path, paint);
    }
}
