/*
 * Empty interface with no methods.
 */
package com.beldavio.food.views;

public interface Marker {
}
