/*
 * Restarts shake detection on the vendor list screen whenever the dialog it is attached to is
 * dismissed.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class ShakeVendorListDismissListener implements DialogInterface.OnDismissListener {
   final ShakeVendorListActivity activity;

   ShakeVendorListDismissListener(ShakeVendorListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      activity.startShake();
   }
}
