/*
 * Receives a notice from ShakeDetector each time a shake is recognised.
 */
package com.beldavio.food.listener;

public interface ShakeListener {

    public void onShake();

}
