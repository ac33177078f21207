/*
 * Resumes shake detection on the vendor screen as soon as the dialog it is attached to is
 * dismissed, whichever way.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class ShakeVendorDismissListener implements DialogInterface.OnDismissListener {
   final ShakeVendorActivity activity;

   ShakeVendorDismissListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      activity.resumeShake();
   }
}
