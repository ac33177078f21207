/*
 * Drives one shake request for the vendor screen. onStart records the current filter query and
 * shows a shaking dialog. onSuccess builds the query again: on a mismatch it posts a runnable that
 * only closes the dialog and resumes shaking; otherwise it stores the paged result and either
 * shows the empty message or hands the list on. Failure posts an error runnable, and both failure
 * and finish resume shaking.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;

final class ShakeCallback extends RequestCallback {
   String userKey = "";
   final ShakeVendorActivity activity;

   ShakeCallback(ShakeVendorActivity activity_) {
      this.activity = activity_;
   }

   @Override
   public final void onStart() {
      this.userKey = LeheApplication.filterParams.buildQuery(activity);
      activity.messageHelper.showDialogRes(R.string.shaking, true);
   }

   @Override
   public final void onSuccess(Object data) {
      // The result is dropped if the user key changed while loading
      if (!userKey.equals(LeheApplication.filterParams.buildQuery(this.activity))) {
         ShakeReloadRunnable reload = new ShakeReloadRunnable(this);
         activity.messageHelper.postAfterMinShow(reload);
      } else {
         activity.vendorList = (com.beldavio.food.model.PagedResult) data;
         // A null result is replaced by an empty PagedResult, so later reads need no null check.
         if (activity.vendorList == null) {
            activity.vendorList = new com.beldavio.food.model.PagedResult();
         }
         if (this.activity.vendorList.getTotal() == 1) {
            ShakeVendorActivity.showEmptyMessage(this.activity, this.activity.messageHelper);
         } else {
            this.activity.onVendorListLoaded(this.activity.vendorList);
         }
      }
   }

   @Override
   public final void onFailure(Throwable e) {
      try {
         ShakeFailRunnable failure = new ShakeFailRunnable(this, e);
         activity.messageHelper.postAfterMinShow(failure);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      activity.resumeShake();
   }

   @Override
   public final void onFinish() {
      activity.resumeShake();
   }
}
