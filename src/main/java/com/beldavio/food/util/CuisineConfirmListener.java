/*
 * Saves the dialog's checked array into the shared filter params when the positive button is
 * pressed, then refreshes the cuisine label and asks the panel's listener, if set, to reload.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;

import com.beldavio.food.LeheApplication;

final class CuisineConfirmListener implements DialogInterface.OnClickListener {

	final FilterPanel panel;
	final boolean[] checked;
	
	CuisineConfirmListener(FilterPanel panel, boolean[] checked) {
		this.panel = panel;
		this.checked = checked;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int button) {
		// Any exception while saving or refreshing is printed and swallowed, so the dialog
		// callback does not crash.
		try {
		    if (button == DialogInterface.BUTTON_POSITIVE) {
            	// The array is stored by reference; it is the same one the choice listener edited
            	// while the dialog was open.
            	LeheApplication.filterParams.setCuisineSelected(checked);
            	panel.updateCuisineText();
            	if (panel.listener != null) {
            		panel.listener.refresh();
            	}
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
