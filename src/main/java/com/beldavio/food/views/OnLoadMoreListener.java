package com.beldavio.food.views;

/**
 * A single callback with no arguments, run when the footer of a PullToRefreshView asks for more.
 */
public interface OnLoadMoreListener {
	/**
	 * Called from a footer pull or startFooterRefresh. The footer stays refreshing until
	 * onRefreshComplete.
	 */
	public void onLoadMore();
}
