/*
 * Click listener on MedalDialog's full-screen base layout; it reaches the dialog through its
 * PopupPreDrawListener and dismisses it.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class PopupBaseClickListener implements View.OnClickListener {

	
	final PopupPreDrawListener owner;
	
	PopupBaseClickListener(PopupPreDrawListener preDrawListener) {
        owner = preDrawListener;
    }
	
	 @Override
	 public final void onClick(View view)
     {
     	owner.dialog.dismiss();
     }
}
