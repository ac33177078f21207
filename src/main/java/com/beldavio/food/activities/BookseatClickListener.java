/*
 * Opens a web view in the Bookseat home section. The address is the current vendor's title
 * followed by the shared common query parameters, and the last argument is null.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.api.ApiClient;
import com.beldavio.food.util.ActivityLauncher;

final class BookseatClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    BookseatClickListener(ShakeVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.openWebView(activity, HomeSection.Bookseat, activity.vendor.getTitle() + ApiClient.commonParamQuery(),
                null);
    }
}
