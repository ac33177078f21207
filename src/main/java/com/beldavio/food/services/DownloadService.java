/*
 * Downloads a file from a URL given in the start intent while showing progress in a notification.
 * onStart hands the URL to an ApkDownloadThread, which calls downloadFile here. downloadFile posts
 * notification 10000000 and starts a ProgressThread. That thread reads the shared totalSize,
 * downloadedSize, notification and notificationManager fields to redraw the bar once per second.
 */
package com.beldavio.food.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends Service {

    /**
     * Byte counts shared with ProgressThread: totalSize comes from the response length, and
     * downloadedSize grows as chunks are written.
     */
    int totalSize = 0;
    int downloadedSize = 0;
    Notification notification;
    NotificationManager notificationManager;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            try {
                String url = intent.getStringExtra("DOWNLOAD_URL");
                // A missing or blank DOWNLOAD_URL starts nothing.
                if (url != null && !url.trim().equals("")) {
                    // 新线程下载
                    new ApkDownloadThread(this, url).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    // 下载
    final boolean downloadFile(String url, String fileName) {
        try {
            URL serverUrl = new URL(url);
            // 打开
            URLConnection conn = serverUrl.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            // 下载大小
            totalSize = conn.getContentLength();
            // An unknown length (-1) or zero is rejected by throwing, and the catch below turns
            // that into a false return. The progress bar and percentage need a positive total.
            if (totalSize <= 0)
                throw new RuntimeException(getResources().getString(R.string.unknow_filesize));
            if (is == null)
                throw new RuntimeException(getResources().getString(R.string.cannt_getfile));

            // 通知栏显示
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notification = new Notification(android.R.drawable.stat_sys_download, getResources().getString(R.string.update_title),
                    System.currentTimeMillis());

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, LeheApplication.class), PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = pendingIntent;
            notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_progress);
            // 刷新
            notificationManager.notify(10000000, notification);
            // 进度
            new ProgressThread(this).start();

            FileOutputStream fos = new FileOutputStream(fileName);
            byte[] buf = new byte[1024];
            int oc;
            // Reads up to 1024 bytes per pass until read returns -1. Each chunk's size is added to
            // downloadedSize so ProgressThread can compute the percentage.
            while ((oc = is.read(buf)) != -1) {
                fos.write(buf, 0, oc);
                downloadedSize += oc;
            }
            // 关闭
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
            return false;
        } finally {
            // Once the manager exists, the progress notification is cancelled on both success and
            // failure.
            if (notificationManager != null)
                notificationManager.cancel(10000000);// clear
        }
        return true;
    }

}
