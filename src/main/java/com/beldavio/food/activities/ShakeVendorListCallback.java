/*
 * Handles the vendor list screen's shake request with a shared loading dialog: shaking stops when
 * the request starts, and success, failure and finish each post a runnable through the dialog
 * helper. The success and failure runnables dismiss the dialog and restart shaking, and the hide
 * runnable posted on finish does both again.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.LoadingDialog;

final class ShakeVendorListCallback extends RequestCallback {
   final LoadingDialog loadingHelper;
   final ShakeVendorListActivity activity;

   ShakeVendorListCallback(ShakeVendorListActivity activity, LoadingDialog loadingHelper) {
      this.activity = activity;
      this.loadingHelper = loadingHelper;
   }

   @Override
   public final void onStart() {
      activity.stopShake();
   }

   @Override
   public final void onSuccess(Object data) {
      ShakeVendorListSuccessRunnable success = new ShakeVendorListSuccessRunnable(this, data);
      loadingHelper.postAfterMinShow(success);
   }

   @Override
   public final void onFailure(Throwable error) {
      ShakeVendorListFailRunnable failure = new ShakeVendorListFailRunnable(this, error);
      loadingHelper.postAfterMinShow(failure);
   }

   @Override
   public final void onFinish() {
      ShakeVendorListHideRunnable hide = new ShakeVendorListHideRunnable(this);
      loadingHelper.postAfterMinShow(hide);
   }
}
