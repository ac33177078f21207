/*
 * Collapses the vendor screen's panel on click, but only while its state is EXPAND; in any other
 * state the click is ignored.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.PanelState;

final class ExpandButtonClickListener implements View.OnClickListener{
   final ShakeVendorActivity activity;

   ExpandButtonClickListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      if (activity.expandState == PanelState.EXPAND) {
         activity.animateCollapse(false);
      }
   }
}
