/*
 * Marker type held by RefreshListView; declares no methods.
 */
package com.beldavio.food.list;

public abstract interface RefreshListener {
}
