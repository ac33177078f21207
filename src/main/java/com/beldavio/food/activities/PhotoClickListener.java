/*
 * Click handler for one photo record. It logs SHAKEVENDOR_SHOW_PHOTO with the record's order id,
 * then asks the activity to open that photo.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.model.OrderRecord;

final class PhotoClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;
    final OrderRecord photo;

    PhotoClickListener(ShakeVendorActivity shakeVendorActivity, OrderRecord record) {
        this.activity = shakeVendorActivity;
        this.photo = record;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().onEvent("SHAKEVENDOR_SHOW_PHOTO", this.photo.getOrderId());
        this.activity.openPhoto(this.photo);
    }
}
