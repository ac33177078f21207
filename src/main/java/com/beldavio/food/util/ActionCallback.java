package com.beldavio.food.util;

/**
 * Callbacks from a panel: dismissal, a chosen index, and a retry request.
 */
public interface ActionCallback {
	void onDismiss();

	void onItemSelected(int pos);

	void onRetry();
}
