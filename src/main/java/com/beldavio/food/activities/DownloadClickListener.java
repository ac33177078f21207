/*
 * Dialog button handler that starts DownloadService, passing the URL it was built with under the
 * DOWNLOAD_URL extra.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.beldavio.food.services.DownloadService;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final ShakeActivity activity;
    final String url;

    DownloadClickListener(ShakeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If the service cannot be started, the exception is printed and the click has no other
        // effect.
        try {
            Intent s = new Intent(activity, DownloadService.class);
            s.putExtra("DOWNLOAD_URL", this.url);
            activity.startService(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
