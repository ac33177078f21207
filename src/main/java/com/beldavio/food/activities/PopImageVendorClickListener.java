package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.analytics.Analytics;

/**
 * Logs the event, then opens the current item's vendor.
 */
final class PopImageVendorClickListener implements android.view.View.OnClickListener {
    final PopImageDialog dialog;

    PopImageVendorClickListener(PopImageDialog popimagedialog) {
        super();
        dialog = popimagedialog;
    }

    @Override
    public final void onClick(View view) {
        // Logged even when there is no item.
        Analytics.getInstance().onEvent("LARGE_VENDOR", null);
        // Checks getFlavors but passes getOpenTime on; the two fields are checked and used
        // separately.
        if(dialog.currentItem != null && !TextUtils.isEmpty(dialog.currentItem.getFlavors()))
            PopImageDialog.access$200(dialog, dialog.currentItem.getOpenTime());
    }
}
