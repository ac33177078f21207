package com.beldavio.food.views;

/**
 * A single callback with no arguments, run on dismissal.
 */
public interface DismissListener {

	public void onDismiss();
}
