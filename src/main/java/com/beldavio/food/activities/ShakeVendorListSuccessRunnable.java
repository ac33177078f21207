/*
 * Ends a successful list shake request: it closes the loading dialog and restarts shaking, then
 * opens the mini vendor screen for the returned category or shows a no-vendors toast.
 */
package com.beldavio.food.activities;

import com.beldavio.food.model.Category;
import com.beldavio.food.R;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

final class ShakeVendorListSuccessRunnable implements Runnable {
   final ShakeVendorListCallback parent;
   final Object data;

   ShakeVendorListSuccessRunnable(ShakeVendorListCallback parent, Object o) {
      this.parent = parent;
      this.data = o;
   }

   @Override
   public final void run() {
      Category category;
      try {
         category = (Category) data;
         parent.loadingHelper.dismissDialog();
         parent.activity.startShake();

         // A null category, null items or an empty item list all count as no vendors.
         if (category != null && category.getItems() != null && category.getItems().size() > 0) {
            ActivityLauncher.openShakeVendorMini(parent.activity, category);
         } else {
            AppUtils.showToast(parent.activity, R.string.shake_shakers_vendors_zero);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
