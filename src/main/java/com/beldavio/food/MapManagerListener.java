package com.beldavio.food;

import com.baidu.mapapi.MKGeneralListener;

/**
 * Listener that the map screens hand to BMapManager.init; the map engine reports its state to it.
 */
public class MapManagerListener implements MKGeneralListener {
}
