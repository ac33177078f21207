/*
 * When the login page's WebView starts a download, only the URL goes to ActivityLauncher.openUrl,
 * with the binding activity as context; user agent, MIME type and length are ignored.
 */
package com.beldavio.food.activities;

import android.webkit.DownloadListener;

import com.beldavio.food.util.ActivityLauncher;

/**
 * Hands downloads from the login page to an outside URL handler.
 */
final class BindTencentDownloadListener implements DownloadListener {
    final BindTencentActivity activity;

    BindTencentDownloadListener(BindTencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ActivityLauncher.openUrl(activity, url);
    }
}
