/*
 * Loads a single vendor for the vendor screen: while the request runs, the bottom bar is hidden
 * and a loading dialog is shown. The outcome goes to a success or failure runnable, which
 * postAfterMinShow schedules on the dialog helper.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.LoadingDialog;

final class GetVendorCallback extends RequestCallback {
   final LoadingDialog loadingHelper;
   final ShakeVendorActivity activity;

   GetVendorCallback(ShakeVendorActivity activity) {
      this.activity = activity;
      // Each callback creates its own dialog helper, and the runnables reach it through this field
      // to dismiss it.
      this.loadingHelper = new LoadingDialog(activity);
   }

   @Override
   public final void onStart() {
      activity.bottomLayout.setVisibility(View.GONE);
      loadingHelper.showDialogRes(R.string.get_vendor_toast, true);
   }

   @Override
   public final void onSuccess(Object data) {
      GetVendorSuccessRunnable success = new GetVendorSuccessRunnable(this, data);
      loadingHelper.postAfterMinShow(success);
   }

   @Override
   public final void onFailure(Throwable error) {
      GetVendorFailRunnable failure = new GetVendorFailRunnable(this, error);
      loadingHelper.postAfterMinShow(failure);
   }
}
