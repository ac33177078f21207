/*
 * Loads vendors for the vendor screen, either as the answer to a shake or as a further page.
 * onStart records the filter query. On success, a changed query posts a reload runnable; otherwise
 * the result is stored, with an empty one standing in for null, and shakeCallbackFlag chooses
 * between handing over the whole list and appending its items. Failure is reported only while the
 * flag is set.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.PagedResult;

final class ShakeVendorLoadCallback extends RequestCallback {
   String userKey;
   final ShakeVendorActivity activity;

   ShakeVendorLoadCallback(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onStart() {
      userKey = LeheApplication.filterParams.buildQuery(activity);
   }

   @Override
   public final void onSuccess(Object data) {
      try {
         // The result is dropped if the user key changed while loading
         if (!userKey.equals(LeheApplication.filterParams.buildQuery(activity))) {
            ShakeVendorReloadRunnable reload = new ShakeVendorReloadRunnable(this);
            activity.messageHelper.postAfterMinShow(reload);
         } else {
            activity.vendorList = (PagedResult) data;
            if (activity.vendorList == null) {
               activity.vendorList = new PagedResult();
            }

            // Clearing the flag first means later successes append until the flag is set again.
            if (activity.shakeCallbackFlag) {
               activity.shakeCallbackFlag = false;
               activity.onVendorListLoaded(activity.vendorList);
            } else {
               activity.appendVendors(activity.vendorList.getItems());
            }
         }
      } catch (Exception e) {
         // Any exception, for example a failed cast, still resumes shaking.
         e.printStackTrace();
         activity.resumeShake();
      }
   }

   @Override
   public final void onFailure(Throwable e) {
      try {
         if (activity.shakeCallbackFlag) {
            ShakeVendorLoadFailRunnable failure = new ShakeVendorLoadFailRunnable(this, e);
            activity.messageHelper.postAfterMinShow(failure);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
         activity.resumeShake();
      }
   }
}
