package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * Applies the eat status carried by the tapped button to the current vendor and saves the
 * favourite again.
 */
final class ShakeVendorTagClickListener implements View.OnClickListener {
   final ShakeVendorActivity activity;

   ShakeVendorTagClickListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // The pending auto-hide is cancelled so it cannot fire later against a panel that is already
      // hidden.
      activity.handler.removeCallbacks(activity.hideMessageRunnable);
      activity.messagePanel.close();

      Button btnTag = (Button) v;
      // Buttons without a tag, or with an empty tag, only hide the panel; a tag that is not a
      // number throws here.
      if ((btnTag != null) && (btnTag.getTag() != null)
            && (!TextUtils.isEmpty(btnTag.getTag().toString()))) {
         activity.vendor.setEatStatus(Integer.parseInt(btnTag.getTag().toString()));
         activity.markFavourite(false);
      }
   }
}
