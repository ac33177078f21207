/*
 * Broadcast receiver for ShakeActivity. On an ACTION_UPDATE_APP intent it reads the download URL,
 * message, version name and version code extras and shows the update dialog.
 */
package com.beldavio.food.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateAppReceiver extends BroadcastReceiver {
    final ShakeActivity activity;

    UpdateAppReceiver(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("ACTION_UPDATE_APP")) {
            String downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
            String downloadMsg = intent.getStringExtra("DOWNLOAD_MSG");
            String versionName = intent.getStringExtra("DOWNLOAD_VERSIONNAME");
            // A missing version code is read as 0.
            int versionCode = intent.getIntExtra("DOWNLOAD_VERSIONCODE", 0);

            ShakeActivity.showUpdateDialog(activity, downloadUrl, downloadMsg, versionName, versionCode);
            // The receiver then unregisters itself and has the activity release its reference, so
            // the update dialog appears once per registration.
            if (activity.updateAppReceiver != null) {
                activity.unregisterReceiver(activity.updateAppReceiver);
                ShakeActivity.releaseUpdateAppReceiver(activity);
            }
        }
    }
}
