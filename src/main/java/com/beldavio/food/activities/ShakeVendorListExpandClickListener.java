/*
 * Same guard as the expand button: a click collapses the vendor list panel via collapsePanel only
 * in the EXPAND state, otherwise it is ignored.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.PanelState;

final class ShakeVendorListExpandClickListener implements View.OnClickListener {
   final ShakeVendorListActivity activity;

   ShakeVendorListExpandClickListener(ShakeVendorListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      if (activity.state == PanelState.EXPAND) {
         ShakeVendorListActivity.collapsePanel(activity);
      }
   }
}
