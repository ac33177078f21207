/*
 * Marks the vendor screen's panel as EXPAND once its expand animation ends; start and repeat
 * events are ignored.
 */
package com.beldavio.food.activities;

import android.view.animation.Animation;

import com.beldavio.food.PanelState;

final class ExpandAnimationListener implements Animation.AnimationListener{
   final ShakeVendorActivity activity;

   ExpandAnimationListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      // The collapse click handlers act only in EXPAND, so they take effect from this point.
      activity.expandState = PanelState.EXPAND;
   }
}
