package com.beldavio.food;

/**
 * States of an expanding panel. EXPANDING and COLLECTING last only while an animation runs.
 */
public enum PanelState {
	EXPAND, EXPANDING, COLLECT, COLLECTING
}
