/*
 * Click handler in PopImageDialog that logs a LARGE_VENDOR analytics event, then calls
 * PopImageDialog.startStringPairTask with the current photo's order number when there is a photo
 * and that number is not empty.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.analytics.Analytics;

final class PopImageVendorClickListener implements android.view.View.OnClickListener {
    final PopImageDialog dialog;

    PopImageVendorClickListener(PopImageDialog popimagedialog) {
        super();
        dialog = popimagedialog;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().onEvent("LARGE_VENDOR", null);
        // Loads the photo's vendor by its id and opens it.
        if(dialog.currentPhoto != null && !TextUtils.isEmpty(dialog.currentPhoto.getOrderNo()))
            PopImageDialog.startStringPairTask(dialog, dialog.currentPhoto.getOrderNo());
    }
}
