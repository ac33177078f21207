/*
 * Handles a tap on a type 2 message notification from CommonMessageService. It cancels that
 * notification, using EXTRA_NOTIFY_ID when it is positive, and then starts an UpdateThread.
 */
package com.beldavio.food.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldavio.food.util.AppUtils;

public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        AppUtils.logDebug("LEHE_FOOD", "UpdateService: onStart");
        // A null intent or a missing extra yields 0, which cancels nothing.
        int notify_id = intent != null ? intent.getIntExtra("EXTRA_NOTIFY_ID", 0) : 0;
        if (notify_id > 0) {
            NotificationManager mnager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (mnager != null) {
                mnager.cancel(notify_id);
            }
        }
        super.onStart(intent, startId);
        new UpdateThread(this, (byte) 0).start();
    }
}
