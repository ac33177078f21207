/*
 * startDownload records the url in the static downloading map, with the save path as value, and
 * hands this object to a DownloadThread, which clears that entry when done.
 */
package com.beldavio.food.util;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 在后台线程中把 URL 下载到本地文件，同一 URL 同时只下载一次
 */
public final class ImageDownloader {
    /**
     * Shared by all instances; an entry means that url is being downloaded.
     */
    public static HashMap downloading = new HashMap();
    String url;
    String savePath;

    public ImageDownloader(String paramString1, String paramString2) {
        this.url = paramString1;
        this.savePath = paramString2;
    }

    public final void startDownload() {
        // Does nothing when either value is null or empty, or when the url already has an entry.
        if ((TextUtils.isEmpty(this.url)) || (TextUtils.isEmpty(this.savePath))) {
            return;
        }
        if (downloading == null) {
            downloading = new HashMap();
        }
        if (downloading.get(this.url) != null) {
            return;
        }
        downloading.put(this.url, this.savePath);
        new DownloadThread(this).start();
    }
}
