/*
 * Handles a tap on the second sort option: it reports index 2 to the panel's listener if one is
 * set, then collapses the panel.
 */
package com.beldavio.food.util;

import android.view.View;

// -----------------------------------------------------------
/**
 * 第二排序选项监听处理
 * 
 * 
 */
final class SecondSortClickListener implements View.OnClickListener {

	final SortPanel sortPanel;

	SecondSortClickListener(SortPanel panel) {
		sortPanel = panel;
	}

	@Override
	public final void onClick(View v) {

		// 通知调用方
		if (sortPanel.listener != null) {
			sortPanel.listener.onItemSelected(2);
		}

		sortPanel.collapse();
	}
}
