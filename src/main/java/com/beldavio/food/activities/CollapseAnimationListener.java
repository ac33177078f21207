/*
 * Finishes a panel collapse on the vendor screen: when the animation ends it marks the panel as
 * COLLECT, shows the scroll view again and hides the animation layer.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.PanelState;

final class CollapseAnimationListener implements Animation.AnimationListener {
   final ShakeVendorActivity activity;

   CollapseAnimationListener(ShakeVendorActivity activity) {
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
      // The state changes only here, after the animation ends, not when it starts.
      activity.expandState = PanelState.COLLECT;
      activity.scrollView.setVisibility(View.VISIBLE);
      activity.animBaseLayout.setVisibility(View.GONE);
   }
}
