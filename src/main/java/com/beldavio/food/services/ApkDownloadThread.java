/*
 * Downloads an APK on a background thread and hands it to the system installer. The owning
 * DownloadService does the network copy in downloadFile, which also drives the progress
 * notification. This thread then opens the saved file with an ACTION_VIEW intent of the
 * package-archive MIME type and calls stopSelf on the service.
 */
package com.beldavio.food.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.beldavio.food.util.AppUtils;

import java.io.File;

final class ApkDownloadThread extends Thread {
    final DownloadService service;
    private String url = "";

    ApkDownloadThread(DownloadService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            if (AppUtils.isExternalStorageMounted()) {
                // The name is a fixed prefix plus the current epoch milliseconds, so each download
                // gets a new file in the download folder of external storage.
                String fileName = "lehe_yy_" + System.currentTimeMillis() + ".apk";
                File sdCardDir = Environment.getExternalStorageDirectory();
                File dir = new File(sdCardDir, "download/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                String apkFile = file.getAbsolutePath();
                try {
                    // Only a true result launches the installer. A false return or an exception
                    // caught below skips it, and both still reach stopSelf.
                    if (service.downloadFile(url, apkFile)) {
                        try {
                            Intent install = new Intent();
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.setAction(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(new File(apkFile)), "application/vnd.android.package-archive");
                            service.startActivity(install);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.logException(e);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            } else {
                AppUtils.logDebug("LEHE_FOOD", "isSdPresent=false and stopSelf()");
            }
            service.stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }
}
