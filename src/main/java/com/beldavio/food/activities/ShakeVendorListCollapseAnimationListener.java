/*
 * Completes a panel collapse on the vendor list screen: when the animation ends the panel state
 * becomes COLLECT, the scroll layout reappears and the animation layer is hidden.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.PanelState;

final class ShakeVendorListCollapseAnimationListener implements Animation.AnimationListener {
   final ShakeVendorListActivity activity;

   ShakeVendorListCollapseAnimationListener(ShakeVendorListActivity activity) {
      this.activity = activity;
   }

   /**
    * Start and repeat events are ignored.
    */
   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      activity.state = PanelState.COLLECT;
      activity.scrollLayout.setVisibility(View.VISIBLE);
      activity.animBaseLayout.setVisibility(View.GONE);
   }
}
