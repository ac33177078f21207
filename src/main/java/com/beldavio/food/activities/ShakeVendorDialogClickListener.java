/*
 * Passes the index of the chosen dialog item to the vendor screen's report handler; any exception
 * it throws is printed and the click is otherwise ignored.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class ShakeVendorDialogClickListener implements DialogInterface.OnClickListener {
   final ShakeVendorActivity activity;

   ShakeVendorDialogClickListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      try {
         activity.onReportItemSelected(which);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
