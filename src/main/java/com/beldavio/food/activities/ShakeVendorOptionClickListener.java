/*
 * Logs an option event, then collapses the vendor panel if it is expanded or runs the collect
 * action if it is collected; in any other state only the event is logged.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.PanelState;

final class ShakeVendorOptionClickListener implements View.OnClickListener {
   final ShakeVendorActivity activity;

   ShakeVendorOptionClickListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      Analytics.getInstance().logEvent("OPTION", null);

      if (activity.expandState == PanelState.EXPAND) {
         activity.animateCollapse(false);
      } else if (activity.expandState == PanelState.COLLECT) {
         activity.performCollectAction();
      }
   }
}
