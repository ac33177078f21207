/*
 * Touch listener on the action popup's content view that closes the popup when a finger lifts in
 * the area above the pop_layout panel.
 */
package com.beldavio.food.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.beldavio.food.R;

final class ActionPopupTouchListener implements View.OnTouchListener {
	
	final ActionPopupWindow owner;
	
	 ActionPopupTouchListener(ActionPopupWindow popupWindow) {
         owner = popupWindow;
     }
	
	// Dismisses the popup when a touch is released above its content
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
        int height = owner.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) motionevent.getY();
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
            if (y < height)
                owner.dismiss();
        // Returning true for every event, ACTION_DOWN included, keeps the gesture's later events
        // coming here, so the ACTION_UP is delivered.
        return true;
    }
}
