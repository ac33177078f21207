package com.beldavio.food.views;

/**
 * A single callback with no arguments, run when the action happens.
 */
public interface ActionListener {
	public void onAction();
}
