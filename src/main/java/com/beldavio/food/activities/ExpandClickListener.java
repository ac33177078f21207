/*
 * Same guard as the expand button: a click collapses the vendor panel only while its state is
 * EXPAND, otherwise nothing happens.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.PanelState;

final class ExpandClickListener implements View.OnClickListener {
   final ShakeVendorActivity activity;

   ExpandClickListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      if (activity.expandState == PanelState.EXPAND) {
         activity.animateCollapse(false);
      }
   }
}
