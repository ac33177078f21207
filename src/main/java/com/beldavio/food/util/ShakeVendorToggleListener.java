/*
 * Saves the toggle's new state as the list mode in the shared filter params and asks the panel's
 * refresh callback, when set, to reload.
 */
package com.beldavio.food.util;

import android.widget.CompoundButton;

import com.beldavio.food.LeheApplication;

final class ShakeVendorToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final FilterPanel panel;
	
	ShakeVendorToggleListener(FilterPanel panel) {
		this.panel = panel;
	}

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	// Runs both for direct taps and for toggle() from ListModeClickListener, so both paths
    	// save and refresh.
    	LeheApplication.filterParams.setListMode(isChecked);
    	if (panel.listener != null) {
    		panel.listener.refresh();
    	}
    }
}
