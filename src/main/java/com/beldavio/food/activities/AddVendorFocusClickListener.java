/*
 * Moves keyboard focus to the activity's addressInput field whenever the view it is attached to is
 * clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class AddVendorFocusClickListener implements View.OnClickListener {
   final AddVendorActivity activity;

   AddVendorFocusClickListener(AddVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      activity.addressInput.requestFocus();
   }
}
