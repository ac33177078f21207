/*
 * Moves keyboard focus to the activity's avgInput field whenever the view it is attached to is
 * clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddVendorDescClickListener implements View.OnClickListener {
   final AddVendorActivity activity;

   AddVendorDescClickListener(AddVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      activity.avgInput.requestFocus();
   }
}
