/*
 * Reports the result of sending a coupon as a toast on the vendor screen: a fixed success text, or
 * on failure a message taken from the error with a default failure text.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;

final class CouponSendCallback extends RequestCallback{
   final ShakeVendorActivity activity;

   CouponSendCallback(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(Object data) {
      AppUtils.showToast(activity, R.string.coupon_send_succeed);
   }

   @Override
   public final void onFailure(Throwable e) {
      String message = AppUtils.getErrorMessage(this.activity, e, R.string.coupon_send_failed);
      AppUtils.showToast(this.activity, message);
   }
}
