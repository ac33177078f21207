/*
 * Four states of a SlidingPanel, set by PanelAnimationListener.
 */
package com.beldavio.food.views;

public enum SlidingPanelState {
	OPEN, CLOSE, OPENING, CLOSING
}
