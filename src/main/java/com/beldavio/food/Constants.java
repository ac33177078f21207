package com.beldavio.food;

/**
 * Layout constants shared by the list screens.
 */
public final class Constants {
	/** Space between list rows, in dp. */
	public static final int listPaddingDp = 8;
}
