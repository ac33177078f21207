/*
 * Hands any download started in a profile web view to ActivityLauncher.openUrl with its URL only.
 * User agent, disposition, MIME type and length are ignored.
 */
package com.beldavio.food.activities;

import android.webkit.DownloadListener;

import com.beldavio.food.util.ActivityLauncher;

final class ProfileDownloadListener implements DownloadListener {
    final ProfileActivity activity;

    ProfileDownloadListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent,
                                      String contentDisposition, String mimetype, long contentLength) {
        ActivityLauncher.openUrl(this.activity, url);
    }
}
