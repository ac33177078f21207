/*
 * Handles a tap on the first sort option: it reports index 1 to the panel's listener if one is
 * set, then collapses the panel.
 */
package com.beldavio.food.util;

import android.view.View;

// -----------------------------------------------------------
/**
 * 第一排序选项监听处理
 * 
 * 
 */
final class FirstSortClickListener implements View.OnClickListener {

	final SortPanel sortPanel;

	FirstSortClickListener(SortPanel panel) {
		sortPanel = panel;
	}

	@Override
	public final void onClick(View v) {

		// 通知调用方
		if (sortPanel.listener != null) {
			sortPanel.listener.onItemSelected(1);
		}

		sortPanel.collapse();
	}
}
