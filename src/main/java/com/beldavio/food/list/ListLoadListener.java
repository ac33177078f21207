/*
 * Callback that a list view runs when it needs the next page.
 */
package com.beldavio.food.list;

public abstract interface ListLoadListener {
	public abstract void onLoad();
}
