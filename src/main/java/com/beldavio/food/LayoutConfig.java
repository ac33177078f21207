package com.beldavio.food;

/**
 * Layout constants of the discovery grid.
 */
public final class LayoutConfig {
	/** Space between grid items, in dp. */
	public static final int ITEM_SPACING = 5;
}
