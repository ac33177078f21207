/*
 * Callback that receives the new index when the current tab changes.
 */
package com.beldavio.food.views;

public interface OnTabChangeListener {

	public void onIndexChanged(int curIndex);
}
