/*
 * Background thread that copies the resource at its owner's url into the owner's savePath, reading
 * the stream in 1024-byte chunks until read returns -1. It downloads only when external storage is
 * mounted; otherwise it logs and ends. At the end it always removes the url from
 * ImageDownloader.downloading.
 */
package com.beldavio.food.util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class DownloadThread extends Thread {
    final ImageDownloader owner;

    DownloadThread(ImageDownloader paramImageDownloader) {
        this.owner = paramImageDownloader;
    }

    public final void run() {
        try {
            if (AppUtils.isExternalStorageMounted()) {
                try {
                    URL localURL = new URL(owner.url);
                    URLConnection localURLConnection = localURL
                            .openConnection();
                    localURLConnection.connect();
                    InputStream localInputStream = localURLConnection
                            .getInputStream();
                    FileOutputStream localFileOutputStream = new FileOutputStream(
                            owner.savePath);
                    byte[] arrayOfByte = new byte[1024];
                    int i = 0;
                    while (true) {
                        i = localInputStream.read(arrayOfByte);
                        if (i == -1) {
                            break;
                        }
                        localFileOutputStream.write(arrayOfByte, 0, i);
                    }
                    localInputStream.close();
                    localFileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            } else {
                AppUtils.logDebug("LEHE_FOOD", "isSdPresent=false and stopSelf()");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        } finally {
            // Runs after success, failure or a skipped download; without it the url would stay
            // marked and startDownload would ignore that url from then on.
            ImageDownloader.downloading.remove(owner.url);
        }
    }
}
