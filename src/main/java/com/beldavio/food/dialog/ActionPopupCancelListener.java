/*
 * Click listener that dismisses the owning ActionPopupWindow; the popup attaches it to its cancel
 * button.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class ActionPopupCancelListener implements View.OnClickListener {
	
	final ActionPopupWindow owner;
	
	ActionPopupCancelListener(ActionPopupWindow popupWindow) {
        owner = popupWindow;
    }
	
	@Override
	public final void onClick(View view) {
        owner.dismiss();
    }
}
