package com.beldavio.food.util;

/**
 * Callbacks from a panel: it starts to expand, an index is chosen, it starts to collapse.
 */
public interface ActionCallback {
	void onExpand();

	void onItemSelected(int pos);

	void onCollapse();
}
