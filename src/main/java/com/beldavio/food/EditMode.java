package com.beldavio.food;

/**
 * Whether a list shows its items, lets them be deleted, or has no edit control at all.
 */
public enum EditMode {
	SHOW, EDIT, NONE
}
