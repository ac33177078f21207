package com.beldavio.food.views;

/**
 * A single callback with no arguments, run when the header of a PullToRefreshView is released.
 */
public interface OnRefreshListener {

	/**
	 * Called once per release past the header height. The header stays shown until
	 * onRefreshComplete.
	 */
	public void onRefresh();
}
