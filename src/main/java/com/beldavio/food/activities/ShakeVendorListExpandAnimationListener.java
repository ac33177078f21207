/*
 * Marks the vendor list screen's panel as EXPAND when its expand animation ends; from then on the
 * collapse click handlers, which act only in EXPAND, take effect.
 */
package com.beldavio.food.activities;

import android.view.animation.Animation;

import com.beldavio.food.PanelState;

final class ShakeVendorListExpandAnimationListener implements Animation.AnimationListener{
   final ShakeVendorListActivity activity;

   ShakeVendorListExpandAnimationListener(ShakeVendorListActivity activity) {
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
      activity.state = PanelState.EXPAND;
   }
}
