/*
 * Sends message 1 to the activity's handler when progress reaches 100, so the loading dialog
 * closes even before onPageFinished arrives; lower progress only passes on to the default
 * handling.
 */
package com.beldavio.food.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the page-loading dialog once the login page is fully loaded.
 */
final class BindTencentChromeClient extends WebChromeClient {
    final BindTencentActivity activity;

    BindTencentChromeClient(BindTencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            activity.handler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, progress);
    }
}
