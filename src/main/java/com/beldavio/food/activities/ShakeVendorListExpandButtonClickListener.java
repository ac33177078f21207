/*
 * Collapses the vendor list screen's panel through its static collapsePanel helper, but only while
 * the panel state is EXPAND; otherwise the click does nothing.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.PanelState;

final class ShakeVendorListExpandButtonClickListener implements View.OnClickListener {
   final ShakeVendorListActivity activity;

   ShakeVendorListExpandButtonClickListener(ShakeVendorListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      if (activity.state == PanelState.EXPAND) {
         ShakeVendorListActivity.collapsePanel(activity);
      }
   }
}
