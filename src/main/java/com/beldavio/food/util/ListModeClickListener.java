/*
 * Flips the list-mode toggle when its row is tapped, after logging an analytics event; the
 * toggle's change listener then saves the mode and refreshes.
 */
package com.beldavio.food.util;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class ListModeClickListener implements View.OnClickListener {
	
	final FilterPanel panel;
	
	ListModeClickListener(FilterPanel panel) {
		this.panel = panel;
	}
	
	@Override
    public final void onClick(View v) {
        // 显示结果列表或地图
    	Analytics.getInstance().trackEvent("OPTION_LISTMODE", null);
    	panel.shakeVendorToggle.toggle();
    }
}
