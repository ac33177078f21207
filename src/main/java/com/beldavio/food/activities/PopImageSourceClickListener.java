/*
 * Opens the current photo's source in a web view under HomeSection.PicSource, keyed by its
 * tracking number with an empty extra string, then logs the LARGE_SOURCE analytics event.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.ActivityLauncher;

final class PopImageSourceClickListener implements View.OnClickListener {
    final PopImageDialog dialog;

    PopImageSourceClickListener(PopImageDialog popImageDialog) {
        this.dialog = popImageDialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openWebView(this.dialog, HomeSection.PicSource, dialog.currentPhoto.getTrackingNo(), "");
        Analytics.getInstance().onEvent("LARGE_SOURCE", null);
    }
}
