/*
 * Refreshes DownloadService's progress notification once a second until the downloaded byte count
 * reaches the total, reading the service's shared fields on every pass.
 */
package com.beldavio.food.services;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ProgressThread extends Thread {
    final DownloadService service;

    ProgressThread(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        while (service.downloadedSize < service.totalSize) {
            double totalMB = service.totalSize / 1024.0 / 1024.0;
            // Example: 2,621,440 of 5,242,880 bytes gives 50 percent, and the total shows as
            // 5.00M.
            int percent = service.downloadedSize * 100 / service.totalSize;
            String downT = service.getResources().getString(R.string.downloading);
            String str = downT + percent + "%(" + String.format("%.2f", totalMB) + "M" + ")";
            service.notification.contentView.setTextViewText(R.id.down_tv, str);
            service.notification.contentView.setProgressBar(R.id.pb, service.totalSize, service.downloadedSize, false);
            // 更新通知栏
            service.notificationManager.notify(10000000, service.notification);
            try {
                // An interrupted sleep is logged and the loop continues.
                Thread.sleep(1000);

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }

        }

    }

}
