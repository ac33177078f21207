/*
 * Opens a single-choice price dialog when the price row is tapped, after logging two analytics
 * events, with the saved price index preselected and PriceDialogListener handling the pick.
 */
package com.beldavio.food.util;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;

final class PriceClickListener implements View.OnClickListener {	
	
	final FilterPanel panel;
	
	PriceClickListener(FilterPanel panel) {
		this.panel = panel;
	}
	
	@Override
    public final void onClick(View v) {
        // 弹出框选人均消费
		Analytics.getInstance().trackEvent("OPTION_PRICE", null);
    	Analytics.getInstance().trackEvent("SETTING_PRICE", null);
    	
    	DialogHelper dialog = new DialogHelper(R.string.dialog_select_price);
        // Names come from the same AppConfig price list that priceIndex points into, so dialog row
        // positions equal price indexes.
        String[] names = AppConfig.toNameArray(AppConfig.getInstance(panel.activity).priceItems);
        int checked = LeheApplication.filterParams.getPriceIndex();
        PriceDialogListener dialogListener = new PriceDialogListener(panel);
        dialog.showSingleChoiceDialog(this.panel.activity, names, checked, dialogListener);
    }
}
