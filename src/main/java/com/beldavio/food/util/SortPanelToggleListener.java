/*
 * Click handler set on the whole sort panel; a tap only collapses it, and only when the state is
 * EXPAND.
 */
package com.beldavio.food.util;

import android.view.View;

/**
 * 下拉面板点击事件监听
 * 
 * 
 */
final class SortPanelToggleListener implements View.OnClickListener {

	final SortPanel sortPanel;

	SortPanelToggleListener(SortPanel panel) {
		sortPanel = panel;
	}

	@Override
	public final void onClick(View v) {
		sortPanel.collapse();
	}
}
