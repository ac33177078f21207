/*
 * Click handler in PopImageDialog that logs a LARGE_PROFILE analytics event, then opens another
 * user's profile from the current photo's title, delivery phone and delivery time.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.ActivityLauncher;

final class PopImageProfileClickListener implements android.view.View.OnClickListener {
    final PopImageDialog dialog;

    PopImageProfileClickListener(PopImageDialog popimagedialog) {
        super();
        dialog = popimagedialog;
    }

    @Override
    public final void onClick(View view) {
        // Logged before the check, so clicks that open nothing are counted too.
        Analytics.getInstance().onEvent("LARGE_PROFILE", null);
        // Opens only when there is a photo and its uploader's id is not empty.
        if(dialog.currentPhoto != null && !TextUtils.isEmpty(dialog.currentPhoto.getTitle())) {
            ActivityLauncher.openProfileOther(dialog, dialog.currentPhoto.getTitle(),
                    dialog.currentPhoto.getDeliveryPhone(), dialog.currentPhoto.getDeliveryTime());
        }
    }
}
