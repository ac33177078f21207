/*
 * Closes the vendor screen by finishing its activity whenever the view it is attached to is
 * clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   final ShakeVendorActivity activity;

   FinishClickListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      activity.finish();
   }
}
