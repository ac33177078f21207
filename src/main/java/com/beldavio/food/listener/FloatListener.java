/*
 * Callback interface through which an implementer receives a changed Float value.
 */
package com.beldavio.food.listener;

public interface FloatListener {

    public void onValueChanged(Float newVal);

}
