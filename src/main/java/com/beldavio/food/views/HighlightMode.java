/*
 * Interaction modes for a crop highlight; Grow shows the resize indicator.
 */
package com.beldavio.food.views;

public enum HighlightMode {
	None, Move, Grow
}
