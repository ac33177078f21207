/*
 * Receives three float orientation readings as they change, and a separate notice when orientation
 * is reset.
 */
package com.beldavio.food.listener;

public interface OrientationListener {

    public void onOrientationChanged(float x, float y, float z);

    public void onReset();

}
