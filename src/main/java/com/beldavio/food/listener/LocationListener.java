package com.beldavio.food.listener;

import com.baidu.mapapi.GeoPoint;

/**
 * 位置监听接口
 *
 */
public interface LocationListener {

    /**
     * Receives the map point that a long press on the map chose.
     */
    public void onMapLongPress(GeoPoint location);

    /**
     * Reports the map's new zoom level.
     */
    public void onZoomChanged(int zoomLevel);

    /**
     * Called when the map is tapped once.
     */
    public void onMapTap();

    /**
     * Called when the map's locate button is clicked.
     */
    public void onLocateClick();

}
