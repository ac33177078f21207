// Stand-in for the Baidu map SDK's MapController: moves a MapView's center and zoom.
// animateTo moves at once (no animation). Zoom stays within the map's levels.
package com.baidu.mapapi;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        // There is nothing to center on without a point; the map stays where it is.
        if (point != null) {
            mapView.moveTo(point, mapView.zoom);
        }
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public int setZoom(int level) {
        int zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, level));
        mapView.moveTo(mapView.center, zoom);
        return zoom;
    }

    public boolean zoomIn() {
        if (mapView.zoom >= MapView.MAX_ZOOM) {
            return false;
        }
        setZoom(mapView.zoom + 1);
        return true;
    }

    public boolean zoomOut() {
        if (mapView.zoom <= MapView.MIN_ZOOM) {
            return false;
        }
        setZoom(mapView.zoom - 1);
        return true;
    }
}
