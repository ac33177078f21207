/*
 * Handles a tap in the price dialog: a row position is saved as the price index, the label updated
 * and a refresh requested, and the dialog is then closed.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;

import com.beldavio.food.LeheApplication;

final class PriceDialogListener implements DialogInterface.OnClickListener {
	
	final FilterPanel panel;
	
	PriceDialogListener(FilterPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {   		          
			// Dialog button constants are negative, so only row taps (0 or more) change the price;
			// buttons just dismiss.
			if (which >= 0) {
            	LeheApplication.filterParams.setPriceIndex(which);
            	panel.updatePriceText();
        		if (panel.listener != null) {
        			panel.listener.refresh();
        		}
            }
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
