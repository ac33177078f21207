/*
 * Opens the cuisine multi-choice dialog when the cuisine row is tapped, after logging two
 * analytics events. One boolean array, copied from the saved selection, is given to the dialog,
 * the choice listener and the confirm listener, so ticks made in the dialog reach the confirm step
 * with no further copying.
 */
package com.beldavio.food.util;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;

import java.util.ArrayList;

final class CuisineClickListener implements View.OnClickListener {	
	
	final FilterPanel panel;
	
	CuisineClickListener(FilterPanel panel) {
		this.panel = panel;
	}

	@Override
    public final void onClick(View v) {
        // 弹出框选菜系
		Analytics.getInstance().trackEvent("OPTION_CUISINE", null);
    	Analytics.getInstance().trackEvent("SETTING_CUISINE", null);
        
    	DialogHelper dialog = new DialogHelper(R.string.dialog_select_cuisine);
        ArrayList items = panel.options.cuisineItems;  
        String[] names = AppConfig.toNameArray(items);
        // copyChecked sizes the array to the item list, so a saved selection of another length is
        // cut or padded with false; the saved array stays untouched until confirm.
        boolean[] selected = FilterParams.copyChecked(items, LeheApplication.filterParams.getCuisineSelected());
        CuisineChoiceListener choiceListener = new CuisineChoiceListener(panel, items, names, selected);
        CuisineConfirmListener dialogListener = new CuisineConfirmListener(panel, selected);
        dialog.showMultiChoiceDialog(this.panel.activity, names, selected, choiceListener, dialogListener);
    }
}
