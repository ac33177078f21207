/*
 * Pre-draw callback that positions MedalDialog's popup once its height is known. It flips the
 * popup above the anchor when needed, pads the base layout out to the resulting position, and
 * makes taps on the base dismiss the dialog.
 */
package com.beldavio.food.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class PopupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	   final MedalDialog   dialog;
	   final View          popupView;

	    PopupPreDrawListener(MedalDialog medalDialog, View view)
	    {
	        dialog = medalDialog;
	        popupView = view;
	    }

	    @Override
	    public final boolean onPreDraw()
	    {
	        if(!dialog.loaded)
	        {
	            dialog.loaded = true;
	            int popupHeight = popupView.getHeight();
	            int screenHeight = dialog.getWindow().getWindowManager().getDefaultDisplay().getHeight();
	            int titleYPeek = AppUtils.getVisibleTop(dialog.titleView);
	            // Flip the popup above the anchor when it would run off the bottom
	            if(dialog.location[1] + popupHeight > screenHeight - titleYPeek)
	            {
	                dialog.location[1] = (dialog.location[1] - popupHeight) - dialog.arrowOffset;
	                popupView.setBackgroundResource(R.drawable.bg_badge_popup_down);
	            }
	            View layoutBase = dialog.findViewById(R.id.layoutBase);
	            // The y position becomes the top padding and location[0] becomes the right
	            // padding, so location[0] is treated as a distance from the right edge.
	            layoutBase.setPadding(0, dialog.location[1], dialog.location[0], 0);
	            layoutBase.setOnClickListener(new PopupBaseClickListener(this));
	        }
	        return true;
	    }
}
