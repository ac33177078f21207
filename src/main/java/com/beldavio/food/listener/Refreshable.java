/*
 * Single-method interface that lets a caller ask an implementer to refresh itself.
 */
package com.beldavio.food.listener;

public interface Refreshable {

    public void refresh();

}
