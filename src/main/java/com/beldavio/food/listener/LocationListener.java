package com.beldavio.food.listener;

import com.baidu.mapapi.GeoPoint;

/**
 * 位置监听接口
 *
 */
public interface LocationListener {

    /**
     * Receives each new position as a Baidu map GeoPoint.
     */
    public void onLocationChanged(GeoPoint location);

    /**
     * Reports a location failure by numeric error code.
     */
    public void onError(int errCode);

    /**
     * Called when location updates begin.
     */
    public void onLocateStart();

    /**
     * Called when location updates end.
     */
    public void onLocateStop();

}
